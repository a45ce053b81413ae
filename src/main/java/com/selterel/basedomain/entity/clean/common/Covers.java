/*
 * Serializable pair of cover image strings, one for a square shape and one for a rectangle, with
 * plain getters and setters.
 */
package com.selterel.basedomain.entity.clean.common;

import java.io.Serializable;

/**
 * 封面
 */
public class Covers implements Serializable {

    /**
     * 正方形大小的图片
     */
    private String square;
    /**
     * 长方形大小的图片
     */
    private String rectangle;

    public String getRectangle() {
        return rectangle;
    }

    public String getSquare() {
        return square;
    }

    public void setRectangle(String rectangle) {
        this.rectangle = rectangle;
    }

    public void setSquare(String square) {
        this.square = square;
    }
}
