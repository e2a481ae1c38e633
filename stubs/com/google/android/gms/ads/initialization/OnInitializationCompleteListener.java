package com.google.android.gms.ads.initialization;

/** Stand-in for the ad SDK (not served): told when initializing is complete. */
public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
