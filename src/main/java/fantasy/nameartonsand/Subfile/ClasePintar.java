/*
 * Implements a finger-drawing view. Each touch gesture builds a Path, and on release the path is
 * saved as a Stroke together with the brush type active at that moment. Each frame clears the
 * canvas and draws the scaled source image. It then replays every saved stroke, and the path in
 * progress, twice: first with a wide blurred paint whose shader tiles a background texture, then
 * with a narrower blurred solid-colour paint on top. The shared brushType field sets the widths,
 * blur radii and dash shape of both paints. setBackgroundStyle depends on the width from
 * onSizeChanged, which notifies SizeListener once the size is known.
 */
package fantasy.nameartonsand.Subfile;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import fantasy.nameartonsand.Activity.NewDrawActivity;
import fantasy.nameartonsand.R;

import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class ClasePintar extends View {

    /**
     * Kept for the display lookup in setBackgroundStyle.
     */
    public Context context;
    /**
     * Gesture in progress: moved to on touch-down, extended on move, then copied into a Stroke and
     * reset on release.
     */
    public Path currentPath = new Path();
    /**
     * Committed strokes in drawing order; onDraw paints index 0 first, so later strokes cover
     * earlier ones, and undoStroke removes from the end.
     */
    public ArrayList<Stroke> strokes = new ArrayList<>();
    /**
     * Narrow solid-colour paint drawn over each path; its colour is set only in
     * setBackgroundStyle, so every stroke shares one colour.
     */
    public Paint strokePaint = new Paint();
    /**
     * Wide paint whose BitmapShader shows the background texture along each path.
     */
    public Paint shaderPaint = new Paint();

    public ClasePintar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ClasePintar(Context context) {
        super(context);
        this.context = context;
    }

    public ClasePintar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public void clearStrokes() {
        // Empties the committed strokes only; a gesture still held in currentPath is kept.
        strokes.removeAll(strokes);

        this.invalidate();
    }

    public void undoStroke() {
        int strokeSize = strokes.size();

        // On an empty list nothing is removed and no redraw is requested.
        if (strokeSize != 0) {
            strokes.remove(strokeSize - 1);

            this.invalidate();
        }
    }

    /**
     * Brush selected for new strokes; onDraw overwrites it for each saved stroke through
     * applyBrushType and then restores it.
     */
    public int brushType;

    /**
     * Must run after onSizeChanged, because width is 0 before layout. Scaling to a width of 0
     * makes createScaledBitmap throw, the catch below swallows it, and the paints get no shader.
     */
    public void setBackgroundStyle(Bitmap sourceBitmap, Integer backgroundNumber) {

        try {

            // Cases 2 and 3 load their own textures. Cases 4 to 11 and the default all load the
            // same texture; the default differs only in setting a translucent brown stroke colour
            // instead of dark grey.
            switch (backgroundNumber) {

                case 2:

                    background = BitmapFactory.decodeResource(getResources(), R.drawable.fondo17);
                    background = scaleBitmap(background, width, height, background.getWidth(), background.getHeight());
                    strokePaint.setColor(Color.rgb(0x20, 0x20, 0x20));
                    break;

                case 3:

                    background = BitmapFactory.decodeResource(getResources(), R.drawable.fondo18);
                    background = scaleBitmap(background, width, height, background.getWidth(), background.getHeight());
                    strokePaint.setColor(Color.rgb(0x20, 0x20, 0x20));
                    break;
                case 4:

                    background = BitmapFactory.decodeResource(getResources(), R.drawable.fondo16);
                    background = scaleBitmap(background, width, height, background.getWidth(), background.getHeight());
                    strokePaint.setColor(Color.rgb(0x20, 0x20, 0x20));
                    break;
                case 5:

                    background = BitmapFactory.decodeResource(getResources(), R.drawable.fondo16);
                    background = scaleBitmap(background, width, height, background.getWidth(), background.getHeight());
                    strokePaint.setColor(Color.rgb(0x20, 0x20, 0x20));
                    break;

                case 6:

                    background = BitmapFactory.decodeResource(getResources(), R.drawable.fondo16);
                    background = scaleBitmap(background, width, height, background.getWidth(), background.getHeight());
                    strokePaint.setColor(Color.rgb(0x20, 0x20, 0x20));
                    break;
                case 7:

                    background = BitmapFactory.decodeResource(getResources(), R.drawable.fondo16);
                    background = scaleBitmap(background, width, height, background.getWidth(), background.getHeight());
                    strokePaint.setColor(Color.rgb(0x20, 0x20, 0x20));
                    break;
                case 8:

                    background = BitmapFactory.decodeResource(getResources(), R.drawable.fondo16);
                    background = scaleBitmap(background, width, height, background.getWidth(), background.getHeight());
                    strokePaint.setColor(Color.rgb(0x20, 0x20, 0x20));
                    break;
                case 9:

                    background = BitmapFactory.decodeResource(getResources(), R.drawable.fondo16);
                    background = scaleBitmap(background, width, height, background.getWidth(), background.getHeight());
                    strokePaint.setColor(Color.rgb(0x20, 0x20, 0x20));
                    break;
                case 10:

                    background = BitmapFactory.decodeResource(getResources(), R.drawable.fondo16);
                    background = scaleBitmap(background, width, height, background.getWidth(), background.getHeight());
                    strokePaint.setColor(Color.rgb(0x20, 0x20, 0x20));
                    break;
                case 11:

                    background = BitmapFactory.decodeResource(getResources(), R.drawable.fondo16);
                    background = scaleBitmap(background, width, height, background.getWidth(), background.getHeight());
                    strokePaint.setColor(Color.rgb(0x20, 0x20, 0x20));
                    break;

                default:

                    background = BitmapFactory.decodeResource(getResources(), R.drawable.fondo16);
                    background = scaleBitmap(background, width, height, background.getWidth(), background.getHeight());
                    strokePaint.setColor(Color.argb(0xdc, 0x49, 0x33, 0x28));
                    break;
            }

            // screenWidth is the display width, not the view width; it is read before
            // applyBrushType below because every brush size scales from it.
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display dm = wm.getDefaultDisplay();
            screenWidth = dm.getWidth();

            this.sourceBitmap = sourceBitmap;
            // Scaled to the view width with its aspect ratio kept; onDraw draws it at the top-left
            // corner.
            this.sourceBitmap = scaleBitmap(sourceBitmap, width, height, sourceBitmap.getWidth(), this.sourceBitmap.getHeight());

            // REPEAT tiling lets the texture, scaled to the view width, repeat downward when it is
            // shorter than the view, so strokes anywhere pick up texture.
            shader = new BitmapShader(background, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);

            applyBrushType(BRUSH_STYLE_ROUND_NOISE_LOW);

            brushType = BRUSH_STYLE_ROUND_NOISE_LOW;

            // STROKE style makes drawPath trace the path with the paint width instead of filling
            // the area the path encloses.
            shaderPaint.setStyle(Paint.Style.STROKE);
            shaderPaint.setShader(shader);
            shaderPaint.setFilterBitmap(true);

            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setFilterBitmap(true);
        } catch (Exception e) {
            // The exception is discarded, so a failure part-way keeps the earlier assignments and
            // leaves the later ones unchanged.
            e.toString();
        }
    }

    /**
     * Brush IDs stored in each Stroke and matched in applyBrushType; they are private, so outside
     * callers pass the raw numbers 1 to 6.
     */
    private static final int BRUSH_STYLE_ROUND_SMOOTH = 1;
    private static final int BRUSH_STYLE_ROUND_NOISE = 2;
    private static final int BRUSH_STYLE_ROUND_NOISE_LOW = 3;
    private static final int BRUSH_STYLE_ROUND_NOISE_VERY_LOW = 4;
    private static final int BRUSH_STYLE_RECT_NOISE_LOW = 5;
    private static final int BRUSH_STYLE_LONG_RECT_NOISE_LOW = 6;

    public Bitmap sourceBitmap;
    public BitmapShader shader;
    public Bitmap background;

    public int screenWidth;

    /**
     * Stamp for the rectangular dash brush: two 12-wide bars spanning y 3 to 7 and -7 to -3, with
     * a 6-unit gap centred on the stroke line. With the advance of 12 used in applyBrushType,
     * consecutive stamps meet edge to edge.
     */
    public final Path createRectPath() {
        Path rectPath = new Path();
        rectPath.moveTo(-6.0f, 7.0f);
        rectPath.lineTo(6.0f, 7.0f);
        rectPath.lineTo(6.0f, 3.0f);
        rectPath.lineTo(-6.0f, 3.0f);
        rectPath.close();

        rectPath.moveTo(-6.0f, -7.0f);
        rectPath.lineTo(6.0f, -7.0f);
        rectPath.lineTo(6.0f, -3.0f);
        rectPath.lineTo(-6.0f, -3.0f);

        return rectPath;
    }

    /**
     * Same two-bar stamp as createRectPath, but the bars reach out to y ±10, making the brush 20
     * units across instead of 14.
     */
    public final Path createLongRectPath() {
        Path rectPath = new Path();
        rectPath.moveTo(-6.0f, 10.0f);
        rectPath.lineTo(6.0f, 10.0f);
        rectPath.lineTo(6.0f, 3.0f);
        rectPath.lineTo(-6.0f, 3.0f);
        rectPath.close();

        rectPath.moveTo(-6.0f, -10.0f);
        rectPath.lineTo(6.0f, -10.0f);
        rectPath.lineTo(6.0f, -3.0f);
        rectPath.lineTo(-6.0f, -3.0f);

        return rectPath;
    }

    /**
     * Configures both paints for one brush. r and d are the stroke widths of the shader and colour
     * paints, and r2 and d2 are their blur radii, each given for a 1600-pixel-wide screen and
     * scaled by screenWidth. An unknown ID leaves the widths at 0, which Android draws as
     * hairlines, and keeps the previous path effect.
     */
    public void applyBrushType(int brushType) {
        float r = 0;
        float d = 0;
        float r2 = 0;
        float d2 = 0;

        if (brushType == BRUSH_STYLE_ROUND_SMOOTH) {

            // With all-int operands these divisions truncate. For screenWidth 1080, r = 43200/1600
            // = 27, d = 9720/1600 = 6, r2 = 2160/1600 = 1 and d2 = 5400/1600 = 3.
            r = 40 * screenWidth / 1600;
            d = 9 * screenWidth / 1600;

            r2 = 2 * screenWidth / 1600;
            d2 = 5 * screenWidth / 1600;

            strokePaint.setPathEffect(null);

            this.brushType = BRUSH_STYLE_ROUND_SMOOTH;
        }

        if (brushType == BRUSH_STYLE_ROUND_NOISE) {

            r = 50 * screenWidth / 1600;
            // A float literal keeps the fraction: for screenWidth 1080, d = 11.5f*1080/1600 =
            // 7.7625.
            d = 11.5f * screenWidth / 1600;

            r2 = 3.0f * screenWidth / 1600;
            d2 = 6.5f * screenWidth / 1600;

            strokePaint.setPathEffect(null);

            this.brushType = BRUSH_STYLE_ROUND_NOISE;
        }

        if (brushType == BRUSH_STYLE_ROUND_NOISE_LOW) {

            r = 80 * screenWidth / 1600;
            d = 18 * screenWidth / 1600;

            r2 = 4 * screenWidth / 1600;
            d2 = 10 * screenWidth / 1600;

            strokePaint.setPathEffect(null);

            this.brushType = BRUSH_STYLE_ROUND_NOISE_LOW;
        }

        if (brushType == BRUSH_STYLE_ROUND_NOISE_VERY_LOW) {

            r = 100 * screenWidth / 1600;
            d = 22.5f * screenWidth / 1600;

            r2 = 5.5f * screenWidth / 1600;
            d2 = 12.5f * screenWidth / 1600;

            strokePaint.setPathEffect(null);

            this.brushType = BRUSH_STYLE_ROUND_NOISE_VERY_LOW;
        }

        if (brushType == BRUSH_STYLE_RECT_NOISE_LOW) {

            r = 70 * screenWidth / 1600;
            d = 13.5f * screenWidth / 1600;

            r2 = 4.5f * screenWidth / 1600;
            d2 = 3.8f * screenWidth / 1600;

            // Replaces the solid line with createRectPath stamps every 12 units, starting 3 units
            // in; MORPH bends each stamp to follow curves.
            strokePaint.setPathEffect(new PathDashPathEffect(createRectPath(), 12.0f, 3.0f, PathDashPathEffect.Style.MORPH));

            this.brushType = BRUSH_STYLE_RECT_NOISE_LOW;
        }

        if (brushType == BRUSH_STYLE_LONG_RECT_NOISE_LOW) {

            r = 90 * screenWidth / 1600;
            d = 13.5f * screenWidth / 1600;

            r2 = 4.5f * screenWidth / 1600;
            d2 = 4.8f * screenWidth / 1600;

            strokePaint.setPathEffect(new PathDashPathEffect(createLongRectPath(), 12.0f, 3.0f, PathDashPathEffect.Style.MORPH));

            this.brushType = BRUSH_STYLE_LONG_RECT_NOISE_LOW;
        }

        // A blur radius must be positive, and on narrow screens the int formulas can give 0. For
        // example, screenWidth 720 with the smooth brush gives r2 = 1440/1600 = 0, which is raised
        // here to 1.
        if (r2 < 1)
            r2 = 1;

        if (d2 < 1)
            d2 = 1;

        // For every brush r exceeds d, so the texture forms a band with the colour line running
        // inside it.
        shaderPaint.setStrokeWidth(r);
        strokePaint.setStrokeWidth(d);

        shaderPaint.setMaskFilter(new BlurMaskFilter(r2, BlurMaskFilter.Blur.NORMAL));
        strokePaint.setMaskFilter(new BlurMaskFilter(d2, BlurMaskFilter.Blur.NORMAL));
    }

    public int width, height;

    /**
     * The output width is the target width, and the height follows the image's aspect ratio; the
     * height argument is not used. For example, 800x1200 scaled to width 1080 gives 1200*1080/800
     * = 1620. An imageWidth of 0 would divide by zero.
     */
    public final Bitmap scaleBitmap(Bitmap bitmapImage, int width, int height, int imageWidth, int imageHeight) {
        int newWidth = width;
        int newHeight = imageHeight * newWidth / imageWidth;
        Bitmap resizedImage = Bitmap.createScaledBitmap(bitmapImage, newWidth, newHeight, true);
        return resizedImage;
    }

    /**
     * Lets the owner learn when the view has a size, which is the point at which
     * setBackgroundStyle can run.
     */
    public interface SizeListener {
        void onSizeChanged2();
    }

    public SizeListener listener;

    public SizeListener getListener() {
        return listener;
    }

    public void setListener(SizeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);

            // applyBrushType below changes brushType for each saved stroke, so the selected brush
            // is kept here and reapplied before the live path.
            int theNewGreatBrushType = brushType;

            // CLEAR resets every pixel to transparent, so areas outside sourceBitmap keep nothing
            // from earlier frames.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

            canvas.drawBitmap(sourceBitmap, 0, 0, null);

            for (int i = 0; i < strokes.size(); i++) {

                // Each stroke is redrawn with the brush it was made with, building a new mask
                // filter, and for dash brushes a new path effect, per stroke on every frame.
                applyBrushType(strokes.get(i).getBrushType());

                // Texture pass first and colour pass second, so the colour line sits on top.
                canvas.drawPath(strokes.get(i).getPath(), shaderPaint);
                canvas.drawPath(strokes.get(i).getPath(), strokePaint);
            }

            applyBrushType(theNewGreatBrushType);

            // Drawn last, so the live gesture appears above every saved stroke.
            canvas.drawPath(currentPath, shaderPaint);
            canvas.drawPath(currentPath, strokePaint);

        } catch (Exception e) {
            // A failure is swallowed, so nothing after the failing step is drawn in that frame.
            e.toString();
        }

    }

    @Override
    public void onSizeChanged(int _width, int _height, int oldw, int oldh) {
        super.onSizeChanged(_width, _height, oldw, oldh);

        // Stored for setBackgroundStyle, which scales bitmaps to width; the listener is called
        // only after both values are set.
        this.width = _width;
        this.height = _height;

        if (listener != null)
            listener.onSizeChanged2();
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        float touchX = motionEvent.getX();
        float touchY = motionEvent.getY();

        // getAction also carries the pointer index for secondary-finger events. Those events,
        // along with ACTION_DOWN and ACTION_CANCEL, fall into default and start a new subpath at
        // the touch point.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_MOVE:
                currentPath.lineTo(touchX, touchY);
                break;
            case MotionEvent.ACTION_UP:
                Stroke currentStroke = new Stroke();

                // Copying keeps the saved stroke intact when currentPath is reset below.
                currentStroke.setPath(new Path(currentPath));

                // The brush is captured now, so later brush changes do not restyle this stroke.
                currentStroke.setBrushType(brushType);
                strokes.add(currentStroke);

                currentPath.reset();

                // Records a draw action in the activity's shared history list.
                NewDrawActivity.actionHistory.add(ACTION_DRAW);
                break;
            default:
                currentPath.moveTo(touchX, touchY);
                break;
        }

        // Discards and disables the shared frame's cached bitmap on every event, so a cached image
        // of it does not show the drawing as it was before this touch.
        NewDrawActivity.drawingFrame.destroyDrawingCache();
        NewDrawActivity.drawingFrame.setDrawingCacheEnabled(false);

        invalidate();

        // Returning true claims the gesture, so move and up events keep arriving at this view.
        return true;
    }

    /**
     * Value appended to actionHistory for each finished stroke.
     */
    private static final int ACTION_DRAW = 1;
}
