package com.zalnera.android.data.account;

import android.content.Context;

/**
 * The account level that the DAC records carry as their "mode".
 */
public class AccountStatus {

    public static final String GUEST = "0";
    public static final String LOGIN = "1";
    public static final String VIP = "2";

    private AccountStatus() {
    }

    /** "0" when no one is signed in, "2" for a vip, else "1". */
    public static String getLoginLevel(Context context) {
        if (!AccountPreferences.getLogin(context)) {
            return GUEST;
        }
        // isTrueVip already requires login. The check above only separates a guest from a
        // signed-in member.
        return AccountPreferences.isTrueVip(context) ? VIP : LOGIN;
    }
}
