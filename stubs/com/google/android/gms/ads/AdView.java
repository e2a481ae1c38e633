package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Stand-in for the ad SDK's banner (not served): a blank view. A load ends on the main looper a
 * second later, loaded for a non-empty unit id and failed for an empty one.
 */
public class AdView extends View {
    private String adUnitId = "";
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (adListener == null) {
                return;
            }
            if (adUnitId.isEmpty()) {
                adListener.onAdFailedToLoad(new LoadAdError(1, "no ad unit id"));
            } else {
                adListener.onAdLoaded();
            }
        }, 1000);
    }
}
