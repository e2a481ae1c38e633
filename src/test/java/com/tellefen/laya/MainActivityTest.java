/*
 * Starts MainActivity under Robolectric and checks its launch: the engine it builds and shows, the
 * splash, both answers to the offline dialog, the update check, lifecycle forwarding, the storage
 * permission and closing the splash from another thread. setOnline must run before start, since
 * the activity checks the network while starting; MainJSBridgeTest reuses it. logs returns the
 * messages under one tag, in order.
 */
package com.tellefen.laya;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import layaair.game.Market.GameEngine;
import layaair.game.config.config;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static MainActivity start() {
        // setup runs create, start, postCreate, resume and visible, so on return the network check
        // is done and the engine or the offline dialog is up.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    public static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Online is a connected Wi-Fi network; offline is no active network at all.
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @Test
    public void startShowsSplashAndStartsEngineAsContent() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.tellefen.amazingdrift");
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        GameEngine engine = ReflectionHelpers.getField(activity, "mPlugin");
        assertTrue(engine.proxy instanceof RuntimeProxy);
        assertEquals("true", engine.options.get("localize"));
        assertEquals("http://stand.alone.version/index.js", engine.options.get("gameUrl"));
        assertEquals(3, engine.initFlags);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The engine's view is the content frame's first child; views added later follow it.
        assertSame(engine.game_plugin_get_view(), content.getChildAt(0));
        assertTrue(MainActivity.mSplashDialog.isShowing());
        assertSame(activity, JSBridge.mMainActivity);
    }

    @Test
    public void offlineYesOpensSettingsAndComingBackRechecks() {
        setOnline(false);
        MainActivity activity = start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("连接失败，请检查网络或与开发商联系", shadowOf(dialog).getTitle().toString());
        // While offline, nothing loads until the dialog is answered.
        assertFalse(activity.isLoad);

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, settings.intent.getAction());
        // The settings screen is started for result, so its return reaches the activity with
        // AR_CHECK_UPDATE.
        assertEquals(MainActivity.AR_CHECK_UPDATE, settings.requestCode);

        setOnline(true);
        // The network is back before the return, and even RESULT_CANCELED leads to a load, so the
        // return path does not need RESULT_OK.
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isLoad);
    }

    @Test
    public void offlineNoClosesActivity() {
        setOnline(false);
        MainActivity activity = start();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The negative answer finishes the activity and never loads.
        assertTrue(activity.isFinishing());
        assertFalse(activity.isLoad);
    }

    @Test
    public void updateCheckAsksAutoUpdateWhenConfigHandlesUpdates() {
        MainActivity activity = start();
        // config comes from GetInstance, so feeding it IsHandleUpdateAPK=1 after start changes
        // what checkApkUpdate reads.
        config.GetInstance().init(new ByteArrayInputStream("IsHandleUpdateAPK=1\n".getBytes()));
        List<Integer> answers = new ArrayList<>();
        activity.checkApkUpdate(activity, answers::add);
        assertEquals(List.of(1), answers);
        assertTrue(logs("").contains(">>>>>>>>>>>>>>>>>>"));
    }

    @Test
    public void lifecycleReachesEngineOnlyOnceLoaded() {
        setOnline(false);
        // Offline, a full lifecycle logs nothing under GameEngine: no call reaches an engine that
        // never loaded.
        Robolectric.buildActivity(MainActivity.class).setup().pause().resume().pause().stop().destroy();
        assertTrue(logs("GameEngine").isEmpty());

        setOnline(true);
        // Online, resume, pause and destroy reach the engine; stop adds no entry between pause and
        // destroy.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        List<String> engine = logs("GameEngine");
        // Only the last three entries are compared, so whatever the engine logged while starting
        // is ignored.
        assertEquals(List.of("onResume", "onPause", "onDestory"), engine.subList(engine.size() - 3, engine.size()));
    }

    @Test
    public void permissionAskedOnlyWhenMissingAndResultHandedToMain() {
        MainActivity activity = start();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Robolectric grants no permission at first, so the storage permission is asked for with
        // request code 0.
        assertEquals(0, request.requestCode);
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        // The system's answer is delivered by a direct call, and the activity logs its request
        // code under tag test.
        activity.onRequestPermissionsResult(0, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(logs("test").contains("===debuglog==permission=requestCode: 0"));

        shadowOf(activity.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        // With the permission granted, a new start asks for nothing.
        assertNull(shadowOf(start()).getLastRequestedPermission());
    }

    @Test
    public void hideSplashFromScriptClosesSplashOnUiThread() throws InterruptedException {
        start();
        Thread script = new Thread(JSBridge::hideSplash);
        script.start();
        script.join();
        // The script thread has ended, yet the splash shows until idling the main looper runs the
        // posted dismissal.
        assertTrue(MainActivity.mSplashDialog.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(MainActivity.mSplashDialog.isShowing());
    }
}
