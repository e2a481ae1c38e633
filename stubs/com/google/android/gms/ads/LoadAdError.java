package com.google.android.gms.ads;

/** Stand-in for the ad SDK (not served): the error of a failed load. */
public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
