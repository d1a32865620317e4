package com.google.android.gms.ads;

/** Stand-in for the ad SDK's load error, the answer to every ad load here. */
public class LoadAdError extends AdError {

    public LoadAdError(int code, String domain, String message) {
        super(code, domain, message);
    }
}
