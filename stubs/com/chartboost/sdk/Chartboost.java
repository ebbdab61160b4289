package com.chartboost.sdk;

import android.app.Activity;

/** Stand-in for the Chartboost ad SDK, which is not rebuilt here: it never loads an ad. */
public class Chartboost {
    public static void startWithAppId(Activity activity, String appId, String appSignature) {
    }
}
