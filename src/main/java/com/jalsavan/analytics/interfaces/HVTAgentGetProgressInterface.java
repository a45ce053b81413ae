package com.jalsavan.analytics.interfaces;

/**
 * 返回当前已播放的视频进度，以秒为单位
 */
public interface HVTAgentGetProgressInterface {
    /**
     * The int return means progress counts whole seconds only.
     */
    int getProgress();
}
