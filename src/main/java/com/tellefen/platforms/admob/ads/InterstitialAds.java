/*
 * Holds one interstitial ad, requested at construction, and shows it on demand while reporting the
 * outcome through an AdsCallback. If no ad object exists or none has loaded, showAds answers at
 * once with type "1", and in the second case it requests another ad. Otherwise it installs a
 * listener bound to this call and shows the ad. When the ad closes, the callback gets type "3" and
 * the next ad is requested.
 */
package com.tellefen.platforms.admob.ads;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.tellefen.amazingdrift.R;
import com.tellefen.platforms.admob.Main;
import com.tellefen.platforms.common.ads.AdsCallback;
import com.tellefen.platforms.common.utils.LogUtil;

public class InterstitialAds {

    private static String TAG = "admob_interAds";

    private InterstitialAd mInterstitialAd = null;
    /**
     * Static, so all instances share it and each constructor call overwrites it.
     */
    private static String unitId;

    public InterstitialAds() {
        int interAdIdResId = R.string.INTER_AD_ID_H;
        if (Main.isDebug) {
            interAdIdResId = R.string.TEST_INTER_AD_ID_H;
        }
        unitId = Main.mMainActivity.getResources().getString(interAdIdResId);
        // With an empty id mInterstitialAd stays null, and showAds then reports a failure on every
        // call.
        if (unitId.equals("")) {
            LogUtil.d(TAG, "InterstitialAds: not unitid");
            return;
        }

        mInterstitialAd = new InterstitialAd(Main.mMainActivity);
        mInterstitialAd.setAdUnitId(unitId);
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void showAds(final AdsCallback callback) {
        // One result object per call; the listener below changes and reports this same object.
        final AdsCallback.AdsCallbackObj adsRes = new AdsCallback.AdsCallbackObj();
        adsRes.setType("1");
        if (mInterstitialAd == null) {
            adsRes.setDesc("InterstitialAds: not unitid");
            callback.showAdsResult(adsRes);
            return;
        }
        if (mInterstitialAd.isLoaded()) {
            // Set on each call so the listener reports to this call's callback. A load failure
            // reported here also answers the call, with type "1".
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    Log.d(TAG, "onAdLoaded: ");
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    Log.d(TAG, "onAdFailedToLoad: ");
                    callback.showAdsResult(adsRes);
                }

                @Override
                public void onAdOpened() {
                    Log.d(TAG, "onAdOpened: ");
                }

                @Override
                public void onAdClicked() {
                    Log.d(TAG, "onAdClicked: ");
                }

                @Override
                public void onAdLeftApplication() {
                    Log.d(TAG, "onAdLeftApplication: ");
                }

                @Override
                public void onAdClosed() {
                    Log.d(TAG, "onAdClosed: ");
                    adsRes.setType("3");
                    callback.showAdsResult(adsRes);
                    // This call is answered: later loads no longer report to its callback.
                    mInterstitialAd.setAdListener(null);
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                }
            });
            mInterstitialAd.show();
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.");
            adsRes.setDesc("InterstitialAds: not loaded");
            callback.showAdsResult(adsRes);
            // The caller has already been answered, so this request only prepares an ad for a
            // later call.
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }
}
