/*
 * LEFT, RIGHT or CENTER picks the banner's horizontal slot in FlightView.
 */
package com.selviren.liveroom.view.flight;

/**
 * @desc 飞屏位置
 */
public enum Gravity {
    LEFT,
    RIGHT,
    CENTER
}
