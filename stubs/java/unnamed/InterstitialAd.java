package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the ad SDK's interstitial ad. There is no ad network here: every load answers
 * "no fill", so no interstitial is ever handed to a screen.
 */
public class InterstitialAd {
    public static final int ERROR_CODE_NO_FILL = 3;

    public static void a(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback loadCallback) {
        loadCallback.a(new LoadAdError(ERROR_CODE_NO_FILL, "com.google.android.gms.ads", "No fill."));
    }

    public void b(FullScreenContentCallback callback) {
    }

    public void d(Activity activity) {
    }
}
