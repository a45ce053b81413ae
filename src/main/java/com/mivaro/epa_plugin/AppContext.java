package com.mivaro.epa_plugin;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.epa_plugin.utils.InputCallback;

public class AppContext{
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
