/*
 * Builds a 160 dp square FrameLayout centred in its parent, holding the subclass's main view, a
 * dashed white border over it, and a delete button. Touches drag the whole view by raw screen
 * deltas. performClick runs only when the finger went down and up with no move between. Subclasses
 * supply mainView, for example the ImageView of StickerImageView.
 */
package fantasy.nameartonsand.TextStickerDemo;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import fantasy.nameartonsand.R;

/**
 * A sticker that lies over the picture: a finger drags it, and while its controls are shown it has
 * a border and a delete control. A touch asks the listener to hide the controls of every sticker,
 * then shows this one's.
 */
public abstract class DemoStickerView extends FrameLayout {

    public interface HideControlsListener {
        void hideControls();
    }

    public final HideControlsListener hideControlsListener;
    public final View mainView;
    public final View border;
    public final ImageView deleteControl;
    public float lastRawX;
    public float lastRawY;
    public boolean moved;

    public DemoStickerView(Context context, HideControlsListener hideControlsListener, View mainView) {
        super(context);
        this.hideControlsListener = hideControlsListener;
        this.mainView = mainView;
        // At density 2 the sticker is 320 px square and the delete control 56 px.
        int size = dp(160);
        int control = dp(28);
        setLayoutParams(new FrameLayout.LayoutParams(size, size, Gravity.CENTER));

        LayoutParams mainParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Insetting the content by half the control size puts the top-right delete control's
        // centre exactly on the border's corner.
        mainParams.setMargins(control / 2, control / 2, control / 2, control / 2);
        addView(mainView, mainParams);

        GradientDrawable outline = new GradientDrawable();
        // The dashed outline is 2 dp wide, with 6 dp dashes and 4 dp gaps.
        outline.setStroke(dp(2), Color.WHITE, dp(6), dp(4));
        border = new View(context);
        border.setBackground(outline);
        // The border shares the content's params so it frames exactly that area, and is added
        // after mainView so it draws on top.
        addView(border, mainParams);

        deleteControl = new ImageView(context);
        deleteControl.setImageResource(R.drawable.sticker_delete);
        deleteControl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ViewGroup) getParent()).removeView(DemoStickerView.this);
            }
        });
        addView(deleteControl, new LayoutParams(control, control, Gravity.TOP | Gravity.END));
    }

    public void setControlItemsHidden(boolean hidden) {
        int visibility = hidden ? View.INVISIBLE : View.VISIBLE;
        border.setVisibility(visibility);
        deleteControl.setVisibility(visibility);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The action is not masked, so only the first finger's down, move and up match; other
        // codes just refresh the stored raw position.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Every sticker's controls are hidden first, then this one's shown; in the other
                // order this sticker's would be hidden too, if the listener includes it.
                hideControlsListener.hideControls();
                setControlItemsHidden(false);
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen coordinates keep the delta correct while the view moves under the
                // finger; a move from raw x 300 to 310 shifts the sticker 10 px.
                setX(getX() + event.getRawX() - lastRawX);
                setY(getY() + event.getRawY() - lastRawY);
                moved = true;
                break;
            case MotionEvent.ACTION_UP:
                // Any move event, even a one-pixel jitter, cancels the click.
                if (!moved) {
                    performClick();
                }
                break;
        }
        // Updated after every event, including down, so the first move measures from the press
        // point.
        lastRawX = event.getRawX();
        lastRawY = event.getRawY();
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }

    public final int dp(int value) {
        // Truncates; 28 at density 1.5 gives 42.
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
