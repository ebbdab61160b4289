package com.blankj.utilcode.util;

import android.Manifest;
import android.content.pm.PackageManager;
import android.telephony.SmsManager;

/** Stand-in for utilcode's PhoneUtils (the served 1.30.7 lacks sendSmsSilent). */
public final class PhoneUtils {
    /**
     * Sends the text to the number with no user interface. Without SEND_SMS it throws
     * SecurityException, as the platform does.
     */
    public static void sendSmsSilent(String phoneNumber, String content) {
        if (Utils.getApp().checkCallingOrSelfPermission(Manifest.permission.SEND_SMS)
                != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("Sending SMS needs " + Manifest.permission.SEND_SMS);
        }
        SmsManager.getDefault().sendTextMessage(phoneNumber, null, content, null, null);
    }
}
