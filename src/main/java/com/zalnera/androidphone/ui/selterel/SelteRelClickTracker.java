/*
 * Sends two click events through AccountManager2, the player event carrying the caller's value.
 */
package com.zalnera.androidphone.ui.selterel;

import android.content.Context;

import com.zalnera.android.data.account.AccountManager2;

public final class SelteRelClickTracker {

    public static void reportGiftClick(Context context) {
        AccountManager2.reportEvent(context, "live_gift_click");
    }

    public static void reportPlayerClick(Context context, String parameter) {
        AccountManager2.reportEventWithValue(context, "live_player_click", parameter);
    }

}
