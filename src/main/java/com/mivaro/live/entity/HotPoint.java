/*
 * Holds a single description text.
 */
package com.mivaro.live.entity;

public class HotPoint {
    public String desc;
}
