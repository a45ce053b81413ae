package com.selterel.tga.barrage;

/**
 * Receives input for a parser through accept before it is handed to the parser.
 */
public interface BarrageSink<T> extends master.flame.danmaku.danmaku.a.a_2 {
    void accept(T input);
}
