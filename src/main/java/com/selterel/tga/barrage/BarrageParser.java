/*
 * Parser that the view prepares with. parse() builds a new, empty Danmakus on every call, so the
 * data source loaded into this parser yields no items here.
 */
package com.selterel.tga.barrage;

import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class BarrageParser extends BaseDanmakuParser {
    IDanmakuView dataSource;

    public BarrageParser(IDanmakuView dataSource) {
        this.dataSource = dataSource;
    }


    @Override
    protected IDanmakus parse() {
        return new Danmakus();
    }

    /**
     * 8000 is returned as this parser's viewport size factor.
     */
    @Override
    public float getViewportSizeFactor() {
        return 8000;
    }
}
