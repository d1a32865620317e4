/*
 * An immutable pair of drawable resource ids for one frame. FrameAdapter reads only the thumbnail
 * id, to build the list of tiles.
 */
package fantasy.nameartonsand.Subfile;

/** A frame of the editor: the thumbnail shown in the list and the frame laid over the picture. */
public class FrameItem {
    private final int thumbnailResId;
    private final int frameResId;

    public FrameItem(int thumbnailResId, int frameResId) {
        this.thumbnailResId = thumbnailResId;
        this.frameResId = frameResId;
    }

    public int getThumbnailResId() {
        return thumbnailResId;
    }

    public int getFrameResId() {
        return frameResId;
    }
}
