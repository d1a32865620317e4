/*
 * An interface here, unlike the SDK's abstract class, so implementers must define all three
 * methods.
 */
package com.google.android.gms.ads;

/** Stand-in for the ad SDK's full-screen callback. */
public interface FullScreenContentCallback {
    void onAdDismissedFullScreenContent();

    void onAdFailedToShowFullScreenContent(AdError adError);

    void onAdShowedFullScreenContent();
}
