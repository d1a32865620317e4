package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for the ad SDK's banner size: it carries nothing here. */
public class AdSize {
    /**
     * Ignores both arguments, unlike the SDK, which sizes the banner from the width.
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int widthDp) {
        return new AdSize();
    }
}
