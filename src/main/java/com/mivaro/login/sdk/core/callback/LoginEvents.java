package com.mivaro.login.sdk.core.callback;

import com.mivaro.service.registry.api.PermissionRequester;

/**
 * What a screen hears back after it sent the user to sign in.
 */
public class LoginEvents {

    /**
     * Told, with the code it was made with, whether the sign-in succeeded.
     */
    public abstract static class Callback extends PermissionRequester.PermissionRequest {
        /**
         * Hands the request code straight to the PermissionRequest base. This class adds nothing
         * else.
         */
        public Callback(int requestCode) {
            super(requestCode);
        }
    }
}
