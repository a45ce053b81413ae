/*
 * Keeps small VIP-related values in preferences through PreferencesUtils and is reached through a
 * lazily created shared instance. fromvid is a long stored under the same name for file and key,
 * and 0 means unset: clearFromVid writes 0, and getFromVidText turns 0 into an empty string and
 * any other value into its decimal text, so 1024 becomes "1024". saveValue, getStringValue and
 * clearStringValue share one other file-and-key pair for a single string.
 */
package com.zalnera.androidphone.ui.usercenter.vip;

import android.content.Context;

import com.zalnera.android.util.PreferencesUtils;

public class VipPreferences {
    private static Object LOCK = new Object();
    private static VipPreferences instance;
    private final String key = "fromvid";

    public static VipPreferences getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new VipPreferences();
                }
            }
        }
        return instance;
    }

    public void clearFromVid(Context context) {
        PreferencesUtils.setPreferences(context, "fromvid", "fromvid", 0L);
    }

    public void clearStringValue(Context context) {
        PreferencesUtils.setPreferences(context, "", "", "");
    }

    public long getFromVid(Context context) {
        return PreferencesUtils.getPreference(context, "fromvid", "fromvid", 0L);
    }

    public String getFromVidText(Context context) {
        long fromVid = getInstance().getFromVid(context);
        return fromVid != 0 ? "" + fromVid : "";
    }

    public String getStringValue(Context context) {
        return PreferencesUtils.getPreference(context, "", "", "");
    }

    public void saveValue(Context context, String str) {
        PreferencesUtils.setPreferences(context, "", "", str);
    }

    public void setFromVid(Context context, long j) {
        PreferencesUtils.setPreferences(context, "fromvid", "fromvid", j);
    }
}
