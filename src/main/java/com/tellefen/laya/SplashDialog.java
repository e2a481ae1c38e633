/*
 * Shows the splash layout in a dialog; showSplash and dismissSplash just forward to Dialog's show
 * and dismiss.
 */
package com.tellefen.laya;

import android.app.Dialog;
import android.content.Context;

import com.tellefen.amazingdrift.R;

/**
 * The splash that covers the screen while the engine starts: a plain full-screen placeholder.
 */
public class SplashDialog extends Dialog {

	public SplashDialog(Context context) {
		// The theme hides both the title bar and the status bar.
		super(context, android.R.style.Theme_NoTitleBar_Fullscreen);
		setContentView(R.layout.splash);
	}

	public void showSplash() {
		show();
	}

	public void dismissSplash() {
		dismiss();
	}
}
