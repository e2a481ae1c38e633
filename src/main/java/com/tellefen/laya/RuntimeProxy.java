/*
 * Implements IPluginRuntimeProxy by storing only the activity passed to its constructor.
 */
package com.tellefen.laya;

import android.app.Activity;

import layaair.game.IMarket.IPluginRuntimeProxy;

/**
 * The engine's way back to the app: it keeps the activity it runs in.
 */
public class RuntimeProxy implements IPluginRuntimeProxy {
	private Activity mActivity;

	public RuntimeProxy(Activity activity) {
		mActivity = activity;
	}
}
