package com.selterel.livecore.barrage;

import android.support.annotation.Nullable;
import android.view.View;

import java.util.Map;

/**
 * 对应一个弹幕item，弹幕item的接口，其子类将被用来扩展数据弹幕item，并用于的view的bind
 *
 */

public interface BarrageItem {

    /**
     * 获取弹幕内容
     *
     * @return Object
     */
    Object getPayload();

    /**
     * 获取扩展信息
     *
     * @return Map<String,String>
     */
    Map<String, String> getExtras();

    /**
     * 获取存储的弹幕类型
     *
     * @return String value
     */
    String getType();

    /**
     * The view may be null, so implementations must not dereference it unchecked.
     */
    void onClick(@Nullable View view);

}
