package com.zalnera.sdk.carrieroperator.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zalnera.sdk.carrieroperator.CarrierLog;
import com.zalnera.sdk.carrieroperator.callback.ResultCallback;

/**
 * What is known of the user's China Mobile free-data package: number, whether free play is
 * allowed (ordered), the order channel and its page.
 */
public class CmccPreferences {

    private static final String PREFS = "carrier_cmcc";

    /**
     * Private mode. Every getter falls back to null or false when nothing is stored, which reads
     * as not ordered.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getNumber(Context context) {
        return prefs(context).getString("number", null);
    }

    public static void setNumber(Context context, String number) {
        // commit() writes synchronously and blocks the calling thread, but a read right after this
        // returns sees the new value.
        prefs(context).edit().putString("number", number).commit();
    }

    /** Free play is allowed only with an ordered package. */
    public static boolean isPlayAllowed(Context context) {
        return prefs(context).getBoolean("play_allowed", false);
    }

    public static void setPlayAllowed(Context context, boolean allowed) {
        // Same synchronous commit as setNumber.
        prefs(context).edit().putBoolean("play_allowed", allowed).commit();
    }

    public static String getChannel(Context context) {
        return prefs(context).getString("channel", null);
    }

    public static String getChannelUrl(Context context) {
        return prefs(context).getString("channel_url", null);
    }

    /** The package was ordered through another channel than this app's. */
    public static boolean isDifferentChannel(Context context) {
        return prefs(context).getBoolean("different_channel", false);
    }

    public static String getCmPkg(Context context) {
        return prefs(context).getString("pkg", null);
    }

    public static boolean isBoughtPlay(Context context) {
        return prefs(context).getBoolean("bought_play", false);
    }

    public static boolean isUnboughtPlay(Context context) {
        return prefs(context).getBoolean("unbought_play", false);
    }

    public static boolean isSportBtnShow(Context context) {
        return prefs(context).getBoolean("sport_btn_show", false);
    }

    /** Looks up the order page: known only from the order channel; without one, a failure. */
    public static void fetchFlowUrl(Context context, ResultCallback callback) {
        // The url is read before the null check, but with a null callback nothing is reported.
        // Success carries no url, so callers read it through getChannelUrl.
        String url = getChannelUrl(context);
        if (callback == null) {
            return;
        }
        // An empty stored url counts as not ordered, the same as none.
        if (TextUtils.isEmpty(url)) {
            CarrierLog.logInfo("cmcc flow url: not ordered");
            callback.onFailure("not ordered");
        } else {
            callback.onSuccess();
        }
    }
}
