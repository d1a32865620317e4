package com.hsalf.smilerating;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the smiley rating widget: five smileys, 0 (terrible) to 4 (great), drawn as plain
 * circles from red to green. A tap on one selects it and tells the listener.
 */
public class SmileRating extends View {
    public static final int TERRIBLE = 0;
    public static final int BAD = 1;
    public static final int OKAY = 2;
    public static final int GOOD = 3;
    public static final int GREAT = 4;

    private static final int[] COLORS = {
            Color.rgb(0xd3, 0x2f, 0x2f), Color.rgb(0xf5, 0x7c, 0x00), Color.rgb(0xfb, 0xc0, 0x2d),
            Color.rgb(0x7c, 0xb3, 0x42), Color.rgb(0x38, 0x8e, 0x3c)};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int selected = -1;
    private OnSmileySelectionListener listener;

    public interface OnSmileySelectionListener {
        void onSmileySelected(int smiley, boolean reselected);
    }

    public SmileRating(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSmileySelectionListener(OnSmileySelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Draws only coloured circles, unlike the library, which draws faces with their names beneath.
     */
    @Override
    public void onDraw(Canvas canvas) {
        float cell = getWidth() / 5f;
        float radius = Math.min(cell, getHeight()) / 2f;
        for (int i = TERRIBLE; i <= GREAT; i++) {
            paint.setColor(COLORS[i]);
            // The selected smiley is drawn full size, the others smaller.
            canvas.drawCircle(cell * i + cell / 2f, getHeight() / 2f, i == selected ? radius : radius * 0.7f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0) {
            int smiley = Math.max(TERRIBLE, Math.min(GREAT, (int) (event.getX() * 5 / getWidth())));
            boolean reselected = smiley == selected;
            selected = smiley;
            invalidate();
            if (listener != null) {
                listener.onSmileySelected(smiley, reselected);
            }
        }
        return true;
    }
}
