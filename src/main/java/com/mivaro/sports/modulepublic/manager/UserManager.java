package com.mivaro.sports.modulepublic.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * The signed-in sports user, as the account login stored it. Nobody is signed in until the login
 * flow saves a user with a token.
 */
public class UserManager {

    private static final String PREFS = "sports_user";

    private static SharedPreferences prefs() {
        Context context = ContextHolder.getInstance().getContext();
        // Without a context every getter reads empty, isLoggedIn is false and saves are skipped.
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String get(String key) {
        SharedPreferences p = prefs();
        return p == null ? "" : p.getString(key, "");
    }

    /**
     * Saved by the login flow; a null token signs the user out.
     */
    public static void saveUser(String userName, String token, String nickname, String avatarUrl,
                                String userLevel, String phoneNumber, boolean verified) {
        SharedPreferences p = prefs();
        if (p == null) {
            return;
        }
        // Clearing drops every key of this file, including vip and verified.
        if (token == null) {
            p.edit().clear().apply();
            return;
        }
        // userName is stored under userId. A null value removes its key, so that getter returns
        // empty. vip is left as it was.
        p.edit().putString("userId", userName).putString("token", token).putString("nickname", nickname)
                .putString("avatarUrl", avatarUrl).putString("userLevel", userLevel)
                .putString("phoneNumber", phoneNumber).putBoolean("verified", verified).apply();
    }

    public static void logout() {
        saveUser(null, null, null, null, null, null, false);
    }

    public static boolean isLoggedIn() {
        return !TextUtils.isEmpty(get("token")) && !TextUtils.isEmpty(get("userId"));
    }

    public static boolean isLogin() {
        return isLoggedIn();
    }

    public static String getUserId() {
        return get("userId");
    }

    /**
     * Reads the same key as getUserId.
     */
    public static String getUserCode() {
        return get("userId");
    }

    public static String getUserToken() {
        return get("token");
    }

    public static String getNickname() {
        return get("nickname");
    }

    public static String getAvatarUrl() {
        return get("avatarUrl");
    }

    /** Whether the signed-in user's nickname and avatar are known. */
    public static boolean hasUserInfo() {
        return !TextUtils.isEmpty(get("nickname")) && !TextUtils.isEmpty(get("avatarUrl"));
    }

    public static String getUserLevel() {
        return get("userLevel");
    }

    public static String getPhoneNumber() {
        return get("phoneNumber");
    }

    /**
     * Whether the server marked the signed-in account as VIP; saved by the login flow with saveVip.
     */
    public static boolean isVip() {
        SharedPreferences p = prefs();
        // A stored vip flag counts only while someone is signed in.
        return p != null && isLoggedIn() && p.getBoolean("vip", false);
    }

    public static void saveVip(boolean vip) {
        SharedPreferences p = prefs();
        if (p != null) {
            // Stored even when nobody is signed in; logout clears it.
            p.edit().putBoolean("vip", vip).apply();
        }
    }

    public static boolean isVerified() {
        SharedPreferences p = prefs();
        // Not gated by login, but logout clears it, so it reads false afterwards.
        return p != null && p.getBoolean("verified", false);
    }
}
