/*
 * Keeps one rewarded ad loading or loaded and shows it on request, reporting the result through an
 * AdsCallback. Each loadAds call replaces rewardedAd with a new object and requests an ad for it,
 * with isLoading marking the request as pending. showAds answers type "1" at once while loading or
 * when the ad is not ready, and in the second case it starts a new load. After a show, the close
 * callback reports "3" if onUserEarnedReward fired during the show, otherwise "2", and then loads
 * the next ad.
 */
package com.tellefen.platforms.admob.ads;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.tellefen.amazingdrift.R;
import com.tellefen.platforms.admob.Main;
import com.tellefen.platforms.common.ads.AdsCallback;
import com.tellefen.platforms.common.utils.LogUtil;

public class RewardAds {
    private static String TAG = "admob_rewardAds";

    private boolean isLoading = false;
    private RewardedAd rewardedAd;

    /**
     * Static, so all instances share it and each constructor call overwrites it.
     */
    private static String unitid;


    /**
     * Set by onUserEarnedReward, then read and cleared in onRewardedAdClosed.
     */
    private boolean isAdRewarded = false;

    public RewardAds() {
        int rewardAdIdResId = R.string.REWARD_AD_ID_H;
        if (Main.isDebug) {
            rewardAdIdResId = R.string.TEST_REWARD_AD_ID_H;
        }
        unitid = Main.mMainActivity.getResources().getString(rewardAdIdResId);

        isAdRewarded = false;

        loadAds();
    }


    /**
     * Has no pending-request check: each call discards the current RewardedAd, loaded or not, and
     * requests a new one.
     */
    private void loadAds() {
        LogUtil.d(TAG, "===loadAds: ");
        isLoading = true;
        rewardedAd = new RewardedAd(Main.mMainActivity, unitid);
        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                isLoading = false;
                LogUtil.d(TAG, "===onRewardedAdLoaded: ");
            }

            @Override
            public void onRewardedAdFailedToLoad(LoadAdError adError) {
                LogUtil.d(TAG, "===onRewardedAdFailedToLoad: ");
                isLoading = false;
            }
        };
        AdRequest adRequest = new AdRequest.Builder().build();
        rewardedAd.loadAd(adRequest, adLoadCallback);
    }


    public void showAds(final AdsCallback callback) {
        final AdsCallback.AdsCallbackObj adsRes = new AdsCallback.AdsCallbackObj();
        adsRes.setType("1");
        // Answers type "1" without a new request, since one is already pending.
        if (isLoading) {
            callback.showAdsResult(adsRes);
            return;
        }
        // After a failed load isLoaded is false, so the call takes the else branch, which answers
        // at once and retries the load.
        if (rewardedAd.isLoaded()) {

            RewardedAdCallback rewardedAdCallback = new RewardedAdCallback() {
                @Override
                public void onRewardedAdOpened() {
                    Log.d(TAG, "onRewardedAdOpened: ");
                }

                @Override
                public void onRewardedAdClosed() {
                    Log.d(TAG, "onRewardedAdClosed: ");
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
                public void onUserEarnedReward(RewardItem reward) {
                    Log.d(TAG, "onUserEarnedReward: ");
                    isAdRewarded = true;
                }

                @Override
                public void onRewardedAdFailedToShow(AdError adError) {
                    Log.d(TAG, "onRewardedAdFailedToShow: ");
                    // Reset to "1", the same type as a call that never showed an ad.
                    adsRes.setType("1");
                    callback.showAdsResult(adsRes);

                    // Preload the next rewarded ad.
                    loadAds();
                }
            };

            rewardedAd.show(Main.mMainActivity, rewardedAdCallback);

        } else {
            Log.d(TAG, "The rewarded ad wasn't loaded yet.");
            callback.showAdsResult(adsRes);
            // Preload the next rewarded ad.
            loadAds();
        }
    }

}
