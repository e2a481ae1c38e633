package com.google.android.gms.ads.initialization;

/** Stand-in for the ad SDK (not served): the status of a finished initialization. */
public class InitializationStatus {
}
