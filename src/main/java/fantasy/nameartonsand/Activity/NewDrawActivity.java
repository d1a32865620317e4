/*
 * Hosts a sand drawing screen made of a ClasePintar canvas for strokes and a frame layer for added
 * views, with brush, undo, erase and save handlers that each take a View. onCreate starts an
 * interstitial ad load, binds the views, resets the static drawing state and picks a background
 * bitmap from the sand intent extra; the bitmap is handed to the canvas when it calls
 * onSizeChanged2. Undo pops the static actionHistory and removes either a stroke or the frame's
 * top view, and erase plays an animation, then hides frame views and clears strokes after a delay.
 * Save needs a non-empty history; it captures drawingFrame into AppConstants.sandBitmap, opens
 * NewEditActivity and shows the interstitial if one is loaded.
 */
package fantasy.nameartonsand.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import fantasy.nameartonsand.R;
import fantasy.nameartonsand.Subfile.AppConstants;
import fantasy.nameartonsand.Subfile.ClasePintar;

import java.util.ArrayList;

public class NewDrawActivity extends AppCompatActivity implements ClasePintar.SizeListener {
    /**
     * Static list, replaced with a new one in each onCreate and cleared by doBorrar.
     */
    public static ArrayList<Object> drawnItems;
    public ClasePintar canvasView;
    /**
     * Static holder of the added views; doSave renders it through captureView, and doBorrar hides
     * all of its children except the first.
     */
    public static FrameLayout drawingFrame;
    /**
     * This list is static; onCreate and doBorrar clear it, so a new drawing starts with none.
     * Entries of 1 or 2 are undone as canvas strokes; any other value is undone by removing
     * drawingFrame's top child.
     */
    public static ArrayList<Integer> actionHistory = new ArrayList<Integer>();
    /**
     * Set by loadBackground; stays null if the drawable can't be loaded or is not a
     * BitmapDrawable.
     */
    public Bitmap backgroundBitmap;
    /**
     * Value of the sand extra, default 1; passed to the canvas together with the bitmap.
     */
    public int sandType;
    public LinearLayout bottomBar;
    public ImageView animView;
    public AnimationDrawable eraseAnimation;
    /**
     * Holds a loaded ad until it is shown or fails to show, after which it is null and
     * showInterstitial does nothing.
     */
    public InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_draw);


        // The completion callback is empty, and the load below starts right away without waiting
        // for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        loadInterstitial();

        Button brushButton = findViewById(R.id.btbrush);
        Button undoButton = findViewById(R.id.btundo);
        Button eraseButton = findViewById(R.id.bterase);
        Button doneButton = findViewById(R.id.btdone);
        canvasView = findViewById(R.id.clasePintar1);
        // Registers this activity so the canvas can call onSizeChanged2 to receive the background.
        canvasView.setListener(this);
        canvasView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        drawnItems = new ArrayList<Object>();
        actionHistory.clear();
        bottomBar = findViewById(R.id.bottombar);
        RelativeLayout dynamicLayout = findViewById(R.id.main);
        //build image/text layer
        drawingFrame = findViewById(R.id.f_items);
        loadBackground();

    }

    //capture bitmap for passing to next activity
    public static Bitmap captureView(View v) {
        try {
            // A view that hasn't been measured yet is measured without limits and laid out at the
            // origin, so it can be drawn at its natural size.
            if (v.getMeasuredHeight() <= 0) {
                v.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                Bitmap b = Bitmap.createBitmap(v.getMeasuredWidth(), v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(b);
                v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
                v.draw(c);
                return b;
            } else {
                // Otherwise the current size is used, and the view is laid out again at its own
                // bounds before it is drawn.
                Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(b);
                v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
                v.draw(c);
                return b;
            }
        } catch (Exception e) {
        }
        // null is returned after any exception, such as createBitmap rejecting a width or height
        // of 0.
        return null;
    }


    public final void loadBackground() {
        try {

            // A missing extra gives 1, which falls to the default branch. For example, 5 selects
            // pattern04 and 11 selects pattern10; any value outside 2 to 11 uses fondo1.
            sandType = getIntent().getIntExtra("sand", 1);
            Drawable imgdraw = null;
            switch (sandType) {
                case 2:
                    imgdraw = getResources().getDrawable(R.drawable.fondo2);
                    break;
                case 3:
                    imgdraw = getResources().getDrawable(R.drawable.fondo3);
                    break;
                case 4:
                    imgdraw = getResources().getDrawable(R.drawable.pattern03);
                    break;
                case 5:
                    imgdraw = getResources().getDrawable(R.drawable.pattern04);
                    break;
                case 6:
                    imgdraw = getResources().getDrawable(R.drawable.pattern05);
                    break;
                case 7:
                    imgdraw = getResources().getDrawable(R.drawable.pattern06);
                    break;
                case 8:
                    imgdraw = getResources().getDrawable(R.drawable.pattern07);
                    break;
                case 9:
                    imgdraw = getResources().getDrawable(R.drawable.pattern08);
                    break;
                case 10:
                    imgdraw = getResources().getDrawable(R.drawable.pattern09);
                    break;
                case 11:
                    imgdraw = getResources().getDrawable(R.drawable.pattern10);
                    break;
                default:
                    imgdraw = getResources().getDrawable(R.drawable.fondo1);
                    break;
            }
            // A drawable that is not a BitmapDrawable makes this cast throw; the empty catch then
            // leaves backgroundBitmap unchanged.
            backgroundBitmap = ((BitmapDrawable) imgdraw).getBitmap();
        } catch (Exception e) {
        }
    }

    public void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();

        // The ad unit id comes from string resources; the load is asynchronous, and only
        // onAdLoaded sets the field.
        InterstitialAd.load(this, getString(R.string.AdMob_InterstitialAd), adRequest, new InterstitialAdLoadCallback() {

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.i("ContentValues", loadAdError.getMessage());
                interstitialAd = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                NewDrawActivity.this.interstitialAd = interstitialAd;
                Log.i("ContentValues", "onAdLoaded");

                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Dropping the reference after dismissal means each loaded ad is shown at
                        // most once; nothing here loads another.
                        NewDrawActivity.this.interstitialAd = null;
                    }
                    @Override
                    public void onAdShowedFullScreenContent() {
                    }
                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {

                        NewDrawActivity.this.interstitialAd = null;
                    }
                });
            }
        });
    }

    public final void showInterstitial() {
        if (interstitialAd != null) {
           interstitialAd.show(NewDrawActivity.this);

        }
    }

    @Override
    public void onSizeChanged2() {
        // Hands the chosen bitmap and sand type to the canvas.
        canvasView.setBackgroundStyle(backgroundBitmap, sandType);
    }

    //clears image/text on canvas
    public void doBorrar(View view) {
        try {
            // The history is emptied at once, so undo does nothing after an erase, even though the
            // views are only hidden later.
            actionHistory.removeAll(actionHistory);
            animView = findViewById(R.id.iv_anim2);
            animView.setImageResource(R.drawable.anim);
            animView.setVisibility(View.VISIBLE);
            eraseAnimation = (AnimationDrawable) animView.getDrawable();
            eraseAnimation.start();

            // After 800 ms, while the animation plays, the frame views are hidden and the drawn
            // items and strokes are cleared.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Starts at index 1, so the frame's first child stays visible; the others are
                    // hidden, not removed.
                    for (int i = 1; i < drawingFrame.getChildCount(); i++) {
                        drawingFrame.getChildAt(i).setVisibility(View.GONE);
                    }
                    drawnItems.clear();
                    canvasView.clearStrokes();
                }
            }, 800);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    eraseAnimation.stop();
                }
            }, 2500);

        } catch (Exception e) {
        }
    }


    public void doDeshacer(View view) {
        try {
            // Undo trace: history [1, 3] first removes the frame's top view and leaves [1]; the
            // next call undoes a canvas stroke and leaves an empty list.
            if (actionHistory.size() > 0) {
                int lastIndex = actionHistory.size() - 1;
                if (actionHistory.get(lastIndex) == 1 || actionHistory.get(lastIndex) == 2) {
                    canvasView.undoStroke();
                    actionHistory.remove(lastIndex);
                    if (actionHistory.size() == 0) actionHistory.removeAll(actionHistory);

                } else {
                    // Each entry other than 1 or 2 is taken to match the view added last to
                    // drawingFrame.
                    drawingFrame.removeViewAt(drawingFrame.getChildCount() - 1);
                    actionHistory.remove(lastIndex);
                }
            }
        } catch (Exception e) {
        }
    }

    public void doPincel(View view) {
        // Toggles the brush bar; when the bar is shown it is brought to the front so it draws
        // above the other views.
        if (bottomBar.getVisibility() == View.INVISIBLE) {
            Animation slide_up = AnimationUtils.loadAnimation(this, R.anim.slide_up);
            bottomBar.setVisibility(View.VISIBLE);
            bottomBar.bringToFront();
        } else {
            bottomBar.setVisibility(View.INVISIBLE);
        }
    }

    public void doPincel1(View view) {
        // Brush handlers 1 to 5 pass types 2 to 6 to the canvas and close the bar.
        canvasView.applyBrushType(2);
        bottomBar.setVisibility(View.INVISIBLE);
    }

    public void doPincel2(View view) {
        canvasView.applyBrushType(3);
        bottomBar.setVisibility(View.INVISIBLE);
    }

    public void doPincel3(View view) {
        canvasView.applyBrushType(4);
        bottomBar.setVisibility(View.INVISIBLE);
    }

    public void doPincel4(View view) {
        canvasView.applyBrushType(5);
        bottomBar.setVisibility(View.INVISIBLE);
    }

    public void doPincel5(View view) {
        canvasView.applyBrushType(6);
        bottomBar.setVisibility(View.INVISIBLE);
    }

    //captures bitmap from canvas and frame and passes to next activity
    public void doSave(View view) {
        // An empty history means nothing was recorded since the last reset, so saving is refused
        // with a toast.
        if (actionHistory.size() == 0) {
            Toast.makeText(getApplicationContext(), "Please draw something on screen..", Toast.LENGTH_LONG).show();
        } else {
            // The bitmap reaches the editor through the static AppConstants field, not the intent;
            // if the capture fails, the field is null.
            AppConstants.sandBitmap = captureView(drawingFrame);
            startActivity(new Intent(getApplicationContext(), NewEditActivity.class));
            // The ad is shown only if one has loaded; otherwise nothing appears.
            showInterstitial();
        }

    }

    @Override
    public void onBackPressed() {
        // Back returns to Select_Activity and finishes this screen.
        startActivity(new Intent(getApplicationContext(), Select_Activity.class));
        finish();

    }
}
