package com.mivaro.statistics.beans;

import com.mivaro.statistics.tools.StatUtils;

/**
 * 业务自定义数据：时间|类型|内容|值
 */
public class CustomData {
    private final String time;
    private final String type;
    private final String content;
    private final String value;

    public CustomData(String time, String type, String content, String value) {
        this.time = time;
        this.type = type;
        this.content = content;
        this.value = value;
    }

    @Override
    public String toString() {
        // Only value is Base64-encoded. time, type and content go raw and must not contain "|".
        return time + "|" + type + "|" + content + "|" + StatUtils.encodeBase64(value);
    }
}
