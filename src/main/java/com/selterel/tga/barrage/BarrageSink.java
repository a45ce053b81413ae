/*
 * A danmaku loader that also takes an input value pushed in by callers.
 */
package com.selterel.tga.barrage;

import master.flame.danmaku.danmaku.loader.ILoader;

public interface BarrageSink<T> extends ILoader {
    void accept(T input);
}
