/*
 * Callback that receives a share outcome as a JSON object.
 */
package com.zalnera.interfaces.plugin;

import org.json.JSONObject;

public interface IOnShareResultListener {

    void onShareResult(JSONObject result);
}
