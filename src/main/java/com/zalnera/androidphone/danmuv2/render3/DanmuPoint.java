/*
 * Mutable float point used for the FPS text origin and for hit tests against danmaku bounds.
 */
package com.zalnera.androidphone.danmuv2.render3;

/**
 * 点
 */

public class DanmuPoint {

    public float x, y;

    public DanmuPoint() {
        this(0, 0);
    }

    public DanmuPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void move(float deltaX, float deltaY) {
        x += deltaX;
        y += deltaY;
    }
}
