/*
 * Keeps app-wide platform state in static fields and sets it up once through init, which
 * MainActivity.onCreate calls. init stores the activity, reads two saved engine options, creates a
 * main-thread Handler, asks for write-storage permission if missing and starts the Mobile Ads SDK.
 * MainJSBridge reads these fields when the game calls in, posting ad work to handler and reusing
 * or creating the ad objects held here. init has to run first, since handler and mMainActivity are
 * null until it does.
 */
package com.tellefen.platforms.admob;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.tellefen.platforms.admob.ads.AppOpenAds;
import com.tellefen.platforms.admob.ads.BannerAds;
import com.tellefen.platforms.admob.ads.InterstitialAds;
import com.tellefen.platforms.admob.ads.RewardAds;
import com.tellefen.platforms.admob.ads.RewardedInterstitialAds;
import com.tellefen.platforms.common.utils.AppSharedUtil;

import java.util.ArrayList;
import java.util.List;

public class Main {
    /**
     * Prefix for the log tags here and in MainJSBridge.
     */
    public static String pfName = "admob";
    private static String TAG = pfName + "_Main";
    /**
     * Its callback returns false and handles no messages; it exists only so Runnables posted from
     * any thread run on the main looper.
     */
    public static Handler handler;
    public static Activity mMainActivity;//入口activity
    public static BannerAds bannerAds;//Banner广告
    public static RewardAds rewardAds;//激励广告
    public static InterstitialAds interstitialAds;//插屏广告
    public static RewardedInterstitialAds rewardedInterstitialAds;//激励插屏广告
    public static AppOpenAds appOpenAds;//AOA广告
    /**
     * Filled with the permissions found not granted during the latest requestPermissions call;
     * cleared at the start of each call.
     */
    public static List<String> denyPermList = new ArrayList();
    /**
     * Literal defaults for the two engine options MainActivity.initEngine passes to GameEngine;
     * init replaces them with stored values when present.
     */
    public static String game_option_localize = "true";
    public static String game_option_gameUrl = "http://stand.alone.version/index.js";
    public static Boolean isDebug = false;
    /**
     * sType and sGameid keep 0 in the code here; getLaunchData reports them to the script.
     */
    public static int sType = 0;
    public static int sGameid = 0;

    public static String[] subPortal;
    public static String scene;


    public static void init(Activity mainActivity) {
        mMainActivity = mainActivity;
        // Stored options, as the game saved them through setItem. Where a key is absent, the
        // current field value is the default.
        game_option_localize = (String) AppSharedUtil.get(mMainActivity, "GAME_OPTION_LOCALIZE", game_option_localize);
        game_option_gameUrl = (String) AppSharedUtil.get(mMainActivity, "GAME_OPTION_GAMEURL", game_option_gameUrl);

        handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                return false;
            }
        });
        // Empty string if the Android ID lookup fails.
        String deviceId = getDeviceId();
        Log.i(TAG,"====debuglog main init success===="+deviceId);
        requestPermissions();
        //广告初始化
        initAd();

    }

     /**
      * Checks each permission in the list; if all are granted it returns without prompting,
      * otherwise it requests the whole list, not only the denied ones, under request code 0.
      */
     public static void  requestPermissions(){
        String[] permissionList = {"android.permission.WRITE_EXTERNAL_STORAGE"};
        denyPermList.clear();
        for (int i = 0; i < permissionList.length; i++) {
            boolean isGranted = (ContextCompat.checkSelfPermission(mMainActivity, permissionList[i]) == PackageManager.PERMISSION_GRANTED);
            if (!isGranted) {
                denyPermList.add(permissionList[i]);
            }
        }
        if (denyPermList.size() == 0) return;

        ActivityCompat.requestPermissions(mMainActivity, permissionList, 0);//申请权限
    }

    public static void onRequestPermissionsResult(int requestCode, String[] perms, int[] grantResults){
        Log.d("test","===debuglog==permission=requestCode: "+requestCode);
        // Only request code 0, the one requestPermissions uses, is examined.
        if(requestCode==0){
            if(grantResults.length>0){
                int storageResult = grantResults[0];

            }
        }
    }

    private static void initAd() {
        // The four ad objects are created when MobileAds finishes initializing; MainJSBridge creates
        // one that the game asks for sooner. AppOpenAds is created at once, without waiting.
        MobileAds.initialize(mMainActivity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                bannerAds =  new BannerAds();
                rewardAds = new RewardAds();
                interstitialAds = new InterstitialAds();
                rewardedInterstitialAds = new RewardedInterstitialAds();

            }
        });
        appOpenAds = new AppOpenAds();
    }

    public static void onResume(){
    }
    /**
     * Reads Settings.Secure.ANDROID_ID through the application's content resolver. Every Throwable
     * is swallowed, so a null mMainActivity or a failing lookup yields "" rather than an
     * exception.
     */
    public static String getDeviceId() {
        String uuid = "";
        try {
            uuid = Settings.Secure.getString(mMainActivity.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
        }catch(Throwable t) {

        }
        return uuid;
    }
}
