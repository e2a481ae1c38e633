/*
 * Shows one banner, anchored to the bottom of the main activity's content, and hides it on
 * request. showBanner either makes an already loaded banner visible again or builds a fresh AdView
 * inside a FrameLayout that is added to the activity once. isLoading blocks overlapping requests,
 * and lastLoadTime spaces new requests at least a minute apart. The listener records whether the
 * load succeeded, and closing the ad hides the container through hiddenBanner.
 */
package com.tellefen.platforms.admob.ads;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.tellefen.amazingdrift.R;
import com.tellefen.platforms.admob.Main;
import com.tellefen.platforms.common.utils.LogUtil;

public class BannerAds {
    private String TAG = "admob_bannerAds";

    /**
     * Static, so all instances share it and it holds the id set by the last constructor call.
     */
    private static String unitid;
    private FrameLayout bannerView;
    private AdView mAdView;

    private boolean isLoading = false;
    /**
     * True only after the current AdView reports a successful load. A failure leaves it false, so
     * the next showBanner builds a new AdView.
     */
    private boolean isLoad = false;
    /**
     * Set only when a load succeeds. Starting at 0 lets the first request pass the one-minute
     * check.
     */
    private long lastLoadTime = 0;

    private boolean isShowing = false;

    public BannerAds() {
        int bannerAdIdResId = R.string.BANNER_AD_ID;
        if (Main.isDebug) {
            bannerAdIdResId = R.string.TEST_BANNER_AD_ID;
        }
        unitid = Main.mMainActivity.getResources().getString(bannerAdIdResId);
    }

    public void showBanner() {
        if (isLoading) {
            return;
        }
        LogUtil.d(TAG, "===showBanner: " + isLoading + lastLoadTime);

        // bannerView is never cleared. Once a banner has loaded, every later call only makes it
        // visible again and sends no new request.
        if (bannerView != null && isLoad) {
            isShowing = true;
            bannerView.setVisibility(View.VISIBLE);
            return;
        }
        // Throttle banner creation to at most once per minute
        if (System.currentTimeMillis() - lastLoadTime < 60000) {
            // For example, a call 59,999 ms after lastLoadTime returns here, and one 60,000 ms
            // after it goes on to request a banner.
            return;
        }
        isLoading = true;
        isLoad = false;

        // A failed banner's container is used again.
        if (bannerView == null)
            bannerView = createBannerView();
        // Removes the previous AdView, if any, so the container holds only the new one.
        bannerView.removeAllViews();
        mAdView = new AdView(Main.mMainActivity);
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId(unitid);
        bannerView.addView(mAdView);

        AdRequest adRequest = new AdRequest.Builder().build();

        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                LogUtil.d(TAG, "onAdLoaded: ");
                isLoad = true;
                isLoading = false;
                isShowing = true;
                lastLoadTime = System.currentTimeMillis();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                LogUtil.d(TAG, "onAdFailedToLoad: " + loadAdError.toString());
                isLoad = false;
                isLoading = false;
            }

            @Override
            public void onAdOpened() {
                LogUtil.d(TAG, "onAdOpened: ");
            }

            @Override
            public void onAdClicked() {
                LogUtil.d(TAG, "onAdClicked: ");
            }

            @Override
            public void onAdLeftApplication() {
                LogUtil.d(TAG, "onAdLeftApplication: ");
            }

            @Override
            public void onAdClosed() {
                LogUtil.d(TAG, "onAdClosed: ");
                // Closing the ad hides the whole container. A later showBanner makes it visible
                // again without reloading, because isLoad stays true.
                hiddenBanner();
            }
        });
    }

    public void hiddenBanner() {
        LogUtil.d(TAG, "hiddenBanner: ");
        // Returns early unless the banner is marked as showing, so a call before any successful
        // load leaves the view untouched.
        if (!isShowing) {
            return;
        }
        isShowing = false;

        if (bannerView != null) {
            bannerView.setVisibility(View.GONE);
        }
    }

    /**
     * Each call adds another container to the activity and replaces bannerView, so showBanner
     * calls it only while bannerView is null. The container is full width, as tall as its content
     * and anchored to the bottom.
     */
    public FrameLayout createBannerView() {
        bannerView = new FrameLayout(Main.mMainActivity);
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        frameLayoutParams.gravity = Gravity.BOTTOM;
        Main.mMainActivity.addContentView(bannerView, frameLayoutParams);
        return bannerView;
    }
}
