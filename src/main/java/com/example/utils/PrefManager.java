package com.example.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The static accessors use the static pref, which only the constructor assigns.
 * PrefManager.getInstance must therefore run once before any of them, or they throw
 * NullPointerException.
 */
public class PrefManager {
    static SharedPreferences pref;
    static SharedPreferences.Editor editor;
    Context _context;
    private static PrefManager instance;
    int PRIVATE_MODE = 0;
    private static final String PREF_NAME = "myStatus";
    private static final String USER_NAME = "userName";
    private static final String SHORT_CODE = "shortCode";
    private static final String PROMOTION_STRING = "promotion";
    private static final String COS_PROFILE = "cosProfile";
    private static final String TAG = PrefManager.class.getSimpleName();

    private PrefManager(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        instance = this;
    }

    /**
     * Only the first context is kept. Later calls return the same instance and ignore their
     * argument.
     */
    public static PrefManager getInstance(Context context) {
        if (instance == null) {
            instance = new PrefManager(context);
        }
        return instance;

    }

    public static void setShortCode(String shortCode) {

        editor = pref.edit();
        editor.putString(SHORT_CODE, shortCode);
        // commit writes synchronously, so a following getter sees the new value.
        editor.commit();
    }

    public static String getShortCode() {
        // Falls back to AppConst.SHORT_CODE, so the caller cannot tell a missing value from a
        // stored one.
        return pref.getString(SHORT_CODE, AppConst.SHORT_CODE);
    }

    // Returns "-1" when no short code has been stored yet
    public static String getShortCodeWithoutDefault() {
        return pref.getString(SHORT_CODE, "-1");
    }

    public String getProfile() {
        return pref.getString(COS_PROFILE, AppConst.COS_PROFILE);
    }

    public static void setPromotionString(String prom) {
        editor = pref.edit();
        editor.putString(PROMOTION_STRING, prom);
        editor.commit();
    }

    public static String getPromotionString() {
        return pref.getString(PROMOTION_STRING, AppConst.PROMO_STR);
    }


    public static void setUserName(String username) {
        editor = pref.edit();
        editor.putString(USER_NAME, username);
        editor.commit();
    }

    public static String getUserName() {
        // CommandMapping treats a value equal to this default as "not yet entered".
        return pref.getString(USER_NAME, AppConst.DEFAULT_USER_NAME);
    }
}
