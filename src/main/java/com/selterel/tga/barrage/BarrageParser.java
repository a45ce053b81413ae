package com.selterel.tga.barrage;

import master.flame.danmaku.danmaku.model.l;

public class BarrageParser extends master.flame.danmaku.danmaku.b.a_2 {
    master.flame.danmaku.a.f dataSource;

    public BarrageParser(master.flame.danmaku.a.f dataSource) {
        this.dataSource = dataSource;
    }


    @Override
    protected l b() {
        return new master.flame.danmaku.danmaku.model.android.d();
    }

    /**
     * 8000 is returned as this parser's n_() value.
     */
    @Override
    public float n_() {
        return 8000;
    }
}
