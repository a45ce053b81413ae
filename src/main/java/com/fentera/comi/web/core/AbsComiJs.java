/*
 * Abstract base that keeps a Handler, given once at construction, for subclasses to use, alongside
 * two shared string constants.
 */
package com.fentera.comi.web.core;

import android.os.Handler;

public abstract class AbsComiJs {
    public static final String NameSpec = "comicool";

    public static final String BUNDLE_KEY_JSON = "bundle_key_json_params";

    protected final Handler mHandler;

    public AbsComiJs(Handler handler) {
        mHandler = handler;
    }
}
