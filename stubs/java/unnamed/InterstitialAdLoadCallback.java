package unnamed;

/** Stand-in for the ad SDK's interstitial load callback: a() on failure, b() on load. */
public interface InterstitialAdLoadCallback {
    void a(LoadAdError loadAdError);

    void b(InterstitialAd interstitialAd);
}
