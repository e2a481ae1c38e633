package com.google.android.gms.ads.rewarded;

/** Stand-in for the ad SDK (not served): the reward a user earned. */
public class RewardItem {
}
