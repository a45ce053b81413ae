package com.mivaro.epa_plugin;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.epa_plugin.utils.InputCallback;

public class AppContext{
    private static final AppContext INSTANCE = new AppContext();
    private static final SessionManager SESSION_MANAGER = new SessionManager();

    public static AppContext getInstance() {
        return INSTANCE;
    }

    public static SessionManager getSessionManager() {
        return SESSION_MANAGER;
    }

    /**
     * Asks the host to check (and if need be renew) its sign-in; the listener hears whether the
     * session is valid.
     */
    public static class SessionManager {
        public void checkSession(InputCallback.ToggleListener listener) {
            getCallback().setListener(listener);
        }
    }

    /** Starts the plugin again after a failure: the host signs in again and tells the listener. */
    public void retryInit(InputCallback.ToggleListener listener) {
        getCallback().setListener(listener);
    }

    /** Leaves the plugin: it is shut down and the host is told that entering failed. */
    public void exitPlugin() {
        PluginApp.getInstance().exit();
        getCallback().clear();
    }

     private static Context appContext = null;
    public static Context getContext() {
        return appContext;
    }

    public static void setContext(Context context) {
        AppContext.appContext = context;
    }

    public static void init(Context context, InputCallback cb) {
        appContext = context;
        callback = cb;
    }

    private static InputCallback callback;

    public static InputCallback getCallback() {
        if (callback == null){
            callback = new InputCallback() {
                @Override
                public boolean isValid() {
                    return false;
                }

                @Override
                public void clear() {

                }

                @Override
                public void setListener(ToggleListener listener) {

                }

                @Override
                public String getText() {
                    return "";
                }
            };
        }
        return callback;
    }



     /** Whether the plugin runs in a test host; embedded in this app it does not. */
     public static boolean isTestEnv() {
        return false;
     }

     /** Account of the host's signed-in user. */
     public static String getAccountInfo() {
        return getUserId();
     }

     public static boolean isLoggedIn(){
        if(callback != null){
            return callback.isValid();
        }

        return false;
     }

     public static String getUserId(){
        if(callback == null || TextUtils.isEmpty(callback.getText())){
            return "";
        }

        return callback.getText();
     }
}
