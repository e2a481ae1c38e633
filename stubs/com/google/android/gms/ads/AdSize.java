package com.google.android.gms.ads;

/** Stand-in for the ad SDK (not served): a banner size. */
public class AdSize {
    /**
     * This stub's SMART_BANNER carries no width or height, unlike the SDK's.
     */
    public static final AdSize SMART_BANNER = new AdSize();
}
