package com.mivaro.mobile.epa.kits.view;

/**
 * One cell of the gesture lock grid: its centre, its index (0-8) and whether it is selected
 * (state 1) or not (state 0).
 */
public class Point {
    public float x;
    public float y;
    /**
     * Not set by the constructor; it stays 0 until the grid assigns it.
     */
    public int index;
    public int state;

    public Point(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
