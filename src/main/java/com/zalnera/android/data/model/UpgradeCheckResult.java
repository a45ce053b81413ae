/*
 * Reads an upgrade check reply from JSON into public fields: validity, messages, a full-package
 * flag, URL and report, and an incremental flag, type and URL.
 */
package com.zalnera.android.data.model;

import com.zalnera.android.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UpgradeCheckResult {
    /**
     * 是否有效
     */
    public boolean success;
    /**
     * 返回消息
     */
    public String message;
    /**
     * 需要提示的文本
     */
    public String display;
    /**
     * 是否全量升级
     */
    public boolean fullDump;
    /**
     * 是否增量升级
     */
    public boolean upDump;
    /**
     * 升级提示
     */
    public String fullDumpReport;
    /**
     * 升级类型
     */
    public int upType;
    /**
     * 增量升级安装包地址
     */
    public String upUrl;

    /**
     * 全量升级安装包地址
     */
    public String fullDumpUrl;

    /**
     * Fills this object and returns it. The opt readers give false, "" or 0 for missing keys, so
     * only an unparsable string fails. In that case the error is logged, null is returned, and the
     * fields keep their earlier values, since the constructor throws before any assignment.
     */
    public UpgradeCheckResult parse(String result) {
        try {
            JSONObject json = new JSONObject(result);

            success = json.optBoolean("result");
            message = json.optString("message");
            display = json.optString("display");

            fullDump = json.optBoolean("fulldump");
            fullDumpUrl = json.optString("fulldumpurl");
            fullDumpReport = json.optString("fulldumpreport");

            upDump = json.optBoolean("updump");
            upType = json.optInt("uptype");
            upUrl = json.optString("upurl");
            return this;
        } catch (JSONException e) {
            LogUtils.error("alice "+e);
        }
        return null;
    }
}
