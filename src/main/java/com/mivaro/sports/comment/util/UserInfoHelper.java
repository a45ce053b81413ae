package com.mivaro.sports.comment.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.mivaro.service.registry.api.PermissionRequester;
import com.mivaro.sports.modulepublic.manager.UserManager;
import com.mivaro.sports.modulepublic.utils.JumpRouteUtil;

/**
 * The signed-in user as the comment and chat screens see it (the sports account of UserManager).
 */
public class UserInfoHelper {

    /**
     * Request code the login screen is started with; a result handler must match this value.
     */
    public static final int REQUEST_LOGIN = 10013;

    public static boolean isLoggedIn() {
        return UserManager.isLoggedIn();
    }

    /**
     * Whether a signed-in user is there to act as himself (join, cookies of his profile); false
     * after sign-out.
     */
    public static boolean logout() {
        return isLoggedIn();
    }

    public static String getUserName() {
        return UserManager.getUserId();
    }

    public static String getUserId() {
        return UserManager.getUserId();
    }

    /**
     * Name, id and account all return the same UserManager user id.
     */
    public static String getUserAccount() {
        return UserManager.getUserId();
    }

    public static String getUserCode() {
        return UserManager.getUserCode();
    }

    public static String getUserToken() {
        return UserManager.getUserToken();
    }

    /**
     * The nickname, or the user name when no nickname is set.
     */
    public static String getDisplayName() {
        String nickname = UserManager.getNickname();
        // A null or empty nickname falls back to the user name.
        return TextUtils.isEmpty(nickname) ? getUserName() : nickname;
    }

    /**
     * A signed-in user's permission request succeeds at once; otherwise the login screen opens and
     * the request waits for the user to sign in there.
     */
    public static void login(Context context, Object next) {
        // Only a PermissionRequest is answered at once; any other next, or a signed-out user,
        // opens the login screen and next is not called here.
        if (isLoggedIn() && next instanceof PermissionRequester.PermissionRequest) {
            PermissionRequester.PermissionRequest request = (PermissionRequester.PermissionRequest) next;
            request.onSuccess(request.getRequestCode());
            return;
        }
        JumpRouteUtil.startLoginActivityForResult(context, REQUEST_LOGIN);
    }

    public static void showToast(Context context, String userName) {
        // A null context or empty text shows nothing; the text is shown as given.
        if (context != null && !TextUtils.isEmpty(userName)) {
            Toast.makeText(context, userName, Toast.LENGTH_SHORT).show();
        }
    }
}
