/*
 * Manages one rewarded interstitial ad. loadAds requests it, and the load callback stores it in
 * mAdIns and sets isLoaded; showAds shows it and reports the outcome through an AdsCallback. A
 * request is sent at construction, after each failed show or dismissal, and when showAds finds no
 * loaded ad; isLoading keeps requests from overlapping. A call reports "1" with a desc when no ad
 * is ready or showing fails. On dismissal it reports "3" if the reward listener fired first,
 * otherwise "2".
 */
package com.tellefen.platforms.admob.ads;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.tellefen.amazingdrift.R;
import com.tellefen.platforms.admob.Main;
import com.tellefen.platforms.common.ads.AdsCallback;
import com.tellefen.platforms.common.utils.LogUtil;

public class RewardedInterstitialAds {

    private static String TAG = "admob_rewardedInterAds";

    /**
     * Static, so all instances share it and each constructor call overwrites it.
     */
    private static String unitId;
    private RewardedInterstitialAd mAdIns = null;

    private boolean isLoading = false;
    /**
     * Set only by a successful load and cleared when the next load starts; showAds checks this
     * flag, not mAdIns, to decide whether to show.
     */
    private boolean isLoaded = false;
    /**
     * Written by the reward listener passed to show and read by the dismissal callback, which
     * links the two within one show.
     */
    private boolean isAdRewarded = false;

    public RewardedInterstitialAds() {
        int rewardedInterAdIdResId = R.string.RewardedInterstitialAd;
        if (Main.isDebug) {
            rewardedInterAdIdResId = R.string.TEST_RewardedInterstitialAd;
        }
        unitId = Main.mMainActivity.getResources().getString(rewardedInterAdIdResId);
        if (unitId.equals("")) {
            LogUtil.d(TAG, "RewardedInterstitialAds: not unitid");
            return;
        }

        loadAds();
    }

    private void loadAds() {
        LogUtil.d(TAG, "===loadAds: ");
        // A second call while a request is pending returns here, so only one request is ever
        // outstanding.
        if (isLoading) {
            return;
        }
        isLoading = true;
        // State is cleared before the request, so a failed load leaves isLoaded false and mAdIns
        // null until the next loadAds.
        isLoaded = false;
        mAdIns = null;

        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedInterstitialAd.load(Main.mMainActivity, unitId, adRequest, new RewardedInterstitialAdLoadCallback() {
            @Override
            public void onRewardedInterstitialAdLoaded(RewardedInterstitialAd rewardedInterstitialAd) {
                LogUtil.d(TAG, "===onRewardedInterstitialAdLoaded: ");
                mAdIns = rewardedInterstitialAd;
                isLoading = false;
                isLoaded = true;
            }

            @Override
            public void onRewardedInterstitialAdFailedToLoad(LoadAdError adError) {
                LogUtil.d(TAG, "===onRewardedInterstitialAdFailedToLoad: ");
                isLoading = false;
            }
        });
    }

    public void showAds(final AdsCallback callback) {
        final AdsCallback.AdsCallbackObj adsRes = new AdsCallback.AdsCallbackObj();
        adsRes.setType("1");
        // With an empty id no ad is ever loaded. While loading, or after a failed load, mAdIns is
        // null too, and the checks below tell these apart; only the last starts a new load.
        if (unitId.equals("")) {
            adsRes.setDesc("RewardedInterstitialAds: not unitid");
            callback.showAdsResult(adsRes);
            return;
        }
        if (isLoading) {
            adsRes.setDesc("RewardedInterstitialAds: is loading");
            callback.showAdsResult(adsRes);
            return;
        }
        if (!isLoaded) {
            adsRes.setDesc("RewardedInterstitialAds: not loaded");
            callback.showAdsResult(adsRes);
            loadAds();
            return;
        }

        // Installed on each show so that the callbacks answer this call's result object and
        // callback.
        mAdIns.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                Log.d(TAG, "onAdDismissedFullScreenContent: ");
                // Type "2" by default, or "3" only if a reward arrived before the dismissal. The
                // flag is reset so the next show starts clean.
                adsRes.setType("2");
                if (isAdRewarded) {
                    isAdRewarded = false;
                    adsRes.setType("3");
                }
                callback.showAdsResult(adsRes);
                // Preload the next rewarded ad.
                loadAds();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                Log.d(TAG, "onAdFailedToShowFullScreenContent: ");
                // The type stays "1"; only the desc records the failure.
                adsRes.setDesc("onAdFailedToShowFullScreenContent");
                callback.showAdsResult(adsRes);
                loadAds();
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // Only records the desc; the callback is answered later, on dismissal or on a
                // failure to show.
                adsRes.setDesc("onAdShowedFullScreenContent");
            }
        });

        // The reward listener sets the flag that onAdDismissedFullScreenContent turns into type
        // "3".
        mAdIns.show(Main.mMainActivity, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(RewardItem rewardItem) {
                LogUtil.d(TAG, "onUserEarnedReward: ");
                isAdRewarded = true;
            }
        });
    }
}
