/*
 * Drives MainJSBridge as the script would and checks each answer: the result codes of the
 * rewarded, interstitial and rewarded interstitial ads, the banner's placement and toggling,
 * launch data, app navigation, stored items and the app-open ad on return to the foreground.
 * Answers are read back from the log under tag ConchJNI, where each entry starts with "RunJS ",
 * and lastScript strips that prefix from the newest entry. Every stub load ends one second after
 * it starts, so the tests advance the main looper with idle to finish loads, and they call
 * setOnline to choose how a load ends.
 */
package com.tellefen.platforms.admob;

import static org.junit.Assert.*;
import static com.tellefen.laya.MainActivityTest.setOnline;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.startup.InitializationProvider;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.tellefen.laya.MainActivity;
import com.tellefen.platforms.common.utils.AppSharedUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

import layaair.game.Market.GameEngine;

/**
 * Calls MainJSBridge as the engine does, once MainActivity started and the ads SDK is ready, and
 * reads what reaches ConchJNI.RunJS.
 */
@RunWith(RobolectricTestRunner.class)
public class MainJSBridgeTest {

    private static ActivityController<MainActivity> start() {
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Runs what is due on the main looper now, then what falls due in the next millis. */
    private static void idle(long millis) {
        // idle(0) runs only what is already posted, such as a show; idle(1000) also ends any load
        // started now, since each stub load is delayed by 1000 ms.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String lastScript() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ConchJNI");
        // Reads the newest ConchJNI entry; when none has been logged yet, get(size - 1) throws
        // IndexOutOfBoundsException.
        return logs.get(logs.size() - 1).msg.substring("RunJS ".length());
    }

    @Test
    public void rewardedAdGivesOneWhileLoadingThenThreeWhenRewarded() {
        // The ads' first loads begin during start, so for one second nothing is loaded.
        start();
        MainJSBridge.showRewardAds("");
        // The bridge answers through the main looper, so idle(0) must run before the script is
        // read.
        idle(0);
        assertEquals("Lq.admobapp.showRewardAdResult({\"type\":\"1\",\"desc\":\"\"})", lastScript());
        idle(1000);
        MainJSBridge.showRewardAds("");
        idle(0);
        // The stub runs opened, the reward and closed within this one idle(0), which gives type 3.
        assertEquals("Lq.admobapp.showRewardAdResult({\"type\":\"3\",\"desc\":\"\"})", lastScript());
    }

    @Test
    public void interstitialGivesOneBeforeLoadedThenThreeOnClose() {
        start();
        MainJSBridge.showScreenAds("");
        idle(0);
        // The interstitial names its reason in desc, unlike the rewarded ad.
        assertEquals("Lq.admobapp.showScreenAdResult({\"type\":\"1\",\"desc\":\"InterstitialAds: not loaded\"})",
                lastScript());
        idle(1000);
        setOnline(false);
        MainJSBridge.showScreenAds("");
        idle(0);
        assertEquals("Lq.admobapp.showScreenAdResult({\"type\":\"3\",\"desc\":\"\"})", lastScript());
        // The reload after the close fails offline, which tells the game nothing more.
        int sent = ShadowLog.getLogsForTag("ConchJNI").size();
        idle(1000);
        assertEquals(sent, ShadowLog.getLogsForTag("ConchJNI").size());
    }

    @Test
    public void rewardedInterstitialGivesOneBeforeLoadedThenThreeOnDismissal() {
        start();
        MainJSBridge.showRewardedInterstitialAd("");
        idle(0);
        assertEquals("Lq.admobapp.showRewardedInterstitialAdResult("
                + "{\"type\":\"1\",\"desc\":\"RewardedInterstitialAds: is loading\"})", lastScript());
        idle(1000);
        MainJSBridge.showRewardedInterstitialAd("");
        idle(0);
        // Type 3 arrives with the showed event's name as desc, all within one idle(0).
        assertEquals("Lq.admobapp.showRewardedInterstitialAdResult("
                + "{\"type\":\"3\",\"desc\":\"onAdShowedFullScreenContent\"})", lastScript());
    }

    @Test
    public void rewardedInterstitialLoadsAgainAfterFailedLoadAndGivesTwoWhenClosedBeforeReward() {
        start();
        // The network is offline when the first load ends, so that load fails.
        setOnline(false);
        idle(1000);
        setOnline(true);
        // Online again, this call answers not loaded and starts a new load, which idle(1000) lets
        // finish.
        MainJSBridge.showRewardedInterstitialAd("");
        idle(1000);
        assertEquals("Lq.admobapp.showRewardedInterstitialAdResult("
                + "{\"type\":\"1\",\"desc\":\"RewardedInterstitialAds: not loaded\"})", lastScript());

        // The user closes the ad before the reward comes.
        MainJSBridge.showRewardedInterstitialAd("");
        // runOneTask runs only the bridge's posted call; the show task that call posts stays
        // queued, so the test can send showed and dismissed with no reward between them.
        shadowOf(Looper.getMainLooper()).runOneTask();
        FullScreenContentCallback shown = ReflectionHelpers.getField(
                ReflectionHelpers.getField(Main.rewardedInterstitialAds, "mAdIns"), "fullScreenContentCallback");
        shown.onAdShowedFullScreenContent();
        shown.onAdDismissedFullScreenContent();
        // A dismissal without a reward gives type 2 and keeps the showed event's name as desc.
        assertEquals("Lq.admobapp.showRewardedInterstitialAdResult("
                + "{\"type\":\"2\",\"desc\":\"onAdShowedFullScreenContent\"})", lastScript());
    }

    @Test
    public void adsAskedForBeforeSdkIsReadyGiveOne() {
        start();
        // As before MobileAds reports its initialization complete.
        Main.rewardAds = null;
        Main.interstitialAds = null;
        Main.rewardedInterstitialAds = null;
        MainJSBridge.showRewardAds("");
        MainJSBridge.showScreenAds("");
        MainJSBridge.showRewardedInterstitialAd("");
        // The three answers are posted in call order, so the last three ConchJNI entries are
        // theirs.
        idle(0);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ConchJNI");
        assertEquals("RunJS Lq.admobapp.showRewardAdResult({\"type\":\"1\",\"desc\":\"\"})",
                logs.get(logs.size() - 3).msg);
        assertEquals("RunJS Lq.admobapp.showScreenAdResult({\"type\":\"1\",\"desc\":\"InterstitialAds: not loaded\"})",
                logs.get(logs.size() - 2).msg);
        // With no ad object, the rewarded interstitial still reports is loading, while the
        // interstitial reports not loaded.
        assertEquals("Lq.admobapp.showRewardedInterstitialAdResult("
                + "{\"type\":\"1\",\"desc\":\"RewardedInterstitialAds: is loading\"})", lastScript());
    }

    @Test
    public void bannerAddedAtBottomHiddenAndShownAgainWithoutSecondCreation() {
        MainActivity activity = start().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        int children = content.getChildCount();
        // A first request that fails offline is made again on the next call.
        setOnline(false);
        MainJSBridge.showBanner("");
        idle(1000);
        setOnline(true);
        MainJSBridge.showBanner("");
        // The repeated request ends a second later, online, and onAdLoaded is logged under
        // admob_bannerAds.
        idle(1000);
        assertTrue(ShadowLog.getLogsForTag("admob_bannerAds").stream().anyMatch(item -> item.msg.equals("onAdLoaded: ")));
        assertEquals(children + 1, content.getChildCount());
        FrameLayout banner = (FrameLayout) content.getChildAt(children);
        // The banner is a FrameLayout at the bottom of the content, wrapping the AdView.
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        assertTrue(banner.getChildAt(0) instanceof AdView);

        MainJSBridge.hiddenBanner("");
        idle(0);
        // Hiding keeps the frame in the content and only makes it gone.
        assertEquals(View.GONE, banner.getVisibility());
        MainJSBridge.showBanner("");
        idle(0);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // Showing again reuses the same frame, so the child count is unchanged.
        assertEquals(children + 1, content.getChildCount());
    }

    @Test
    public void launchDataAndUuidCarryAndroidId() {
        MainActivity activity = start().get();
        // Robolectric's Settings.Secure accepts writes, so ANDROID_ID gets a known value.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        // Neither call posts: the script is logged before lastScript runs, with no idle needed.
        MainJSBridge.getLaunchData("");
        assertEquals("Lq.admobapp.getLaunchDataResult({\"uuid\":\"a1b2c3\",\"sType\":0,\"sGameid\":0})", lastScript());
        MainJSBridge.getUuid("");
        assertEquals("Lq.admobapp.getUuid('a1b2c3')", lastScript());
    }

    @Test
    public void naviToAppViewsUrlWithGameIdElseUrlFail() {
        MainActivity activity = start().get();
        shadowOf(activity).clearNextStartedActivities();
        String json = "{\"gameid\":7,\"url\":\"drift://open\",\"url_fail\":\"https://store.example/drift\"}";
        // With gameid present, url gets ?gameid=7 appended as a query and is viewed.
        MainJSBridge.naviToApp(json);
        Intent viewed = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewed.getAction());
        assertEquals("drift://open?gameid=7", viewed.getDataString());

        // Only the store page can be viewed now: starting the url throws.
        shadowOf(activity.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://store.example/drift")), browser);
        MainJSBridge.naviToApp(json);
        assertEquals("https://store.example/drift", shadowOf(activity).getNextStartedActivity().getDataString());

        // A missing key leaves url_fail empty: nothing is viewed and nothing throws.
        MainJSBridge.naviToApp("{\"gameid\":7}");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void setItemStoresValueThatInitReadsOnRestart() {
        MainActivity activity = start().get();
        // setItem stores value under key through AppSharedUtil, read back here with a String
        // default.
        MainJSBridge.setItem("{\"key\":\"GAME_OPTION_GAMEURL\",\"value\":\"http://cdn.example/index.js\"}");
        assertEquals("http://cdn.example/index.js", AppSharedUtil.get(activity, "GAME_OPTION_GAMEURL", ""));

        // A restart keeps it and starts the engine with it.
        try {
            // A second start reads the stored URL and starts its engine with it as gameUrl.
            GameEngine engine = ReflectionHelpers.getField(start().get(), "mPlugin");
            assertEquals("http://cdn.example/index.js", engine.options.get("gameUrl"));
        } finally {
            // Main.game_option_gameUrl is static and outlives the test, so it is reset to the
            // value the launch test expects.
            Main.game_option_gameUrl = "http://stand.alone.version/index.js";
        }
    }

    @Test
    public void appOpenAdShowsOnCurrentActivityWhenAppReturnsToForeground() throws Exception {
        // Android creates the manifest's providers before the app starts; Robolectric does not
        // (robolectric#8461), so it is done here, from the manifest's entry.
        Application app = RuntimeEnvironment.getApplication();
        ProviderInfo info = app.getPackageManager().getProviderInfo(
                new ComponentName(app, InitializationProvider.class), PackageManager.GET_META_DATA);
        // GET_META_DATA loads the manifest's meta-data, where InitializationProvider finds the
        // initializers it runs on create.
        Robolectric.buildContentProvider(InitializationProvider.class).create(info);

        ActivityController<MainActivity> controller = start();
        idle(1000);
        controller.pause().stop();
        // Idling after stop runs what the app posted on going to the background.
        idle(1000);
        controller.restart().resume();
        // The stub logs the activity the ad is shown on, and that must be the activity brought
        // back.
        assertTrue(ShadowLog.getLogsForTag("AppOpenAd").stream()
                .anyMatch(item -> item.msg.equals("shown on " + controller.get())));
    }
}
