// Stand-in for the Tencent QQ connect SDK, which no registry serves: only the members this program calls.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Intent;
import android.content.Context;
import android.os.Bundle;

/** With no QQ client on this machine, every share is answered with an error. */
public class Tencent {
    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(-1, "QQ client not available", null));
        }
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        shareToQQ(activity, params, listener);
    }

    /** Signing in goes through the QQ client, which is not here: the listener gets an error. */
    public int loginServerSide(Activity activity, String scope, IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(-1, "QQ client not available", null));
        }
        return -1;
    }

    public boolean isSessionValid() {
        return false;
    }

    public void logout(Context context) {
    }

    public static boolean handleResultData(Intent data, IUiListener listener) {
        return false;
    }
}
