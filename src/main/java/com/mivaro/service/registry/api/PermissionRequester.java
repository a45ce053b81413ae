package com.mivaro.service.registry.api;

import android.support.v7.app.AppCompatActivity;

/**
 * Asks the user for a permission (signing in); the request hears whether it was given.
 */
public interface PermissionRequester {

    /**
     * The outcome comes back through the request's onSuccess or onError.
     */
    void requestPermission(AppCompatActivity activity, PermissionRequest request);

    /**
     * One request, told by its code whether it succeeded.
     */
    abstract class PermissionRequest {
        private final int requestCode;

        public PermissionRequest(int requestCode) {
            // The code is fixed for the life of the request and is also passed to onSuccess and
            // onError.
            this.requestCode = requestCode;
        }

        public int getRequestCode() {
            return requestCode;
        }

        public abstract void onSuccess(int requestCode);

        public abstract void onError(int requestCode);
    }

    /**
     * Told whether the user gave the permission (signed in).
     */
    interface PermissionCallback {
        /**
         * Called once the user has signed in.
         */
        void onGranted();

        void onDenied();
    }
}
