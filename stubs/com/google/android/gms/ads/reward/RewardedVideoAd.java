package com.google.android.gms.ads.reward;

import android.content.Context;

/** Stand-in for a rewarded video ad (ads are not rebuilt here): it is never loaded. */
public class RewardedVideoAd {
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }

    public void resume(Context context) {
    }

    public void pause(Context context) {
    }

    public void destroy(Context context) {
    }
}
