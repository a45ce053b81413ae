// Stand-in for the Umeng push SDK, which no registry serves: only the members this program calls.
// The Umeng push service is not reached from here: registering and switching push on or off fail
// with "service unavailable", and no device token is given.
package com.umeng.message;

import android.content.Context;

public class PushAgent {

    /** Error code and message of every call that would need the push service. */
    public static final String ERROR_CODE = "-1";
    public static final String ERROR_MESSAGE = "push service unavailable";

    private static PushAgent instance;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void setDebugMode(boolean debug) {
    }

    public String getRegistrationId() {
        return "";
    }

    public void onAppStart() {
    }

    public void setMessageChannel(String channel) {
    }

    public void register(IUmengRegisterCallback callback) {
        if (callback != null) {
            callback.onFailure(ERROR_CODE, ERROR_MESSAGE);
        }
    }

    public void enable(IUmengCallback callback) {
        if (callback != null) {
            callback.onFailure(ERROR_CODE, ERROR_MESSAGE);
        }
    }

    public void disable(IUmengCallback callback) {
        if (callback != null) {
            callback.onFailure(ERROR_CODE, ERROR_MESSAGE);
        }
    }

    public void setMessageHandler(UmengMessageHandler handler) {
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
    }

    public void setDisplayNotificationNumber(int number) {
    }

    public void setMuteDurationSeconds(int seconds) {
    }

    /**
     * Ignored in this stub; the real agent mutes notification sound and vibration between the
     * given times.
     */
    public void setNoDisturbMode(int startHour, int startMinute, int endHour, int endMinute) {
    }

    public void setNotificaitonOnForeground(boolean show) {
    }

    public void setNotificationPlaySound(int mode) {
    }

    public void setNotificationPlayVibrate(int mode) {
    }
}
