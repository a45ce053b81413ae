/*
 * Playback states the controller's handler moves between.
 */
package com.zalnera.androidphone.danmuv2.controller;

public enum DanmuStatus {
    /**
     * 空闲
     */
    IDLE,
    /**
     * 播放
     */
    PLAYING,
    /**
     * 暂停
     */
    PAUSE,
    /**
     * 终止
     */
    STOP
}
