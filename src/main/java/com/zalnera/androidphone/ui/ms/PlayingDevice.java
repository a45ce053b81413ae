/*
 * Holds the state of one playback pushed to a render device: transport state, position, volume,
 * duration, the item and URL being played, and the device itself. startTime is read from the
 * elapsed-realtime clock at construction, so play time can be measured from it.
 */
package com.zalnera.androidphone.ui.ms;

import android.os.SystemClock;

import com.zalnera.android.data.model.BoxPlay2;
import com.zalnera.androidphone.ui.videoplayer.PlayItem;
import com.zalnera.dlna.upnp.IUpnpDevice;

import java.io.Serializable;

/**
 * 正在播放的设备的实体类
 */

public class PlayingDevice implements Serializable {
    /**
     * 当前播放电视端状态
     */
    public int playState = -1;
    public boolean playing = false;
    public int position; // 进度
    public int volume; // 声音
    public boolean isMute; // 声音
    public int duration; // 长度
    public int ft; // 视频清晰度

    public PlayItem playItem; // 正在播放项
    public String url; // 视频url

    /**
     * 电视端设备
     */
    public IUpnpDevice mCurrentRenderDevice;

    /**
     * 图文的情况实体类
     */
    public BoxPlay2 boxPlay;

    public long lastSerial = -1;

    /**
     * 开始播放的时间
     */
    public long startTime = SystemClock.elapsedRealtime();
}
