package com.zalnera.androidphone.ui.category;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.send_qcoins.SendQCoinsDialog;

/**
 * The Q-coins gift campaign (the cloud setting send_q_coins names its page): at start the app asks
 * the user pool whether the signed-in user may take part; the user tab then offers the campaign's
 * page once, until the user has opened it.
 */
public class CategoryHelper {
    private static final String PREFS = "send_q_coins";
    private static final String KEY_OPENED = "opened";

    /**
     * volatile: the worker thread writes it and the main thread reads it.
     */
    static volatile boolean eligible;
    /**
     * Kept only in memory, so the offer comes at most once per process. The opened flag is what
     * persists.
     */
    private static boolean offered;

    /** At start: asks, off the main thread, whether the signed-in user is in the campaign's pool. */
    public static void init(Context context) {
        final Context appContext = context.getApplicationContext();
        // Reset on each init so an earlier answer doesn't carry over.
        eligible = false;
        // No request is made when the campaign is off, was already opened, or no user is signed
        // in.
        if (TextUtils.isEmpty(ConfigUtil.getSendqCoinsActivity(appContext)) || isOpened(appContext)
                || !AccountPreferences.getLogin(appContext)) {
            return;
        }
        // The username is read now, on the calling thread, before the worker runs.
        final String username = AccountPreferences.getUsername(appContext);
        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                try {
                    eligible = DataService.get(appContext).getSendqCoinsInformation(username);
                } catch (Exception e) {
                    LogUtils.error("send q coins: " + e);
                }
            }
        });
    }

    /** The user tab is shown: offers the campaign's page once while the user may take part. */
    public static void onPageResume(Context context) {
        if (!eligible || offered || !(context instanceof Activity) || ((Activity) context).isFinishing()
                || isOpened(context)) {
            return;
        }
        // The setting is read again, since it may have changed since init.
        String page = ConfigUtil.getSendqCoinsActivity(context);
        if (TextUtils.isEmpty(page)) {
            return;
        }
        offered = true;
        new SendQCoinsDialog(context, R.style.dim_back_dialog, page).show();
    }

    /** The campaign's page was opened: it isn't offered again. */
    public static void onCategoryOpened(Context context) {
        // apply() writes in the background; the in-memory flag below takes effect at once.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_OPENED, true).apply();
        // Stops the offer in this process even before the preference write lands.
        eligible = false;
    }

    static boolean isOpened(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_OPENED, false);
    }
}
