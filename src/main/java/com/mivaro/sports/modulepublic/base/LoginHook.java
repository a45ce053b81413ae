package com.mivaro.sports.modulepublic.base;

import android.content.Context;

import com.mivaro.sports.modulepublic.manager.ContextHolder;
import com.mivaro.sports.modulepublic.manager.UserManager;
import com.mivaro.sports.modulepublic.utils.JumpRouteUtil;

/**
 * Runs a step that needs a signed-in user: at once when someone is signed in, otherwise the login
 * screen opens and the step does not run.
 */
public class LoginHook {

    /**
     * The request code the login screen is started with.
     */
    public static final int REQUEST_LOGIN = 10015;

    public static void launch(Callback callback) {
        if (UserManager.isLoggedIn()) {
            callback.onSuccess();
            return;
        }
        // The callback is not kept, so after logging in the user has to start the step again.
        Context context = ContextHolder.getInstance().getContext();
        JumpRouteUtil.startLoginActivityForResult(context, REQUEST_LOGIN);
    }

    public static class Callback {
        public void onSuccess() {
        }
    }
}
