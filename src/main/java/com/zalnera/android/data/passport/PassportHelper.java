package com.zalnera.android.data.passport;

import android.content.Context;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.util.ThreadPool;

/**
 * Reads the signed-in user's vip state from the vip server again (after a purchase page) and
 * stores it; nothing changes when the server can't be reached.
 */
public class PassportHelper {

    public static void refreshUserInfo(Context context) {
        // The task keeps only the application context, never the caller's.
        final Context appContext = context.getApplicationContext();
        // The account is read now, on the caller's thread. The worker queries for this user even
        // if the stored account changes meanwhile.
        final String username = AccountPreferences.getUsername(appContext);
        final String token = AccountPreferences.getLoginToken(appContext);
        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                VipInfoClient.VipResult vip = VipInfoClient.queryVipInfo(username, token);
                // Without an answer, every stored vip field keeps its old value.
                if (vip == null) {
                    return;
                }
                // The vip flag is stored as "1" or "0". The svip and mvip flags go in their own
                // typed setters.
                AccountPreferences.putVip(appContext, vip.isVip ? "1" : "0");
                AccountPreferences.setVipValidDate(appContext, vip.vipValidDate);
                AccountPreferences.putSVip(appContext, vip.isSvip);
                AccountPreferences.putSVipValidDate(appContext, vip.svipValidDate);
                AccountPreferences.putMVip(appContext, vip.isMvip);
                AccountPreferences.putMVipValidDate(appContext, vip.mvipValidDate);
            }
        });
    }
}
