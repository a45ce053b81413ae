/*
 * Collects one measurement session: the request identity, the overall speed and error code, and a
 * list of per-file DownloadRecords. It serializes them to the JSON body that UploadMeasureTask
 * posts. toJson writes the top-level fields, then nests the records under a key chosen by
 * accessType. toString gives a matching log form, and reset clears the session for reuse.
 */
package com.ixraren.measure.config;

import java.util.ArrayList;
import java.util.List;

import com.ixraren.net.util.FormatUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadData {

    public int accessType;//接入类型 1 WIFI  其他 流量
    public String configId; // 配置ID
    public String configType = "0";// 配置类型
    public String uid;// 账号
    public String sdkVersion;// sdk 版本
    public int errorCode = 0;
    public float downloadSpeed;

    public String downloadNode;

    public String token;
    /*终端类别*/
    public int terminalCategory;
    /*机器类别*/
    public String deviceType;

    public List<DownloadRecord> records = new ArrayList<>();

    /**
     * Null entries are skipped, and each record is written on its own line after a newline.
     */
    public String recordsToString(List<DownloadRecord> records) {
        StringBuilder sb = new StringBuilder();
        for (DownloadRecord record : records) {
            if (null != record)
                sb.append("\n " + record.toString());
        }
        return sb.toString();
    }

    /**
     * Clears the records and identity fields but leaves errorCode, downloadSpeed, downloadNode,
     * token, terminalCategory and deviceType as they were. Those values carry over unless set
     * again.
     */
    public void reset(){
        records.clear();
        accessType = 0;
        configId ="";
        configType ="0";
        uid =null;
        sdkVersion = null;
    }

    public JSONObject toJson() {

        JSONObject jobj = new JSONObject();
        try {
            jobj.put("access_type", accessType);
            jobj.put("config_id", configId);
            jobj.put("config_type", configType);
            jobj.put("uid", uid);
            jobj.put("sdk_version", sdkVersion);
            jobj.put("error_code", errorCode);
            jobj.put("download_speed", FormatUtils.format(downloadSpeed));
            jobj.put("terminal_category",terminalCategory);
            jobj.put("token",token);
            jobj.put("device_type",deviceType);

            // With no records the array key is left out entirely. Otherwise the key is
            // wifi_download when accessType is 1 and flow_download for any other value.
            if (null != records && records.size() > 0) {
                JSONArray jrecords = new JSONArray();
                JSONObject jrecord = null;
                for (int i = 0; i < records.size(); ++i) {
                    // Each entry takes the DownloadRecord fields plus retry_times, with floats
                    // formatted by FormatUtils. nodeName is not sent.
                    jrecord = new JSONObject();
                    jrecord.put("file_url", records.get(i).fileUrl);
                    jrecord.put("file_size", records.get(i).fileSize);
                    jrecord.put("file_isp", records.get(i).fileIsp);
                    jrecord.put("connect_ip", records.get(i).connectIp);
                    jrecord.put("connect_duration", FormatUtils.format(records.get(i).connectDuration));
                    jrecord.put("dns_duration", FormatUtils.format(records.get(i).dnsDuration));
                    jrecord.put("wait_duration", FormatUtils.format(records.get(i).waitDuration));
                    jrecord.put("download_duration", FormatUtils.format(records.get(i).downloadDuration));
                    jrecord.put("download_size", FormatUtils.format(records.get(i).downloadSize));
                    jrecord.put("error_code", (records.get(i).errorCode));
                    jrecord.put("total_duration", FormatUtils.format(records.get(i).totalDuration));
                    jrecord.put("download_speed", FormatUtils.format(records.get(i).downloadSpeed));
                    jrecord.put("retry_times",records.get(i).retryTimes);
                    
                    jrecords.put(jrecord);
                }
                jobj.put((1 == accessType ? "wifi_download" : "flow_download"), jrecords);
            }

        } catch (JSONException e) {
            // A JSONException is only printed. Fields put before it stay, and the partly built
            // object is still returned.
            e.printStackTrace();
        }
        return jobj;
    }

    @Override
    public String toString() {
        return "access_type=" + accessType +
                "\n uid='" + uid + '\'' +
                "\n sdk_version='" + sdkVersion + '\'' +
                "\n config_id=" + configId +
                "\n token=" + token +
                "\n device_type=" + deviceType +
                "\n config_type=" + configType +
                "\n download_speed=" + FormatUtils.format(downloadSpeed) +
                "\n error_code=" + (errorCode) +
                "\n downloadNode='" + downloadNode + '\'' +
                "\n terminal_category='" + terminalCategory + '\'' +
                "\n"+(1 == accessType ? "wifi_download" : "flow_download") + ":" + recordsToString(records);
    }
}
