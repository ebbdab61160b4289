package com.example.utils;

public class AppConst {
    public static final String COS_PROFILE = "daily";
    public static final int INTRO_ACTIVTY_RESULT_CODE = 101;
    public static final int SHARE_ACTIVTY_RESULT_CODE = 100;
    /**
     * Sent as Message.arg1 to Main2Activity.mHandler by the floating add button, with an empty
     * status.
     */
    public static final int COPY_MESSAGE = 50;
    /**
     * Sent as Message.arg1 when a new status is sent by SMS.
     */
    public static final int NEW_MESSAGE = 51;
    public static final String PROMO_STR = "Your dialed number is powered off or out of coverage? Mobilink NotifyMe notifies you via SMS when your called number is powered on. Send SUB to 6528 for subscription! ";
    public static final String SHORT_CODE = "";
    public static final String DEFAULT_USER_NAME ="";

}
