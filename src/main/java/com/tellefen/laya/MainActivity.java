/*
 * Hosts the game in a full-screen activity. onCreate stores itself in JSBridge.mMainActivity, sets
 * up the ad and permission layer through Main.init, and shows a splash. It then loads config.ini
 * and runs the update check; only when that check reports 1 does initEngine build the GameEngine
 * plugin and make its view the content. When the network check fails, a dialog offers the wireless
 * settings, and the return from that screen re-runs the whole check through onActivityResult. The
 * isLoad flag guards lifecycle forwarding, because onPause, onResume and onDestroy can arrive
 * before the engine exists.
 */
package com.tellefen.laya;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;

import com.tellefen.platforms.admob.Main;

import java.io.InputStream;

import layaair.autoupdateversion.AutoUpdateAPK;
import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;
import layaair.game.Market.GameEngine;
import layaair.game.config.config;

public class MainActivity extends Activity {
	/**
	 * Both stay null until initEngine runs; every use of mPlugin outside initEngine sits behind
	 * isLoad.
	 */
	private IPlugin mPlugin = null;
	private IPluginRuntimeProxy mProxy = null;
	boolean isLoad = false;
	boolean isExit = false;
	/**
	 * Request code given to the settings screen so onActivityResult can recognise its return; any
	 * other code is ignored there.
	 */
	public static final int AR_CHECK_UPDATE = 1;
	/**
	 * Static, so it is reachable without a MainActivity reference; each onCreate replaces it with
	 * a new dialog.
	 */
	public static SplashDialog mSplashDialog;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestFeature must come before any content view is set, which holds here because
		// setContentView only happens later in initEngine.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		JSBridge.mMainActivity = this;
		// Runs before the update check, so the stored localize and gameUrl options it reads are in
		// place when initEngine hands them to the engine.
		Main.init(this);

		mSplashDialog = new SplashDialog(this);
		mSplashDialog.showSplash();
		// The engine is not started here; the callback chain inside checkApkUpdate decides whether
		// initEngine runs or the activity finishes.
		checkApkUpdate(this);
	}


	public void initEngine() {
		mProxy = new RuntimeProxy(this);

		mPlugin = new GameEngine(this);
		// The proxy and both options are set before game_plugin_init, and the view is fetched only
		// after it.
		mPlugin.game_plugin_set_runtime_proxy(mProxy);
		mPlugin.game_plugin_set_option("localize", Main.game_option_localize);
		mPlugin.game_plugin_set_option("gameUrl", Main.game_option_gameUrl);
		mPlugin.game_plugin_init(3);

		setContentView(mPlugin.game_plugin_get_view());
		// Set last, so the lifecycle methods begin forwarding only once the engine and its view
		// exist.
		isLoad = true;

	}


	public boolean isOpenNetwork(Context context) {
		// With m_bCheckNetwork off the device is treated as online without querying; otherwise a
		// null active network, or one not available or not connected, gives false.
		boolean isCheckNetwork = config.GetInstance().m_bCheckNetwork;
		if (!isCheckNetwork)
			return true;
		ConnectivityManager connManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		return !(connManager.getActiveNetworkInfo() == null
				|| !connManager.getActiveNetworkInfo().isAvailable() || !connManager
				.getActiveNetworkInfo().isConnected());
	}

	public void settingNetwork(final Context context, final int requestCode) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("连接失败，请检查网络或与开发商联系").setMessage("是否对网络进行设置?");
		builder.setPositiveButton("是", new OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = null;
				try {
					// Build.VERSION.SDK is a string parsed here; a level above 10 opens
					// ACTION_WIRELESS_SETTINGS, while 10 or below targets the settings component
					// directly. Any exception is only printed, and no further step follows.
					if (Integer.valueOf(android.os.Build.VERSION.SDK) > 10) {
						intent = new Intent(
								android.provider.Settings.ACTION_WIRELESS_SETTINGS);
					} else {
						intent = new Intent();
						ComponentName comp = new ComponentName("com.android.settings",
								"com.android.settings.WirelessSettings");
						intent.setComponent(comp);
						intent.setAction("android.intent.action.VIEW");
					}
					((Activity) context).startActivityForResult(intent,
							requestCode);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		builder.setNegativeButton("否", new OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
				((Activity) context).finish();
			}
		});
		AlertDialog alert = builder.create();
		// Touches outside do not dismiss the dialog, so the user has to pick one of the two
		// buttons.
		alert.setCanceledOnTouchOutside(false);
		alert.show();
	}

	/**
	 * Three outcomes: offline shows the settings dialog and never calls callback;
	 * IsHandleUpdateAPK absent or "0" calls back with 1 at once; any other value lets
	 * AutoUpdateAPK decide and passes its result through.
	 */
	public void checkApkUpdate(Context context, final ValueCallback<Integer> callback) {
		if (isOpenNetwork(context)) {
			if (!"0".equals(config.GetInstance().getProperty("IsHandleUpdateAPK", "0"))) {
				Log.e("0","==============Java流程 checkApkUpdate");
				new AutoUpdateAPK(context,new ValueCallback<Integer>() {
					@Override
					public void onReceiveValue(Integer integer) {
						Log.e("",">>>>>>>>>>>>>>>>>>");
						callback.onReceiveValue(integer);
					}
				});
			} else {
				Log.e("0","==============Java流程 checkApkUpdate 不许要自己管理update" );
				callback.onReceiveValue(1);
			}
		} else {
			settingNetwork(context, AR_CHECK_UPDATE);
		}
	}


	public void checkApkUpdate(Context context) {
		// The config is loaded again on every call, including retries from onActivityResult, so
		// the network flag and IsHandleUpdateAPK are always read fresh.
		InputStream is = getClass().getResourceAsStream("/assets/config.ini");
		config.GetInstance().init(is);
		checkApkUpdate(context, new ValueCallback<Integer>() {
			@Override
			public void onReceiveValue(Integer ret) {
				if (ret == 1) {	//1 表示继续启动引擎
					initEngine();
				} else {
					// Any result other than 1 closes the activity without starting the engine.
					finish();
				}
			}
		});
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case AR_CHECK_UPDATE:
				// resultCode is ignored; if the device is still offline the re-run simply shows
				// the settings dialog again.
				checkApkUpdate(this);
				break;
			default:
				break;
		}
	}


	@Override
	protected void onPause() {
		super.onPause();
		if (isLoad) {
			mPlugin.game_plugin_onPause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isLoad) {
			mPlugin.game_plugin_onResume();
		}
		// Called whether or not the engine is loaded.
		Main.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (isLoad) {
			mPlugin.game_plugin_onDestory();
		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
		Log.d("test","===debuglog===requestCode: "+requestCode);
		// Forwarded so Main can handle the storage request it issued with code 0.
		Main.onRequestPermissionsResult(requestCode,permissions,grantResults);
	}
}
