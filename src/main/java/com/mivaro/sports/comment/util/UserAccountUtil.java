package com.mivaro.sports.comment.util;

import com.mivaro.sports.modulepublic.manager.UserManager;

/**
 * The signed-in account as the chat input sees it. Only an account the server marked VIP is VIP.
 */
public class UserAccountUtil {

    public static boolean isLogin() {
        return UserManager.isLoggedIn();
    }

    public static boolean hasLoginUser() {
        return UserManager.isLoggedIn();
    }

    public static boolean isVip() {
        // Checked with the login, so a signed-out account never counts as VIP.
        return UserManager.isLoggedIn() && UserManager.isVip();
    }

    public static String getUsername() {
        // The user name here is the user id of UserManager.
        return UserManager.getUserId();
    }

    public static String getNickname() {
        return UserManager.getNickname();
    }
}
