package com.selterel.tga.barrage;

public class BarrageStyles extends master.flame.danmaku.danmaku.a.a.c {

    public static String pluginKey = "plu";

    /**
     * Only the "plu" key, compared ignoring case, resolves to BarrageLoader; any other key is cast
     * from b(style).
     */
    public static BarrageSink resolveStyle(String style) {
        if (pluginKey.equalsIgnoreCase(style))
            return BarrageLoader.getInstance();
        else
            return (BarrageSink) b(style);
    }
}
