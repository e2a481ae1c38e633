package com.google.android.gms.ads.rewardedinterstitial;

import com.google.android.gms.ads.LoadAdError;

/** Stand-in for the ad SDK (not served): the end of a rewarded interstitial's load. */
public abstract class RewardedInterstitialAdLoadCallback {
    /**
     * SDK methods are onAdLoaded and onAdFailedToLoad.
     */
    public void onRewardedInterstitialAdLoaded(RewardedInterstitialAd rewardedInterstitialAd) {
    }

    public void onRewardedInterstitialAdFailedToLoad(LoadAdError adError) {
    }
}
