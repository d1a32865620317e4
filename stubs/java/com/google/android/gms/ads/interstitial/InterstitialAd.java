package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

/**
 * Stand-in for the ad SDK's interstitial ad. There is no ad network here: every load answers
 * "no fill", so no interstitial is ever handed to a screen.
 */
public class InterstitialAd {
    public static final int ERROR_CODE_NO_FILL = 3;

    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback loadCallback) {
        // Fails every load at once, unlike the SDK, which requests an ad asynchronously.
        loadCallback.onAdFailedToLoad(new LoadAdError(ERROR_CODE_NO_FILL, "com.google.android.gms.ads", "No fill."));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
    }

    public void show(Activity activity) {
    }
}
