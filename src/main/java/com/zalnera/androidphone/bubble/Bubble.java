/*
 * Holds one home-screen bubble promotion and decides whether it should be shown. The fetcher fills
 * the public fields, and a caller then checks that the required fields are present, that the
 * server clock is inside the time window, and that the user's VIP status is allowed. The id of the
 * last shown bubble is kept in shared preferences under one key, so the same bubble is shown only
 * once.
 */
package com.zalnera.androidphone.bubble;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.common.ServerTimeSync;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.PreferencesUtils;

public class Bubble {

    public String bubbleId;
    public String title;
    public String imageUrl;
    public String jumpUrl;
    /**
     * Both bounds are compared with server time in seconds by isActive; zero means the field is
     * missing and makes isValid false.
     */
    public long startTime;
    public long endTime;
    public String tag;

    /**
     * Both flags default to true, so a bubble with no VIP settings is shown to every user.
     */
    public boolean vipEnabled = true;
    public boolean nonVipEnabled = true;

    /**
     * Returns null when nothing is stored or when reading preferences throws; the error is only
     * logged.
     */
    private String getStoredBubbleId(Context context) {
        String bubbleId = null;
        try {
            bubbleId = PreferencesUtils.getPreferences(context).getString("pref_home_bubble_id", null);
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
        return bubbleId;
    }

    /**
     * An empty title does not make a bubble invalid; only the id, image, jump link and both times
     * are required.
     */
    public boolean isValid() {
        if (TextUtils.isEmpty(bubbleId) ||
                TextUtils.isEmpty(imageUrl) ||
                TextUtils.isEmpty(jumpUrl) ||
                startTime == 0 || endTime == 0) {
            return false;
        }
        return true;
    }

    public boolean isAlreadyShown(Context context) {
        return bubbleId != null && bubbleId.equals(getStoredBubbleId(context));
    }

    /**
     * The window is half-open: with start 100 and end 200, the bubble is active at 100 and at 199
     * but not at 200.
     */
    public boolean isActive() {
        long serverTime = ServerTimeSync.getServerTimeSeconds();
        return serverTime >= startTime && serverTime < endTime;
    }

    public boolean isVisibleFor(Context context) {
        return (AccountPreferences.isVip(context) && vipEnabled) ||
                (!AccountPreferences.isVip(context) && nonVipEnabled);
    }

    /**
     * Uses the same key that getStoredBubbleId reads; with an empty id the commit runs but writes
     * nothing.
     */
    public void saveShownId(Context context) {
        try {
            SharedPreferences.Editor editor = PreferencesUtils.getEditor(context);
            if (!TextUtils.isEmpty(bubbleId)) {
                editor.putString("pref_home_bubble_id", bubbleId);
            }
            editor.commit();
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
    }
}
