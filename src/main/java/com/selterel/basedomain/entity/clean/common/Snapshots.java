/*
 * Serializable pair of room snapshot image strings, one square and one rectangular, shaped like
 * Covers but a separate type.
 */
package com.selterel.basedomain.entity.clean.common;

import java.io.Serializable;

/**
 * 房间快照
 */
public class Snapshots implements Serializable {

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
