/*
 * Wraps one value as a danmaku data source: data() returns it until release() clears the
 * reference, and returns null after that.
 */
package com.selterel.tga.barrage;

import master.flame.danmaku.danmaku.parser.IDataSource;

public class BarrageHolder<T> implements IDataSource<T> {
    T content;

    public BarrageHolder(T content) {
        this.content = content;
    }

    @Override
    public T data() {
        return content;
    }

    @Override
    public void release() {
        if (content != null) {
            content = null;
        }
    }
}
