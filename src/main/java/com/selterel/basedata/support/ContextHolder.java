package com.selterel.basedata.support;

import android.content.Context;

/** The application context for the data layer's parts that are built without one (interceptors). */
public class ContextHolder {

    /**
     * Built eagerly, so getInstance never returns null; the context stays null until setContext.
     */
    private static final ContextHolder INSTANCE = new ContextHolder();

    private Context context;

    public static ContextHolder getInstance() {
        return INSTANCE;
    }

    /** Set by the api client when the data layer is built. */
    public void setContext(Context context) {
        // The application context is kept when there is one, so a passed activity is not held;
        // null clears it.
        this.context = context == null ? null : context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Context getContext() {
        return context;
    }
}
