/*
 * Share hook: onShareContent receives the context and the PShareParams to share, and
 * onActivityResult takes forwarded activity results.
 */
package com.selterel.tga.sdk.callback;

import android.content.Context;
import android.content.Intent;

import com.selterel.tga.clean.view.share.PShareParams;

public interface ShareCallback {
    int WEI_XIN = 1;

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onShareContent(Context context, PShareParams params);
}
