/*
 * Reuses StickerAdapter's square tiles for frames by turning each FrameItem into its thumbnail id
 * before the super call, so tile positions match the frame list.
 */
package fantasy.nameartonsand.Adapter;

import android.content.Context;

import fantasy.nameartonsand.Subfile.FrameItem;

import java.util.ArrayList;

/** Shows the thumbnail of each frame, in the order of the frame list. */
public class FrameAdapter extends StickerAdapter {

    public FrameAdapter(Context context, ArrayList<FrameItem> frameItems) {
        super(context, thumbnailsOf(frameItems));
    }

    /**
     * Static, because it must run before the superclass constructor; an empty frame list gives an
     * empty adapter.
     */
    private static ArrayList<Integer> thumbnailsOf(ArrayList<FrameItem> frameItems) {
        ArrayList<Integer> thumbnails = new ArrayList<>();
        for (FrameItem item : frameItems) {
            thumbnails.add(item.getThumbnailResId());
        }
        return thumbnails;
    }
}
