package unnamed;

/** Stand-in for the ad SDK's initialisation listener. */
public interface OnInitializationCompleteListener {
    void a(InitializationStatus initializationStatus);
}
