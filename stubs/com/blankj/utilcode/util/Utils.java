package com.blankj.utilcode.util;

import android.app.Application;

/**
 * Stand-in for utilcode's Utils (the served 1.30.7 lacks PhoneUtils.sendSmsSilent): no util here
 * needs the application, so init keeps nothing.
 */
public final class Utils {
    public static void init(Application application) {
    }
}
