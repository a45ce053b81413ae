/*
 * Keeps a process-wide static map from string keys to PlayingDevice entries. It also turns numeric
 * transport states into names: 0 to 5 map to PLAYING through NO_MEDIA_PRESENT, and any other value
 * maps to UNKNOWN.
 */
package com.zalnera.androidphone.ui.ms;

import java.util.HashMap;

/**
 * 播放设备注册实体类
 */

public class PlayingDeviceRegistry {
    /**
     * 设备列表
     */
    public static HashMap<String, PlayingDevice> devices = new HashMap<>();

    public static int count = 0;

    public static String getStateName(int state) {
        switch (state) {
            case 0:
                return "PLAYING";

            case 1:
                return "STOPPED";

            case 2:
                return "PAUSED";

            case 3:
                return "RECORDING";

            case 4:
                return "TRANSITIONING";

            case 5:
                return "NO_MEDIA_PRESENT";

            default:
                return "UNKNOWN";
        }

    }
}
