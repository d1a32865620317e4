/*
 * Shows a screen of eleven sand tiles and a banner ad. A tap on any tile opens the drawing screen
 * with that tile's number, and back returns to the splash screen. onCreate inflates the layout,
 * starts Mobile Ads and wires every tile to the shared onClick. It also posts the banner load to
 * the ad container, so loadBannerAd runs after onCreate returns. The lifecycle overrides pass
 * pause, resume and destroy to whichever AdView loadBannerAd created last, and they skip it while
 * it is still null.
 */
package fantasy.nameartonsand.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import fantasy.nameartonsand.R;


public class Select_Activity extends AppCompatActivity implements View.OnClickListener {

    public ImageView backButton;
    public ImageView sand1View, sand2View, sand3View, sand4View, sand5View, sand6View, sand7View, sand8View, sand9View, sand10View, sand11View;
    /**
     * Stays null until the posted loadBannerAd runs, which is why each lifecycle override checks
     * it before use.
     */
    public AdView adView;
    public FrameLayout adContainer;
    /**
     * Static route from the posted Runnable to loadBannerAd on the given instance; it adds no
     * logic of its own.
     */
    public static void loadAdOnPost(Select_Activity activity) {
        activity.loadBannerAd();
    }

    /**
     * Sizes an anchored adaptive banner to the full display width, converted from pixels to
     * density-independent units.
     */
    public final AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Pixels divided by density give the width in dp; for example, 1080 px at density 2.625
        // gives 411 dp after truncation.
        int adWidth = (int) (widthPixels / density);
        return AdSize
                .getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Each call builds a fresh AdView and replaces the adView field, so the lifecycle overrides
     * always act on the newest banner.
     */
    public final void loadBannerAd() {
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.Admob_banner));
        // Clearing the container first means repeated calls leave only one banner inside it.
        adContainer.removeAllViews();
        adContainer.addView(adView);
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Does not call super; it opens the splash screen and finishes this one.
     */
    public void onBackPressed() {
        Intent intent = new Intent(Select_Activity.this, Splash_Activity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_);
        PreferenceManager.getDefaultSharedPreferences(this);
        backButton = findViewById(R.id.back);
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        adContainer = findViewById(R.id.ad_view_container);
        // Posting queues the banner load on the UI thread, so it runs after onCreate has finished
        // and the container is in the layout.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadAdOnPost(Select_Activity.this);
            }
        });
        // The back icon follows the same path as the system back key.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // These ids must match the cases in onClick, or a tile will have a listener that does
        // nothing.
        sand1View = findViewById(R.id.sand_1);
        sand2View = findViewById(R.id.sand_2);
        sand3View = findViewById(R.id.sand_3);
        sand4View = findViewById(R.id.sand_4);
        sand5View = findViewById(R.id.sand_5);
        sand6View = findViewById(R.id.sand_6);
        sand7View = findViewById(R.id.sand_7);
        sand8View = findViewById(R.id.sand_8);
        sand9View = findViewById(R.id.sand_9);
        sand10View = findViewById(R.id.sand_10);
        sand11View = findViewById(R.id.sand_11);

        // All eleven tiles share this activity's onClick, which tells them apart by view id.
        sand1View.setOnClickListener(this);
        sand2View.setOnClickListener(this);
        sand3View.setOnClickListener(this);
        sand4View.setOnClickListener(this);
        sand5View.setOnClickListener(this);
        sand6View.setOnClickListener(this);
        sand7View.setOnClickListener(this);
        sand8View.setOnClickListener(this);
        sand9View.setOnClickListener(this);
        sand10View.setOnClickListener(this);
        sand11View.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // One intent serves every case; only the integer "sand" extra differs.
        Intent intent = new Intent(this, NewDrawActivity.class);
        // Each tile id maps to the number in its name, so a tap on sand_7 sends sand = 7. The
        // drawing screen opens and this screen finishes. Any other id falls through and nothing
        // happens.
        switch(view.getId()){
            case R.id.sand_1:
                intent.putExtra("sand",1);
                startActivity(intent);
                finish();
                break;
            case R.id.sand_2:
                intent.putExtra("sand",2);
                startActivity(intent);
                finish();
                break;
            case R.id.sand_3:
                intent.putExtra("sand",3);
                startActivity(intent);
                finish();
                break;
            case R.id.sand_4:
                intent.putExtra("sand",4);
                startActivity(intent);
                finish();
                break;
            case R.id.sand_5:
                intent.putExtra("sand",5);
                startActivity(intent);
                finish();
                break;
            case R.id.sand_6:
                intent.putExtra("sand",6);
                startActivity(intent);
                finish();
                break;
            case R.id.sand_7:
                intent.putExtra("sand",7);
                startActivity(intent);
                finish();
                break;
            case R.id.sand_8:
                intent.putExtra("sand",8);
                startActivity(intent);
                finish();
                break;
            case R.id.sand_9:
                intent.putExtra("sand",9);
                startActivity(intent);
                finish();
                break;
            case R.id.sand_10:
                intent.putExtra("sand",10);
                startActivity(intent);
                finish();
                break;
            case R.id.sand_11:
                intent.putExtra("sand",11);
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    public void onPause() {
        // adView is null if the posted load has not run yet.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Destroying the banner releases the ad before the activity goes away.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }



}
