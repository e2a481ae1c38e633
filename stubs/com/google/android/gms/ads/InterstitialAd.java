package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ad SDK's interstitial (not served). A load ends on the main looper a second
 * later, loaded for a non-empty unit id when online; a show uses the loaded ad up and runs
 * opened, then closed, on the main looper.
 */
public class InterstitialAd {
    private final Context context;
    private String adUnitId = "";
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            LoadAdError error = request.loadError(context, adUnitId);
            loaded = error == null;
            if (adListener == null) {
                return;
            }
            if (loaded) {
                adListener.onAdLoaded();
            } else {
                adListener.onAdFailedToLoad(error);
            }
        }, 1000);
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        // Closed follows opened at once and nothing is shown; in the SDK, onAdClosed comes when
        // the user closes the ad.
        new Handler(Looper.getMainLooper()).post(() -> {
            adListener.onAdOpened();
            adListener.onAdClosed();
        });
    }
}
