package unnamed;

import android.content.Context;

/** Stand-in for the ad SDK's entry point: initialisation completes at once. */
public class MobileAds {

    public static void a(Context context, OnInitializationCompleteListener listener) {
        listener.a(new InitializationStatus());
    }
}
