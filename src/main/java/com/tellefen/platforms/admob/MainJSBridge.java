/*
 * Receives calls from the game script through public static methods that each take one string, and
 * answers by running a matching Lq.admobapp function through ConchJNI.RunJS. Ad requests are
 * posted to Main.handler so they run on the main thread. Each creates its ad object in Main if SDK
 * initialisation has not done so yet, then passes an AdsCallback whose result is sent back to the
 * script as a JSON object with type and desc. The other methods return launch data and the device
 * id, open a URL described in JSON, and persist key/value pairs.
 */
package com.tellefen.platforms.admob;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import com.tellefen.platforms.admob.ads.BannerAds;
import com.tellefen.platforms.admob.ads.InterstitialAds;
import com.tellefen.platforms.admob.ads.RewardAds;
import com.tellefen.platforms.admob.ads.RewardedInterstitialAds;
import com.tellefen.platforms.common.ads.AdsCallback;
import com.tellefen.platforms.common.utils.AppSharedUtil;

import layaair.game.browser.ConchJNI;

import org.json.JSONException;
import org.json.JSONObject;

public class MainJSBridge {

	private static String TAG = Main.pfName + "_" + MainJSBridge.class.getSimpleName();

	public MainJSBridge() {
	}


	/**
	 * @discription: 显示激励广告，结果回调给 JS
	 *
	 */
	public static void showRewardAds(String ret){
		// The argument is only logged; which ad shows does not depend on it.
		Log.d(TAG,"===debuglog===showRewardAds: "+ret);
		// Ad display runs on the main thread.
		Main.handler.post(new Runnable() {
			@Override
			public void run() {
				//广告初始化完成前 rewardAds 可能为空
				if (Main.rewardAds == null)
					Main.rewardAds = new RewardAds();
				// The callback may fire well after run returns; each result is forwarded to the
				// script as it arrives.
				Main.rewardAds.showAds(new AdsCallback() {
					@Override
					public void showAdsResult(AdsCallbackObj obj) {
						JSONObject jsonObject = new JSONObject();

						try {
							Log.d(TAG,"回调结果："+obj.getType());
							jsonObject.put("type",obj.getType());
							jsonObject.put("desc",obj.getDesc());
							// JSONObject's text form is also a JavaScript object literal, so a
							// result with type t and desc d becomes
							// showRewardAdResult({"type":t,"desc":d}) and the script receives an
							// object argument.
							ConchJNI.RunJS("Lq.admobapp.showRewardAdResult("+jsonObject + ")");

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});
			}
		});
	}


	/**
	 * @discription: 显示插屏广告，结果回调给 JS
	 *
	 */
	public static void showScreenAds(String ret){
		Log.d(TAG,"===debuglog===showScreenAds: "+ret);
		Main.handler.post(new Runnable() {
			@Override
			public void run() {
				//广告初始化完成前 interstitialAds 可能为空
				if (Main.interstitialAds == null)
					Main.interstitialAds = new InterstitialAds();
				Main.interstitialAds.showAds(new AdsCallback() {
					@Override
					public void showAdsResult(AdsCallbackObj obj) {
						JSONObject jsonObject = new JSONObject();
						try {
							jsonObject.put("type",obj.getType());
							jsonObject.put("desc",obj.getDesc());
							Log.d(TAG,"~~~debuglog~showScreenAdResult~~~~"+jsonObject);
							// Same payload as the reward path, sent to showScreenAdResult instead.
							ConchJNI.RunJS("Lq.admobapp.showScreenAdResult("+jsonObject + ")");
						} catch (JSONException e) {
							e.printStackTrace();
						}


					}
				});
			}
		});
	}


	/**
	 * @discription: 显示激励插屏广告，结果回调给 JS
	 *
	 */
	public static void showRewardedInterstitialAd(String ret){
		Log.d(TAG,"===debuglog===showScreenAds: "+ret);
		Main.handler.post(new Runnable() {
			@Override
			public void run() {
				//广告初始化完成前 rewardedInterstitialAds 可能为空
				if (Main.rewardedInterstitialAds == null)
					Main.rewardedInterstitialAds = new RewardedInterstitialAds();
				Main.rewardedInterstitialAds.showAds(new AdsCallback() {
					@Override
					public void showAdsResult(AdsCallbackObj obj) {
						JSONObject jsonObject = new JSONObject();
						try {
							jsonObject.put("type",obj.getType());
							jsonObject.put("desc",obj.getDesc());
							Log.d(TAG,"~~~debuglog~showRewardedInterstitialAd~~~~"+jsonObject);
							// Reports to its own script function,
							// showRewardedInterstitialAdResult.
							ConchJNI.RunJS("Lq.admobapp.showRewardedInterstitialAdResult("+jsonObject + ")");
						} catch (JSONException e) {
							e.printStackTrace();
						}


					}
				});
			}
		});
	}


	/**
	 * @discription: 显示Banner广告
	 *
	 */
	public static void showBanner(String ret){
		Log.d(TAG,"===debuglog===showBanner: "+ret);
		Main.handler.post(new Runnable() {
			@Override
			public void run() {
				//广告初始化完成前 bannerAds 可能为空
				if (Main.bannerAds == null )
					Main.bannerAds = new BannerAds();
				Main.bannerAds.showBanner();
			}
		});
	}


	/**
	 * @discription: 隐藏Banner广告
	 *
	 */
	public static void hiddenBanner(String ret){
		Main.handler.post(new Runnable() {
			@Override
			public void run() {
				// Unlike showBanner, this never creates a banner; with none yet made, the posted
				// Runnable does nothing.
				if (Main.bannerAds != null)
					Main.bannerAds.hiddenBanner();
			}
		});
	}



	/**
	 * @discription: 向 JS 返回启动数据（uuid、sType、sGameid）
	 *
	 */
	public static void getLaunchData(String ret){
		// Runs directly on the calling thread, not through Main.handler. If a put throws, the
		// exception is printed and whatever fields were already added are still sent.
		JSONObject jsonObject = new JSONObject();

		try {

			jsonObject.put("uuid",Main.getDeviceId());
			jsonObject.put("sType",Main.sType);
			jsonObject.put("sGameid",Main.sGameid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.d(TAG,"~~~debuglog~getLaunchData~~~~"+jsonObject);
		ConchJNI.RunJS("Lq.admobapp.getLaunchDataResult("+jsonObject + ")");
	}


	/**
	 * @discription: 获取用户uuid
	 *
	 */
	public static void getUuid(String ret){
		// The id is embedded between single quotes as a string argument; when the lookup fails,
		// the script receives getUuid('').
		ConchJNI.RunJS("Lq.admobapp.getUuid('"+Main.getDeviceId() + "')");
	}


	/**
	 * @discription: 打开 url，失败时打开 url_fail
	 *
	 */
	public static void naviToApp(String ret){
		String url = "";
		String url_fail = "";
		int gameid = 0;
		//对象转化
		try{
			JSONObject j_obj = new JSONObject(ret);
			// Keys are read in order, so a missing key stops parsing there: without "gameid" all
			// three keep their defaults, while without "url_fail" the url and gameid are already
			// set.
			gameid = j_obj.getInt("gameid");
			url = j_obj.getString("url");
			url_fail = j_obj.getString("url_fail");

		}
		catch (JSONException e) {
			e.printStackTrace();
		}

		// "?gameid=" is appended whatever url already holds; for example url "u" with gameid 7
		// opens "u?gameid=7".
		url = url+"?gameid="+gameid;
		Log.d(TAG,"~~~debuglog~url~~~~"+url);
		Log.d(TAG,"~~~debuglog~url_fail~~~~"+url_fail);

		try {
			if (url.equals(""))
				return;
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			// If starting the view intent throws, for instance because no app handles the URI,
			// url_fail is opened instead, and a failure there is silently dropped.
			Main.mMainActivity.startActivity(intent);

		} catch (Exception e) {
			try {
				if (url_fail.equals(""))
					return;
				Uri uri = Uri.parse(url_fail);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				Main.mMainActivity.startActivity(intent);

			} catch (Exception e1) {
			}
		}

	}

	/**
	 * @Parma packName 包名
	 * @return: 包是否安装
	 */
	private static boolean checkPackInfo(String packName) {
		PackageInfo packageInfo = null;
		try {
			packageInfo = Main.mMainActivity.getPackageManager().getPackageInfo(packName, 0);
		} catch (PackageManager.NameNotFoundException e) {

			e.printStackTrace();
		}
		if (packageInfo == null) {
			return false;
		} else {
			return true;
		}

	}


	/**
	 * @Parma key 存储的key名
	 * 		  value 存储的value名
	 * @discription:持久化存储接口
	 *
	 */
	public static void setItem(String ret){
		//对象转化
		String key = "";
		String value = "";
		try{
			JSONObject j_obj = new JSONObject(ret);
			key = j_obj.getString("key");
			value = j_obj.getString("value");
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
		// Runs even when parsing failed, with whatever key and value were read by then. The keys
		// GAME_OPTION_LOCALIZE and GAME_OPTION_GAMEURL are the ones Main.init reads back at the
		// next start.
		AppSharedUtil.put(Main.mMainActivity,key,value);
	}
}
