/*
 * Default IRoute that handles no WebView jumps: jumpWebViewActivity always returns false and does
 * nothing else.
 */
package com.selterel.tga.sdk.callback;

import android.content.Context;

public class LzRoute implements IRoute {

    @Override
    public boolean jumpWebViewActivity(Context context, String url, String title) {
        return false;
    }

}
