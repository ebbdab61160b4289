package com.google.android.gms.ads.reward;

/** Stand-in for a rewarded ad's reward (ads are not rebuilt here). */
public interface RewardItem {
    String getType();

    int getAmount();
}
