/*
 * Holds one cell tower reading and converts it to a JSONObject under fixed key names.
 */
package com.zalnera.android.data.model;

import com.zalnera.android.util.LogUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class TowerInfoDetail implements Serializable
{
    public int cellId;
    public boolean connected;// true
    public String radioType;// WCDMA
    public String imsi;
    public int locationAreaCode;

    /**
     * Builds a new object on each call. If a put fails, the error is logged and the keys written
     * so far are returned.
     */
    public JSONObject toJson()
    {
        JSONObject item = new JSONObject();
        try
        {
            item.put("cellId", cellId);
            item.put("connected", connected);
            item.put("radioType", radioType);
            // For org.json, putting a null value removes the key, so a null radioType or imsi is
            // left out of the result.
            item.put("imsi", imsi);
            item.put("locationAreaCode", locationAreaCode);
        }
        catch (Exception e)
        {
            LogUtils.error(e.toString());
        }
        return item;
    }
}
