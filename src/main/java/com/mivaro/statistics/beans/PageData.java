package com.mivaro.statistics.beans;

import com.mivaro.statistics.tools.StatUtils;

/**
 * H5 页面加载数据：页面脚本送来的 timingData 加上时间、页面、webview 和 appKey
 */
public class PageData {
    String time;
    String pageUrl;
    String webviewKey;
    String appKey;
    String timingData;

    public void setTime(String time) { this.time = time; }

    public void setPageUrl(String pageUrl) { this.pageUrl = StatUtils.reMakeUrl(pageUrl); }

    public void setWebviewKey(String webviewKey) { this.webviewKey = webviewKey; }

    public void setAppKey(String appKey) { this.appKey = appKey; }

    public void setTimingData(String timingData) { this.timingData = timingData; }

    @Override
    public String toString() {
        // timingData is appended raw and is itself "|"-separated, so it adds its own fields to the
        // line.
        return time + "|" + StatUtils.encodeBase64(pageUrl) + "|" + webviewKey + "|" + appKey + "|" + timingData;
    }
}
