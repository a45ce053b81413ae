package com.zalnera.android.data.account;

import android.content.Context;

import com.zalnera.android.data.database.UUIDDatabaseHelper;
import com.zalnera.android.data.model.User;
import com.zalnera.android.data.passport.VipGradeRequest;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Signs the account in and out (through AccountPreferences), tells the listeners, and reports the
 * app's click and use events. No analytics service is part of the program, so an event is written
 * to the log.
 */
public class AccountManager2 {

    public interface AccountListener {
        void onLogin();

        void onLogout();
    }

    /**
     * Guarded by its own lock on every read and write.
     */
    private static final List<AccountListener> listeners = new ArrayList<>();

    /**
     * Static and shared by every report; "" until startUmeng is called.
     */
    private static String channel = "";

    private AccountManager2() {
    }

    public static void addListener(AccountListener listener) {
        synchronized (listeners) {
            // Null and duplicates are ignored, so a listener hears each event once.
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public static void removeListener(AccountListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    private static List<AccountListener> copyListeners() {
        synchronized (listeners) {
            // A copy lets listeners add or remove themselves during a callback, and callbacks run
            // outside the lock.
            return new ArrayList<>(listeners);
        }
    }

    /** Stores a signed-in user: its tokens and profile, then tells the listeners. */
    public static void saveUser(Context context, User user) {
        if (context == null || user == null) {
            return;
        }
        // Stored before the listeners hear of it, so they read the new login.
        AccountPreferences.saveLogin(context, user.name, user.loginName, user.token, user.refreshToken);
        AccountPreferences.saveProfile(context, user);
        // Listeners run on the caller's thread.
        for (AccountListener listener : copyListeners()) {
            listener.onLogin();
        }
    }

    public static void saveProfile(Context context, User user) {
        if (context != null && user != null) {
            AccountPreferences.saveProfile(context, user);
        }
    }

    public static void saveVipGradeInfo(Context context, VipGradeRequest.VipGradeResult result) {
        if (context != null && result != null) {
            AccountPreferences.putVgsVipGrade(context, result.vipGrade);
        }
    }

    /** Forgets the stored login without telling the listeners. */
    public static void clearLoginState(Context context) {
        // Unlike logout, no listener hears onLogout.
        AccountPreferences.clearLogin(context);
    }

    public static void logout(Context context) {
        if (context == null) {
            return;
        }
        // Cleared first, so onLogout sees the account signed out.
        AccountPreferences.clearLogin(context);
        for (AccountListener listener : copyListeners()) {
            listener.onLogout();
        }
    }

    public static boolean isVip(Context context) {
        return AccountPreferences.isVip(context);
    }

    public static String getDisplayName(Context context) {
        return AccountPreferences.getDisplayName(context);
    }

    /** The id of this device, the user id of one who is not signed in. */
    public static String getDeviceUuid(Context context) {
        return UUIDDatabaseHelper.getInstance(context).getUUID();
    }

    public static void startUmeng(Context context, String channel) {
        // Null becomes "" so the log never shows "null".
        AccountManager2.channel = channel == null ? "" : channel;
    }

    public static void reportEvent(Context context, String eventId) {
        LogUtils.info("event " + eventId + " channel=" + channel);
    }

    public static void reportEventWithValue(Context context, String eventId, String value) {
        LogUtils.info("event " + eventId + "=" + value + " channel=" + channel);
    }

    public static void reportEventWithProperties(Context context, String eventId, Map<String, String> properties) {
        // The map is printed in its own form, as {key=value}.
        LogUtils.info("event " + eventId + " " + properties + " channel=" + channel);
    }

    /**
     * The onEvent, sendEvent and trackClick forms only pass on to the report methods.
     */
    public static void onEvent(Context context, String eventId) {
        reportEvent(context, eventId);
    }

    public static void onEvent(Context context, String eventId, String value) {
        reportEventWithValue(context, eventId, value);
    }

    public static void sendEvent(Context context, String eventId) {
        reportEvent(context, eventId);
    }

    public static void trackClick(Context context, String eventId) {
        reportEvent(context, eventId);
    }
}
