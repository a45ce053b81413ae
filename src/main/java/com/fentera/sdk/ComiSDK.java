/*
 * Static entry point that holds one shared API instance, created by init and cleared by unInit.
 * Every other call delegates to that instance and reports ERROR_NOT_INIT or false while it is
 * absent. Commands are JSON strings carrying an action field and go through executeComiCmd.
 */
package com.fentera.sdk;

import android.content.Context;

import com.fentera.sdk.openapi.ComiAPIFactory;
import com.fentera.sdk.openapi.IComiAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class ComiSDK {
    public static final int ERROR       = -1;
    public static final int ERROR_NOT_INIT = -2;
    public static final int ERROR_APP_NOT_INSTALLED = -3;
    public static final int ERROR_CMD_CONFUSED = -4;
    public static final int SUCCESS     = 0;

    /**
     * Shared by all callers; null before init, after unInit, or when init was given a null
     * context.
     */
    private static IComiAPI mComiAPI = null;

    /**
     * 初始化可米酷漫画SDK
     * @param ctx 传application context，不要传Activity context
     * @return {@link #SUCCESS} if success
     */
    public static int init(Context ctx){
        mComiAPI = ComiAPIFactory.createComiAPI(ctx);
        // The factory returns null only for a null context, so that is the only case that gives
        // ERROR here.
        return (mComiAPI == null) ? ERROR: SUCCESS;
    }

    public static int unInit(){

        mComiAPI = null;

        return SUCCESS;
    }

    public static IComiAPI getComiAPI() {
        return mComiAPI;
    }

    public static boolean isComiAppInstalled()
    {
        return (mComiAPI != null) && mComiAPI.isComiAppInstalled();
    }

    public static int startComiMainPage()
    {
        // Builds {"action":"comi_main"}; the key is a non-null literal, so the catch exists only
        // to handle the checked exception.
        JSONObject cmdObj = new JSONObject();
        try {
            cmdObj.put("action", "comi_main");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return executeComiCmd(cmdObj.toString());
    }

    public static int executeComiCmd(String cmd)
    {
        if (mComiAPI != null) {
            return mComiAPI.executeComiCmd(cmd);
        }

        return ERROR_NOT_INIT;
    }

}
