package com.google.android.gms.ads.rewardedinterstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

/**
 * Stand-in for the ad SDK's rewarded interstitial (not served). A load ends on the main looper a
 * second later, with an ad for a non-empty unit id when online; a show runs showed, the reward,
 * then dismissed, on the main looper.
 */
public class RewardedInterstitialAd {
    private FullScreenContentCallback fullScreenContentCallback;

    public static void load(Context context, String adUnitId, AdRequest request,
                            RewardedInterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            LoadAdError error = request.loadError(context, adUnitId);
            if (error != null) {
                callback.onRewardedInterstitialAdFailedToLoad(error);
            } else {
                callback.onRewardedInterstitialAdLoaded(new RewardedInterstitialAd());
            }
        }, 1000);
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        // Showed, the reward and dismissed follow at once, and with no content callback set the
        // posted task throws; the SDK works without one and dismisses when the user closes the ad.
        new Handler(Looper.getMainLooper()).post(() -> {
            fullScreenContentCallback.onAdShowedFullScreenContent();
            listener.onUserEarnedReward(new RewardItem());
            fullScreenContentCallback.onAdDismissedFullScreenContent();
        });
    }
}
