package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

/**
 * Stand-in for the ad SDK's app-open ad (not served). A load ends on the main looper a second
 * later, with an ad for a non-empty unit id when online; a show logs the activity it is shown on
 * and runs showed, then dismissed, on the main looper.
 */
public class AppOpenAd {
    public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;

    /**
     * The orientation is ignored in this stub.
     */
    public static void load(Context context, String adUnitId, AdRequest request, int orientation,
                            AppOpenAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            LoadAdError error = request.loadError(context, adUnitId);
            if (error != null) {
                callback.onAppOpenAdFailedToLoad(error);
            } else {
                callback.onAppOpenAdLoaded(new AppOpenAd());
            }
        }, 1000);
    }

    public void show(Activity activity, FullScreenContentCallback callback) {
        Log.i("AppOpenAd", "shown on " + activity);
        // Dismissed follows showed at once; in the SDK it waits for the user to close the ad.
        new Handler(Looper.getMainLooper()).post(() -> {
            callback.onAdShowedFullScreenContent();
            callback.onAdDismissedFullScreenContent();
        });
    }

    public abstract static class AppOpenAdLoadCallback {
        public void onAppOpenAdLoaded(AppOpenAd ad) {
        }

        public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {
        }
    }
}
