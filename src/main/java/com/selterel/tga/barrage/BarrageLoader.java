package com.selterel.tga.barrage;

import master.flame.danmaku.danmaku.parser.IDataSource;

/**
 * The "plu" loader: hands the parser the barrage holder it was last given.
 */
public class BarrageLoader implements BarrageSink<BarrageHolder<?>> {

    private static final BarrageLoader INSTANCE = new BarrageLoader();

    private BarrageHolder<?> dataSource;

    public static BarrageLoader getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(BarrageHolder<?> input) {
        dataSource = input;
    }

    @Override
    public IDataSource<?> getDataSource() {
        return dataSource;
    }
}
