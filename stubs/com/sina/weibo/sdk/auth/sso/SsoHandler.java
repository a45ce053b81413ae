// Stand-in for the Sina Weibo SDK, which no registry serves: only the members this program calls.
// Signing in goes through the Weibo client, which is not here: authorize reports a failure.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;

public class SsoHandler {
    public SsoHandler(Activity activity) {
    }

    public void authorize(WbAuthListener listener) {
        if (listener != null) {
            listener.onFailure(new WbConnectErrorMessage("-1", "Weibo client not available"));
        }
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
