package com.mivaro.live.logic.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.mivaro.service.registry.ServiceRegistry;
import com.mivaro.service.registry.api.PermissionRequester;

/**
 * Signs the user in through the host app's sign-in service and tells the callback how it went.
 * From a context that is not a screen of its own it opens this empty page to ask from, which
 * closes when the answer comes. With no sign-in service the callback fails at once.
 */
public class LoginStubActivity extends AppCompatActivity {
    /**
     * Hands the callback from start() to onCreate(). Only one can wait: a second start() before
     * onCreate replaces the first.
     */
    private static LoginCallback pendingCallback;

    public static void start(Context context, LoginCallback callback) {
        // An AppCompatActivity can host the request itself, so no page opens and nothing is
        // finished.
        if (context instanceof AppCompatActivity) {
            request((AppCompatActivity) context, callback, false);
            return;
        }
        pendingCallback = callback;
        Intent intent = new Intent(context, LoginStubActivity.class);
        // Android needs this flag to start an activity from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static void request(final AppCompatActivity activity, final LoginCallback callback, final boolean finish) {
        PermissionRequester requester = ServiceRegistry.getInstance().getService(PermissionRequester.class);
        if (requester == null) {
            // Fails with the callback's own request code; the page is closed only when it is the
            // stub page.
            callback.onFailure(callback.requestCode);
            if (finish) {
                activity.finish();
            }
            return;
        }
        // The request code goes with the request and comes back in onSuccess or onError.
        requester.requestPermission(activity, new PermissionRequester.PermissionRequest(callback.requestCode) {
            @Override
            public void onSuccess(int requestCode) {
                callback.onSuccess(requestCode);
                if (finish) {
                    activity.finish();
                }
            }

            @Override
            public void onError(int requestCode) {
                callback.onFailure(requestCode);
                if (finish) {
                    activity.finish();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoginCallback callback = pendingCallback;
        // Cleared at once. A later onCreate finds null and just closes, so the sign-in is asked
        // only once.
        pendingCallback = null;
        if (callback == null) {
            finish();
            return;
        }
        request(this, callback, true);
    }

    /** Hears whether signing in worked, with the code it was asked with. */
    public abstract static class LoginCallback {
        final int requestCode;

        public LoginCallback(int requestCode) {
            this.requestCode = requestCode;
        }

        public abstract void onSuccess(int requestCode);

        public abstract void onFailure(int requestCode);
    }
}
