package com.blankj.utilcode.util;

import android.app.Application;

/**
 * Stand-in for utilcode's Utils (the served 1.30.7 lacks PhoneUtils.sendSmsSilent): keeps the
 * application that PhoneUtils checks the SMS permission with.
 */
public final class Utils {
    private static Application app;

    public static void init(Application application) {
        app = application;
    }

    static Application getApp() {
        return app;
    }
}
