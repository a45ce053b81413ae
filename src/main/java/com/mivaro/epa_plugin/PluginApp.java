package com.mivaro.epa_plugin;

import android.content.Context;

import com.mivaro.epa_plugin.utils.InputCallback;

/**
 * The wallet plugin inside its host app. In this build the plugin is part of the app, so it is
 * ready as soon as it has been given the app context; exit shuts it down until the next init.
 */
public class PluginApp {
    private static final PluginApp INSTANCE = new PluginApp();
    private Context context;

    private PluginApp() {
    }

    public static PluginApp getInstance() {
        return INSTANCE;
    }

    /**
     * A null context is ignored and the earlier one kept. The application context is stored rather
     * than an activity, falling back to the given context when it has none.
     */
    public static void init(Context context) {
        if (context != null) {
            INSTANCE.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public Context getContext() {
        return context;
    }

    /** Tells the listener whether the plugin is ready (true) or cannot be used (false). */
    public void prepare(InputCallback.ToggleListener listener) {
        if (listener != null) {
            // False before init and after exit; a null listener hears nothing.
            listener.onStateChanged(context != null);
        }
    }

    public void exit() {
        context = null;
    }
}
