package unnamed;

/** Stand-in for the ad SDK's full-screen callback: a() dismissed, b() failed to show, d() shown. */
public interface FullScreenContentCallback {
    void a();

    void b(AdError adError);

    void d();
}
