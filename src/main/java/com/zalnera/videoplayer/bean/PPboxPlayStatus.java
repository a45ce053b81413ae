/*
 * Enumerates playback states, each carrying a fixed int code from 0 to 3 that getValue returns;
 * for example PPBOX_PAUSED gives 3.
 */
package com.zalnera.videoplayer.bean;

public enum PPboxPlayStatus {
	/**
	 * 播放器关闭状态
	 */
    PPBOX_CLOSED(0),
    /**
     * 开始播放状态
     */
    PPBOX_PLAYING(1),
    /**
     * 缓冲状态
     */
    PPBOX_BUFFERING(2),
    /**
     * 播放暂停状态
     */
    PPBOX_PAUSED(3);

    private int value;

    PPboxPlayStatus(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }

}
