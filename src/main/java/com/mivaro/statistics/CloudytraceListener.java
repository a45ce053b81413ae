package com.mivaro.statistics;

/**
 * 接入方接收 SDK 配置结果：自定义日志采样规则 (来自服务器为 SUCCESS，来自本地缓存为 FAILED)
 */
public interface CloudytraceListener {

    enum CloudytraceListenerResult {
        SUCCESS(0), FAILED(1);

        private final int code;

        CloudytraceListenerResult(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * resultCode is a CloudytraceListenerResult code, 0 or 1, passed as a plain int.
     */
    void getCustomSamplineRule(int resultCode, String customConf, boolean logSampled, boolean urgentLogSampled);
}
