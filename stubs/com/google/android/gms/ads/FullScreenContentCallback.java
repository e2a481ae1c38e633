package com.google.android.gms.ads;

/** Stand-in for the ad SDK (not served): the events of a full-screen ad's show. */
public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
