/*
 * Two public fields; flag starts at 0 until set, title starts null.
 */
package com.mivaro.live2.entity.result;

/**
 * 回顾tab数据实体类
 */
public class ReviewBean {

    public int flag = 0;

    public String title;

}
