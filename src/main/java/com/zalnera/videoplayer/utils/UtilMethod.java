package com.zalnera.videoplayer.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.PowerManager;
import android.text.TextUtils;

import com.zalnera.sdk.BipHelper;
import com.zalnera.videoplayer.PPTVVideoViewManager;
import com.zalnera.videoplayer.statistics.DacBaseInfo;

import java.util.UUID;

/**
 * Helpers of the player: the device id, screen state, the play info and the base of the DAC logs.
 */
public class UtilMethod {

    private static final String PREFS = "pptv_sdk_util";

    /** A random id made once and kept in the preferences. */
    public static synchronized String getUUID(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String uuid = sp.getString("uuid", null);
        // An empty stored id is replaced too.
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            // apply() writes in the background, and the in-memory preferences already return the
            // id on the next call.
            sp.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }

    public static boolean isScreenOn(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A missing PowerManager counts as screen off.
        return pm != null && pm.isInteractive();
    }

    /** Keeps the play info the streaming SDK answered for the manager's play. */
    public static void setPlayInfo(String playInfo, PPTVVideoViewManager manager) {
        manager.s_playinfo = playInfo;
    }

    /** Adds a play's watch time (ms) to the total play time of the config. */
    public static void addPlayTime(Context context, long duration) {
        // Durations <= 0 are dropped, so a call never lowers the stored total.
        if (context == null || duration <= 0) {
            return;
        }
        long total = ConfigUtil.getPlayTime(context);
        // A negative stored total counts as 0: a stored -1 plus 5000 gives 5000.
        ConfigUtil.setPlayTime(context, (total < 0 ? 0 : total) + duration);
    }

    /** The fields every DAC log of a play carries. */
    public static DacBaseInfo getDacBaseInfo(Context context, PPTVVideoViewManager manager) {
        DacBaseInfo info = new DacBaseInfo();
        info.setClientType(DacBaseInfo.CLIENTTYPE_ANDROIDPHONE);
        info.setClientVer(DeviceInfo.getAppVersionName(context));
        info.setDevice(Build.MODEL);
        info.setSdkVer(Build.VERSION.SDK_INT);
        info.systemVersionName = Build.VERSION.RELEASE;
        info.setImei(BipHelper.s_imei);
        info.mac = NetworkUtils.getMacAddress(context);
        // Without a manager, the source, keywords, token and push fields stay unset.
        if (manager != null) {
            info.source = manager.s_source;
            info.keywords = manager.s_keywords;
            info.tokenid = manager.s_tokenid;
            info.pushid = manager.s_pushid;
        }
        return info;
    }
}
