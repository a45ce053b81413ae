package com.selterel.tga.barrage;

import master.flame.danmaku.danmaku.loader.android.DanmakuLoaderFactory;

public class BarrageStyles extends DanmakuLoaderFactory {

    public static String pluginKey = "plu";

    /**
     * Only the "plu" key, compared ignoring case, resolves to BarrageLoader; any other key is cast
     * from create(style).
     */
    public static BarrageSink resolveStyle(String style) {
        if (pluginKey.equalsIgnoreCase(style))
            return BarrageLoader.getInstance();
        else
            return (BarrageSink) create(style);
    }
}
