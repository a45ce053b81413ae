package com.zalnera.sdk;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Values the SDK's logs carry, set by the host and the player: platform, device, paths, the last
 * play, and the serial numbers of the streams now open.
 */
public class BipHelper {

    public static String s_platform = "android";
    public static String s_appplt = "aph";
    public static String s_imei = "";
    public static String s_userAgent = "PPTVSDK Android";
    public static String s_logPath;
    public static String s_libPath;
    public static String last_vvid = "";
    public static String last_username = "";

    /** Serial numbers of the open streams. */
    public static final List<String> serialNumList = new CopyOnWriteArrayList<String>();
}
