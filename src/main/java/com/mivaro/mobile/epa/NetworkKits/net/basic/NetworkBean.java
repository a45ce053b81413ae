package com.mivaro.mobile.epa.NetworkKits.net.basic;

import org.json.JSONObject;

/**
 * A response of the wallet server: the parsed JSON body.
 */
public class NetworkBean {
    /**
     * Public and possibly null. EPABean passes on whatever body it got.
     */
    public JSONObject result;

    public NetworkBean() {
    }

    public NetworkBean(JSONObject result) {
        this.result = result;
    }
}
