package com.mivaro.statistics.beans;

/**
 * H5 页面的一次 Ajax 请求；timingData 由页面脚本以 "|" 分隔，第 3 项是 HTTP 状态码
 */
public class AjaxErrorInfo extends PageData {

    public String getHttpStatusCode() {
        if (timingData == null) return "";
        // Limit -1 keeps trailing empty fields. "a|b|200|x" gives "200", and fewer than three
        // fields gives "".
        String[] fields = timingData.split("\\|", -1);
        return fields.length > 2 ? fields[2] : "";
    }
}
