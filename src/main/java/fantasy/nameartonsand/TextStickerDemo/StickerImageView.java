/*
 * Fixes the sticker's main view as an ImageView and forwards the image setters to it. The casts
 * always hold, because the constructor passes that ImageView to the parent.
 */
package fantasy.nameartonsand.TextStickerDemo;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/** A sticker that shows an image: a sticker drawable, or the bitmap of a typed text. */
public class StickerImageView extends DemoStickerView {

    public StickerImageView(Context context, HideControlsListener hideControlsListener) {
        super(context, hideControlsListener, new ImageView(context));
    }

    public void setImageBitmap(Bitmap bitmap) {
        ((ImageView) mainView).setImageBitmap(bitmap);
    }

    public void setImageResource(int resId) {
        ((ImageView) mainView).setImageResource(resId);
    }
}
