// Stand-in for the Sina Weibo SDK, which no registry serves: only the members this program calls.
// Sharing goes through the Weibo client, which is not here: a share reports a failure.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {
    private boolean failed;

    public WbShareHandler(Activity activity) {
    }

    public boolean registerApp() {
        return false;
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        failed = true;
    }

    /** Reports the outcome of the last share: it failed, since there is no client to take it. */
    public void doResultIntent(Intent intent, WbShareCallback callback) {
        if (callback != null && failed) {
            failed = false;
            callback.onWbShareFail();
        }
    }
}
