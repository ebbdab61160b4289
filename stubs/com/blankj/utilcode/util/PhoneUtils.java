package com.blankj.utilcode.util;

import android.telephony.SmsManager;

/** Stand-in for utilcode's PhoneUtils (the served 1.30.7 lacks sendSmsSilent). */
public final class PhoneUtils {
    /** Sends the text to the number with no user interface; needs SEND_SMS. */
    public static void sendSmsSilent(String phoneNumber, String content) {
        SmsManager.getDefault().sendTextMessage(phoneNumber, null, content, null, null);
    }
}
