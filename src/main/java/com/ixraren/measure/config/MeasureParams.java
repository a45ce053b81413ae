/*
 * Builds the query string for a config request from the SDK version, token, uid, access type,
 * device type, terminal category and config type.
 */
package com.ixraren.measure.config;

import com.ixraren.net.util.Logger2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class MeasureParams {

    public String deviceType = "";
    public String token = "";
    public String uid = "";

    public int accessType;
    public long configType;
    public String sdkVersion = "";
    public int terminalCategory;


    public String buildQuery() {
        // deviceType 需要 URL 编码，空格编码为 %20
        String deviceTypeStr = null;

        try {
            deviceTypeStr = URLEncoder.encode(deviceType, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // URLEncoder writes spaces as "+", so "My Phone" becomes "My+Phone" and then "My%20Phone".
        // config_id is always sent empty, and the other values are inserted unencoded.
        deviceTypeStr = deviceTypeStr.replaceAll("\\+","%20");
        Logger2.log("file name ="+deviceTypeStr);
        return String.format("sdk_version=%s&token=%s&uid=%s&access_type=%s&device_type=%s&terminal_category=%s&config_id=%s&config_type=%s",this.sdkVersion,
                this.token, this.uid, this.accessType,  deviceTypeStr,this.terminalCategory,"",this.configType);
    }

}
