/*
 * Relays process lifecycle events to an AppOpenAds. Only ON_START is acted on, by calling its
 * onStart, and calls flagged onAny are ignored. When a MethodCallsLogger is passed, onStart runs
 * only if the logger approves the call.
 */
package com.tellefen.platforms.admob.ads;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppOpenAds_LifecycleAdapter implements GeneratedAdapter {
    final AppOpenAds mReceiver;

    AppOpenAds_LifecycleAdapter(AppOpenAds receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }

        if (event == Lifecycle.Event.ON_START) {
            if (!hasLogger || logger.approveCall("onStart", 1)) {
                this.mReceiver.onStart();
            }

            return;
        }
    }
}
