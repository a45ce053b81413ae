/*
 * Callback that receives a login outcome or user info as JSON.
 */
package com.zalnera.interfaces.plugin;

import org.json.JSONObject;

public interface IOnLoginResultListener {

    void onLogin(JSONObject userInfo);

}
