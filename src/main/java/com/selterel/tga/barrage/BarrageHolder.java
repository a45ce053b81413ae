package com.selterel.tga.barrage;

public class BarrageHolder<T> implements master.flame.danmaku.danmaku.b.b<T> {
    T content;

    public BarrageHolder(T content) {
        this.content = content;
    }

    /**
     * Releasing drops the reference to the held content.
     */
    @Override
    public void a() {
        if (content != null) {
            content = null;
        }
    }
}
