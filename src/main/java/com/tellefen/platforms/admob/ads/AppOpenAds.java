/*
 * Loads one app-open ad and shows it each time the whole app comes back to the foreground. The
 * constructor registers this object for per-activity callbacks and for process lifecycle events.
 * The activity callbacks keep currentActivity set to the activity most recently started or
 * resumed, and the process ON_START event calls showAds. A loaded ad is kept in appOpenAd with its
 * load time and counts as usable for four hours. Dismissing the ad, or a failure to show it,
 * clears it and starts the next load.
 */
package com.tellefen.platforms.admob.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.tellefen.amazingdrift.R;
import com.tellefen.platforms.admob.Main;
import com.tellefen.platforms.common.utils.LogUtil;

import java.util.Date;

public class AppOpenAds implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    private static final String TAG = "AppOpenAds";

    private AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    /**
     * Static, so all instances share it and each constructor call overwrites it.
     */
    private static String unitid;
    /**
     * Set before a request and cleared by either load callback, so loadAds sends no second request
     * while one is pending.
     */
    private boolean isLoading = false;
    /**
     * Epoch milliseconds of the last successful load, compared with the current time by
     * wasLoadTimeLessThanNHoursAgo.
     */
    private long loadTime = 0;

    private Activity currentActivity;

    public AppOpenAds() {
        int rewardAdIdResId = R.string.REWARD_AD_ID_H;
        if (Main.isDebug) {
            rewardAdIdResId = R.string.TEST_REWARD_AD_ID_H;
        }
        unitid = Main.mMainActivity.getResources().getString(rewardAdIdResId);
        // With an empty id nothing is registered or loaded, so onStart is never delivered to this
        // object.
        if (unitid.equals("")) {
            LogUtil.d(TAG, "not unitid");
            return;
        }

        Main.mMainActivity.getApplication().registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get()
                .getLifecycle()
                .addObserver(this);
        loadAds();
    }

    public void loadAds() {
        // Skips the request while one is pending or a fresh ad is held. An ad older than four
        // hours fails isAdAvailable, so it is requested again here and replaced when the new one
        // loads.
        if (isLoading || isAdAvailable()) {
            return;
        }
        isLoading = true;

        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAppOpenAdLoaded(AppOpenAd ad) {
                        LogUtil.d(TAG, "onAppOpenAdLoaded: ");
                        isLoading = false;
                        appOpenAd = ad;
                        loadTime = (new Date()).getTime();
                    }

                    @Override
                    public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {
                        LogUtil.d(TAG, "onAppOpenAdFailedToLoad: ");
                        isLoading = false;
                    }
                };

        AdRequest request = getAdRequest();
        AppOpenAd.load(Main.mMainActivity, unitid, request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    private AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * True while fewer than numHours hours have passed since loadTime. For 4 hours the limit is
     * 3,600,000 × 4 = 14,400,000 ms, so an ad loaded 14,399,999 ms ago still counts and one loaded
     * 14,400,000 ms ago does not.
     */
    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    public boolean isAdAvailable() {
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4L);
    }

    /**
     * Static and shared by every instance. It is set once the ad is on screen and cleared on
     * dismissal, so a start during a show returns without showing a second ad.
     */
    private static boolean isShowing = false;

    public void showAds() {
        if (isShowing) {
            return;
        }
        // Without a usable ad this call only starts a load; the ad it brings is shown on a later
        // foreground start, not this one.
        if (!isAdAvailable()) {
            loadAds();
            return;
        }
        FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                appOpenAd = null;
                isShowing = false;
                loadAds();

            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // The ad that failed is dropped and a new one requested, as after a dismissal.
                appOpenAd = null;
                loadAds();
            }

            @Override
            public void onAdShowedFullScreenContent() {
                isShowing = true ;
            }
        };
        // Shown on the activity recorded by the lifecycle callbacks below, which is the last one
        // started or resumed.
        appOpenAd.show(currentActivity, fullScreenContentCallback);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        Log.d(TAG, "onStart");
        showAds();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        currentActivity = null;
    }
}
