package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Stand-in for the ad SDK (not served): an ad request. It carries nothing; the stand-in ads ask it
 * how their load ends.
 */
public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }

    /** Null when a load for the unit id succeeds now, else its error: no unit id, or no network. */
    public LoadAdError loadError(Context context, String adUnitId) {
        // The SDK's AdRequest has no such method; in this stub it decides how every load ends.
        if (adUnitId.isEmpty()) {
            return new LoadAdError(1, "no ad unit id");
        }
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        return network == null || !network.isConnected() ? new LoadAdError(2, "no network") : null;
    }
}
