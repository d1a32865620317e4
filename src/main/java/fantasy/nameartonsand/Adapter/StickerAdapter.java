/*
 * Turns a list of drawable resource ids into fixed-size square ImageView tiles, one per position,
 * reusing a recycled ImageView when given one. FrameAdapter builds on it by passing frame
 * thumbnails as the id list.
 */
package fantasy.nameartonsand.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/** Shows one drawable an item, as a square tile of the editor's horizontal lists. */
public class StickerAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<Integer> drawableIds;

    public StickerAdapter(Context context, ArrayList<Integer> drawableIds) {
        this.context = context;
        this.drawableIds = drawableIds;
    }

    @Override
    public int getCount() {
        return drawableIds.size();
    }

    @Override
    public Object getItem(int position) {
        // The boxed resource id at that position, not a view.
        return drawableIds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView tile = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        // 72 dp square; at density 3 that is 216 px.
        int size = (int) (72 * context.getResources().getDisplayMetrics().density);
        tile.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        // A twelfth of the size on every side; for example, 216 / 12 = 18 px, leaving 180 px for
        // the drawable.
        tile.setPadding(size / 12, size / 12, size / 12, size / 12);
        tile.setScaleType(ImageView.ScaleType.FIT_CENTER);
        tile.setImageResource(drawableIds.get(position));
        return tile;
    }
}
