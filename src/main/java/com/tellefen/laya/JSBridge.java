/*
 * Posts the splash's dismissal from the calling script thread to the UI thread of the activity in
 * mMainActivity.
 */
package com.tellefen.laya;

import android.app.Activity;

/**
 * Called by the game's script through the engine.
 */
public class JSBridge {
	/**
	 * Null until assigned, so hideSplash throws NullPointerException if it runs before then.
	 */
	public static Activity mMainActivity = null;

	/**
	 * The script calls this once it has drawn. The splash closes on the UI thread.
	 */
	public static void hideSplash() {
		mMainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				MainActivity.mSplashDialog.dismissSplash();
			}
		});
	}
}
