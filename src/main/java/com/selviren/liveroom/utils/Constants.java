/*
 * Holds shared string constants and roomType, a static field any code may reassign.
 */
package com.selviren.liveroom.utils;

public class Constants {
    public static final String VIA = "2";

    //清楚yoyo的私聊提示
    public static final String YOYO_PRIVATE_FILTER = "selterel_yoyo_private_tip_filter";

    //房间类型
    public static String roomType = "YoyoRoom";
}
