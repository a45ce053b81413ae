/*
 * Gathers the analytics module's shared settings in one place: connect and read timeouts,
 * configuration key names and switch values, the collector and online-config endpoints, a data
 * table name, version strings, a lock object, and batch and total size limits.
 */
package com.jalsavan.analytics.common;

public class HVTConstants {
    public static final int CONNECT_TIME_OUT = 15000;
    public static final String HVT_CFG_KEY_SEND_SWITCH = "sendSwitch";
    public static final String HVT_CFG_KEY_SEND_URL = "sendUrl";
    public static final String HVT_MANUAL_SETTING_IMEI = "hvt_manual_setting_imei";
    public static final String HVT_SEND_SWITCH = "hvt_send_switch";
    public static final String HVT_SEND_SWITCH_CLOSE = "0";
    public static final String HVT_SEND_SWITCH_OPEN = "1";
    public static final String HVT_SEND_URL = "hvt_send_url";
    /**
     * Android 6.0 and later return this fixed MAC address to apps instead of the real hardware
     * address.
     */
    public static final String MARSHMALLOW_DEFAULT_MAC_ADDRESS = "02:00:00:00:00:00";
    public static final String ONLINE_CONFIG_URL_SUFFIX = ".config";
    public static final int READ_TIME_OUT = 15000;
    /**
     * Unlike the final fields, this and the other non-final statics can be reassigned at runtime
     * by any code.
     */
    public static String PRE_HVT_URL = "https://collector.example/hvt?_t=i&_z=m";
    public static String ONLINE_CONFIG_URL = "https://v.collector.example/hvt-cfg/";
    public static String HVT_DATA_TABLE = "hvtInfo";
    public static String hvt_v = "1.7.2";
    public static String hvt_sv = "1.0.8";
    public static String URL_UA = "&_ua=";
    public static boolean DEBUG_MODE = false;
    /**
     * Final, so every thread that synchronizes on it locks the same monitor.
     */
    public static final Object saveOnlineConfigMutex = new Object();
    public static int SEND_SIZE = 50;
    public static int TOTAL_DATABASE_SIZE = 1000;
}
