/*
 * Maps each string to the same string with a fixed text prefix put in front of it.
 */
package com.selterel.lzroom.room.presenter;

import com.selterel.livearch.viewmodel.MapViewModel;

public class TestViewModel extends MapViewModel<String, String>{

    @Override
    protected String transform(String from) {
        return "转换后的数据----->" + from;
    }
}
