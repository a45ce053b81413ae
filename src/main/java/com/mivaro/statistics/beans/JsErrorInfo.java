package com.mivaro.statistics.beans;

import com.mivaro.statistics.tools.StatUtils;

/**
 * H5 页面脚本错误
 */
public class JsErrorInfo {
    private final String time;
    private final String href;
    private final String webviewKey;
    private final String appKey;
    private final String filename;
    private final String lineno;
    private final String colno;
    private final String msg;
    private final String stacks;

    public JsErrorInfo(String time, String href, String webviewKey, String appKey, String filename, String lineno,
                       String colno, String msg, String stacks) {
        this.time = time;
        this.href = href;
        this.webviewKey = webviewKey;
        this.appKey = appKey;
        this.filename = filename;
        this.lineno = lineno;
        this.colno = colno;
        this.msg = msg;
        this.stacks = stacks;
    }

    @Override
    public String toString() {
        // The free-text fields (href, filename, msg, stacks) are Base64-encoded so "|" or newlines
        // in them cannot split the line. The other fields go raw, and this order is the wire
        // order.
        return time + "|" + StatUtils.encodeBase64(href) + "|" + webviewKey + "|" + appKey + "|"
                + StatUtils.encodeBase64(filename) + "|" + lineno + "|" + colno + "|" + StatUtils.encodeBase64(msg)
                + "|" + StatUtils.encodeBase64(stacks);
    }
}
