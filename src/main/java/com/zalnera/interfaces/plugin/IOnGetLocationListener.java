/*
 * Callback that receives a location lookup result as a JSON object.
 */
package com.zalnera.interfaces.plugin;

import org.json.JSONObject;

public interface IOnGetLocationListener {

    void onGetLocation(JSONObject location);
}
