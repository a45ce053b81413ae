package com.mivaro.maa;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * MAA 加速的全局状态：开关、采样比例、白名单、本地代理端口和心跳地址。
 * 由 MaaConfigThread 按服务器配置填写，检测线程和网络插桩读取。
 */
public class MAAGlobal {

    public enum maa_status {
        OPEN, SAMPLE, CLOSE
    }

    /** 白名单命中后走了加速 / 没走加速 */
    public static final int WHITE_FAST = 1;
    public static final int WHITE_NFAST = 0;

    /**
     * Closed until MaaConfigThread applies the server config. Volatile because the check threads
     * read it from other threads.
     */
    public static volatile maa_status MAA_STATUS = maa_status.CLOSE;
    public static volatile maa_status MAA_STATUS_HTTPS = maa_status.CLOSE;
    /**
     * Sample share from the config, 0 when absent. Written only by applyConfig.
     */
    public static int percent = 0;
    public static int percentHttps = 0;
    public static boolean isMAAFilter = true;
    public static boolean isMAAFilterHttps = true;
    /**
     * Copy-on-write, so readers can iterate while the config thread clears and refills the list.
     */
    public static final List<String> whiteList = new CopyOnWriteArrayList<String>();
    public static final List<String> whiteListHttps = new CopyOnWriteArrayList<String>();

    /**
     * -1 means no local proxy port yet. ProxySettings refuses any port of 0 or less.
     */
    public static volatile int PROXY_PORT = -1;
    public static volatile boolean isMAA_PROXYINIT = false;
    public static volatile boolean isProxyInitFinish = false;
    public static volatile boolean isMAA_START_PROXY = false;
    public static volatile boolean isMAA_START_HTTPS = false;
    public static boolean isWebViewFaster = false;
    public static boolean useH2OrSpdy = false;

    /** 配置地址；运行时由设置指向 */
    public static String configUrl = "http://maa.config.example/maa/config";
    public static String configHeartUrl = "http://maa.config.example/maa/heart";
    public static String configHeartUrlHttps = "https://maa.config.example/maa/heart";
    private static String proxyParameter = "";

    public static String getHeartUrl() {
        return configHeartUrl;
    }

    public static String getProxy() {
        // The proxy always runs on the device itself.
        return "127.0.0.1";
    }

    public static String getProxyParameter() {
        return proxyParameter;
    }

    public static void setProxyParameter(String parameter) {
        // Null is stored as "", so the getter never returns null.
        proxyParameter = parameter == null ? "" : parameter;
    }
}
