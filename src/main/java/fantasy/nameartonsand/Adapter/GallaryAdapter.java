/*
 * Feeds a grid of saved picture file paths, building each cell as a plain ImageView that decodes
 * its file again on every getView call.
 */
package fantasy.nameartonsand.Adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/** One grid cell a saved picture, showing a reduced copy of it. */
public class GallaryAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<String> imagePaths;

    public GallaryAdapter(Context context, ArrayList<String> imagePaths) {
        this.context = context;
        this.imagePaths = imagePaths;
    }

    @Override
    public int getCount() {
        return imagePaths.size();
    }

    @Override
    public Object getItem(int position) {
        return imagePaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only if it is already an ImageView; otherwise a new one is
        // made.
        ImageView cell = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        // The cell is 150 dp tall; at density 2 that is 300 px, while the width fills the grid
        // column.
        int size = (int) (150 * context.getResources().getDisplayMetrics().density);
        cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
        cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 4 decodes a quarter of the width and height, one sixteenth of the
        // pixels; for example, a 4000x3000 file becomes 1000x750.
        options.inSampleSize = 4;
        // decodeFile gives null for an unreadable path, which leaves the cell empty.
        cell.setImageBitmap(BitmapFactory.decodeFile(imagePaths.get(position), options));
        return cell;
    }
}
