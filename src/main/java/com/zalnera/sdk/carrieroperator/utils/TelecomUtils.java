/*
 * Keeps telecom-channel values in one private SharedPreferences file shared by every method: the
 * order URL, three boolean play and button flags, the phone number and the ordered account. The
 * URL and boolean accessors catch any exception, log it and then delete the key, so a later read
 * starts from the default. The number and account accessors have no such guard and let exceptions
 * reach the caller. Every write uses commit, so the value is on disk when the setter returns.
 */
package com.zalnera.sdk.carrieroperator.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.support.annotation.NonNull;

import com.zalnera.sdk.carrieroperator.CarrierLog;

/**
 * 电信运营商辅助SharedPreferences保存
 */
public class TelecomUtils {
    /**
     * These two are public and non-final, so any caller can reassign them for the whole process.
     */
    public static String platformName = "android";
    public static String telecomName = "teletom";
    /**
     * Reads look only under this file name and the keys below, so changing any of them makes
     * previously stored values unreachable.
     */
    private static String prefsFileName = "carrier_telecom";
    private static String showUrlKey = "show_url";
    private static String isBoughtPlayKey = "is_bought_play";
    private static String isUnboughtPlayKey = "is_unbought_play";
    private static String isSportBtnShowKey = "is_sport_btn_show";

    public static String getOrderUrl(@NonNull Context context) {
        String showUrl = null;
        try {
            SharedPreferences pref = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            // Returns null when no URL has been stored. The value is written by setTelecomUrl.
            showUrl = pref.getString(showUrlKey, null);
        } catch (Exception e) {
            CarrierLog.logException("getTelecomurl" + e, e);
            // A failed read, such as a value of another type under this key, removes the key so
            // that the next call returns null instead of failing again.
            removePref(context, showUrlKey);
        }
        return showUrl;
    }

    /**
     * 设置电信运营商url
     */
    public static void setTelecomUrl(Context context, String url) {
        try {
            SharedPreferences preferences = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(showUrlKey, url);
            editor.commit();
        } catch (Exception e) {
            CarrierLog.logException("setTelecomNumberChannel error:" + e, e);
            // On failure the URL key is removed rather than left holding an earlier value.
            removePref(context, showUrlKey);
        }
    }

    public static void setSportBtnShow(Context context, boolean isSportBtnShow) {
        try {
            SharedPreferences preferences = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(TelecomUtils.isSportBtnShowKey, isSportBtnShow);
            editor.commit();
        } catch (Exception e) {
            CarrierLog.logException("setIsSportBtnShow error:" + e, e);
            removePref(context, isSportBtnShowKey);
        }
    }

    @SuppressLint("CommitPrefEdits")
    private static void removePref(@NonNull Context context, @NonNull String key) {
        try {
            SharedPreferences pref = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.remove(key);
            editor.commit();
        } catch (Exception e) {
            CarrierLog.logException("getTelecom" + e, e);
        }
    }

    public static void setBoughtPlay(Context context, boolean isBoughtPlay) {
        try {
            SharedPreferences preferences = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(TelecomUtils.isBoughtPlayKey, isBoughtPlay);
            editor.commit();
        } catch (Exception e) {
            CarrierLog.logException("setIsBoughtPlay error:" + e, e);
            removePref(context, isBoughtPlayKey);
        }
    }

    public static boolean isSportBtnShow(@NonNull Context context) {
        // Defaults to false both when the key is missing and when the read fails.
        boolean isSuportBtnShow = false;
        try {
            SharedPreferences pref = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            isSuportBtnShow = pref.getBoolean(isSportBtnShowKey, false);
        } catch (Exception e) {
            CarrierLog.logException("isSportBtnShow" + e, e);
            removePref(context, isSportBtnShowKey);
        }
        return isSuportBtnShow;
    }

    public static void setUnboughtPlay(Context context, boolean isUnboughtPlay) {
        try {
            SharedPreferences preferences = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(isUnboughtPlayKey, isUnboughtPlay);
            editor.commit();
        } catch (Exception e) {
            CarrierLog.logException("setIsUnboughtPlay error:" + e, e);
            removePref(context, isUnboughtPlayKey);
        }
    }

    /**
     * 读取未订购播放标记，读取出错时返回true
     */
    public static boolean isUnboughtPlay(@NonNull Context context) {
        // Starts at true, so the catch path returns true. A missing key reads as false, so only an
        // exception gives true without a stored value.
        boolean isUnboughtPlay = true;
        try {
            SharedPreferences pref = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            isUnboughtPlay = pref.getBoolean(isUnboughtPlayKey, false);
        } catch (Exception e) {
            CarrierLog.logException("getIsUnboughtPlay" + e, e);
            removePref(context, isUnboughtPlayKey);
        }
        return isUnboughtPlay;
    }

    /** The China Telecom number the channel service gave for this phone, or null. */
    public static String getCachedNumber(Context context) {
        // Reads the key written by setNumber. Unlike the guarded accessors, a read failure here
        // propagates to the caller.
        return context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).getString("number", null);
    }

    /** The phone's own number (the one the channel service gave). */
    public static String getTelecomNumber(Context context) {
        return getCachedNumber(context);
    }

    public static void setNumber(Context context, String number) {
        // Storing null removes the key, since SharedPreferences treats a null string as a removal,
        // so a later read returns null.
        context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit().putString("number", number).commit();
    }

    /** The account the free-data package is ordered for, or null when none is ordered. */
    public static String getOrderAccount(Context context) {
        return context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).getString("order_account", null);
    }

    public static void setOrderAccount(Context context, String account) {
        // Passing null or an empty string makes isTelecomOrdered return false afterwards, the same
        // as when no account was ever stored.
        context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit().putString("order_account", account).commit();
    }

    public static boolean isTelecomOrdered(Context context) {
        return !TextUtils.isEmpty(getOrderAccount(context));
    }
}
