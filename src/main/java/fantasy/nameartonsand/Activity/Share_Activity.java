/*
 * Shows the saved picture with share buttons for several apps, a banner ad and a preloaded
 * interstitial ad. The image path is read from AppConstants.savedImagePath in onCreate, before
 * initViews uses it for the path label, the preview and later the share intent. The interstitial
 * is requested at start and kept in a field that the load callback fills and the dismiss or
 * show-failure callbacks clear. It is shown only when the user opens the creations screen. Back,
 * whether from the system key or the back icon, returns to the splash screen.
 */
package fantasy.nameartonsand.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import fantasy.nameartonsand.R;
import fantasy.nameartonsand.Subfile.AppConstants;

import java.io.File;

public class Share_Activity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Copied from AppConstants.savedImagePath in onCreate, so it must be set before this activity
     * starts; every view and share action depends on it.
     */
    public String imagePath;
    public AdView adView;
    /**
     * Null until a load succeeds and again after the ad is dismissed or fails to show, so each
     * load can be shown at most once.
     */
    public InterstitialAd interstitialAd;

    public TextView pathText;
    public ImageView myCreationView;
    public ImageView finalImageView;
    public ImageView whatsAppView;
    public ImageView facebookView;
    public ImageView instagramView;
    public ImageView hikeView;
    public ImageView backView;
    /**
     * Must run after imagePath is assigned, because the label and preview both read it here. The
     * same path is parsed as a URI for the preview.
     */
    public final void initViews() {
        myCreationView = findViewById(R.id.llForMyCreation);
        // The creations button runs a zoom animation to draw attention to it.
        Animation myAni = AnimationUtils.loadAnimation(this, R.anim.zoominout1);
        myCreationView.startAnimation(myAni);
        myCreationView.setOnClickListener(this);
        backView = findViewById(R.id.back);
        backView.setOnClickListener(this);
        pathText = findViewById(R.id.tvFinalImagePath);
        pathText.setText(imagePath);
        finalImageView = findViewById(R.id.ivFinalImage);
        finalImageView.setImageURI(Uri.parse(imagePath));
        finalImageView.setOnClickListener(this);
        whatsAppView = findViewById(R.id.ivWhatsApp);
        whatsAppView.setOnClickListener(this);
        facebookView = findViewById(R.id.ivFacebook);
        facebookView.setOnClickListener(this);
        instagramView = findViewById(R.id.ivInstagram);
        instagramView.setOnClickListener(this);
        hikeView = findViewById(R.id.ivHike);
        hikeView.setOnClickListener(this);
        // The banner request goes out here, before onCreate checks the network to decide whether
        // the banner is visible.
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Counts a connecting network as available, not just a connected one.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_);
        // The full-screen window flag hides the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        // Requested early so the ad has time to load before the user taps the creations button.
        loadInterstitialAd();

        this.imagePath = AppConstants.savedImagePath;
        initViews();
        // Without a network the banner is removed from layout with GONE, so it takes no space.
        if (isNetworkAvailable()) {
            this.adView.setVisibility(View.VISIBLE);
        } else {
            this.adView.setVisibility(View.GONE);
        }
    }

    /**
     * Loads asynchronously; the callbacks only set or clear the interstitialAd field, and
     * showInterstitialAd checks that field.
     */
    public void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getString(R.string.AdMob_InterstitialAd), adRequest, new InterstitialAdLoadCallback() {
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.i("ContentValues", loadAdError.getMessage());
                interstitialAd = null;
            }

            public void onAdLoaded(InterstitialAd interstitialAd) {
                // Assigns to the outer field by its qualified name, because the parameter of the
                // same name hides it.
                Share_Activity.this.interstitialAd = interstitialAd;
                Log.i("ContentValues", "onAdLoaded");
                // Clearing the field on dismiss or show failure stops the same ad from being shown
                // twice.
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    public void onAdDismissedFullScreenContent() {
                        Share_Activity.this.interstitialAd = null;
                    }

                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        Share_Activity.this.interstitialAd = null;
                    }

                    public void onAdShowedFullScreenContent() {
                    }
                });
            }
        });
    }

    /**
     * Opens the saved image in a translucent, untitled, full-screen dialog that closes when
     * touched outside.
     */
    public final void showFullScreenImage() {
        Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        double screenHeight = displayMetrics.heightPixels;
        double screenWidth = displayMetrics.widthPixels;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.activity_full_screen_view);
        // The 1.0 multipliers keep the dialog at the full pixel width and height of the display.
        dialog.getWindow().setLayout((int) (screenWidth * 1.0d), (int) (screenHeight * 1.0d));
        dialog.setCanceledOnTouchOutside(true);
        ((ImageView) dialog.findViewById(R.id.iv_image)).setImageURI(Uri.parse(this.imagePath));
        dialog.show();
    }

    /**
     * Does nothing until a load has succeeded, so early taps show no ad.
     */
    public final void showInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd.show(Share_Activity.this);
        }
    }

    public void onBackPressed() {
        Intent intent = new Intent(Share_Activity.this, Splash_Activity.class);
        startActivity(intent);
        finish();
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // The content URI comes from the FileProvider authority and is built for every tap,
        // including taps that share nothing.
        File imageFile = new File(this.imagePath);
        Uri uri = FileProvider.getUriForFile(this, "fantasy.nameartonsand.fileprovider", imageFile);
        // The share intent carries the image as a stream and app credit text built from
        // AppConstants.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_TEXT, AppConstants.appName + " Created By : " + AppConstants.developerName);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        // Each share button pins the intent to one app's package, so the chooser is skipped. If
        // that app is missing, startActivity throws, and the catch shows a toast instead.
        switch (view.getId()) {
            case R.id.back:

                Intent intent = new Intent(Share_Activity.this, Splash_Activity.class);
                startActivity(intent);
                finish();

                break;
            case R.id.ivFacebook:
                try {
                    shareIntent.setPackage("com.facebook.katana");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(this, "Facebook doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.ivFinalImage:
                showFullScreenImage();
                break;
            case R.id.ivHike:
                try {
                    shareIntent.setPackage("com.hike");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(this, "Hike doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.ivInstagram:
                try {
                    shareIntent.setPackage("com.instagram.android");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(this, "Instagram doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.ivWhatsApp:
                try {
                    shareIntent.setPackage("com.whatsapp");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(this, "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;

            // Starts the creations screen and finishes this one. The interstitial, if already
            // loaded, is then shown over the new screen.
            case R.id.llForMyCreation:
                startActivity(new Intent(this, MyCreation.class));
                finish();
                showInterstitialAd();
                break;
        }
    }
}
