/*
 * Holds mutable static report settings: URLs, secret and the debug flag that Logger2 checks.
 */
package com.selterel.report;

/**
 * 上报服务器地址与签名密钥配置
 */
public class ReportConfig {
    public static String baseUrl = "https://api.report.example/v1/collect/";

    /**
     * 服务器时间同步地址
     */
    public static String timeUrl = "https://api.report.example/v1/unixtimestamp";

    public static String secret = "";

    /**
     * Appends path to the current baseUrl, so a second call adds a second path.
     */
    public static void configure(String sKey, String path) {
        secret = sKey;
        baseUrl = baseUrl + path;
    }

    public static boolean debug;
}
