/*
 * Backs a grid of promoted apps from three parallel lists: getCount follows the names list, and
 * getItem returns the link at the same position. getView reuses or inflates an app_item cell, sets
 * the name, and hands the icon view to loadIcon. loadIcon shows a cached bitmap at once, or starts
 * a background download. Finished downloads are stored in the icons map from a posted runnable, so
 * the map is only written on the thread that owns the view.
 */
package fantasy.nameartonsand.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import fantasy.nameartonsand.R;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

/** One grid cell a promoted app: its icon, loaded from its image URL, and its name. */
public class AppListAdapter extends BaseAdapter {
    private final Context context;
    /**
     * links, imageUrls and names must have the same order, and at least as many entries as names,
     * because getCount reads only names.
     */
    private final ArrayList<String> links;
    private final ArrayList<String> imageUrls;
    private final ArrayList<String> names;
    /**
     * Keyed by image URL. Once a URL is present it is never fetched again, even when the bitmap
     * stored for it is null.
     */
    private final HashMap<String, Bitmap> icons = new HashMap<>();

    public AppListAdapter(Context context, ArrayList<String> links, ArrayList<String> imageUrls, ArrayList<String> names) {
        this.context = context;
        this.links = links;
        this.imageUrls = imageUrls;
        this.names = names;
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        return links.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View cell = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.app_item, parent, false);
        ((TextView) cell.findViewById(R.id.app_name)).setText(names.get(position));
        loadIcon((ImageView) cell.findViewById(R.id.app_icon), imageUrls.get(position));
        return cell;
    }

    /** The icon is fetched once on a worker thread and set only if the cell still shows that app. */
    private void loadIcon(final ImageView iconView, final String url) {
        // The tag records which URL a recycled cell wants now; a finished download for an earlier
        // position compares against it before drawing.
        iconView.setTag(url);
        // Clears the previous app's icon from a recycled cell straight away, since get yields null
        // for a URL not cached yet.
        iconView.setImageBitmap(icons.get(url));
        if (icons.containsKey(url)) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(url).openStream()) {
                    final Bitmap icon = BitmapFactory.decodeStream(in);
                    iconView.post(new Runnable() {
                        @Override
                        public void run() {
                            // Runs through post, so the cache is filled on the view's thread, and
                            // every later getView for this URL returns early.
                            icons.put(url, icon);
                            if (url.equals(iconView.getTag())) {
                                iconView.setImageBitmap(icon);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
