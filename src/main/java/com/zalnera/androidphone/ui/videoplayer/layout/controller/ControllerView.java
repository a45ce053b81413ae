/*
 * Declares the calls a playback controller view answers and holds no code of its own: UI lifecycle
 * hooks from resume to destroy, a touch query, progress, title, subtitle and seek-offset display,
 * download, danmu and mode updates, setters for assorted widget state, and attach and mode
 * queries. Every behaviour, including the unit of each value, lies with the implementing class.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.view.View;

import com.zalnera.android.data.model.Video;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.androidphone.danmu.DanmuAPI;
import com.zalnera.androidphone.layout.MediaControllerBase;

/**
 * 播放控制视图父接口
 */
public interface ControllerView {
    View getBottomBar();

    void onResumeUi();

    void onPauseUi();

    void onStartUi();

    void onStopUi();

    void onFinishUi();

    void onDestroyUi();

    boolean isTouching();

    /**
     * Takes played time and duration as plain ints; the interface sets neither their unit nor any
     * check that playedTime stays within duration.
     */
    void showProgress(int playedTime, int duration);

    /**
     * Marking title, highlight and listener final here makes no difference to callers or
     * implementations, since final on an interface parameter binds nothing.
     */
    void addButton(int controllerButtonId, final String title, final String highlight, final View.OnClickListener listener);

    void updateDownload(DownloadInfo downloadInfo);

    void updateDanmu(DanmuAPI.DanmuSwitch danmuSwitch);

    void updateMode(MediaControllerBase.ControllerMode controllerMode);

    void showTitle(String title);

    void setIconRes(int iconRes);

    void setSize(int number, int duration);

    void setTimeRange(long startTime, long endTime);

    void setLabel(String time);

    void setChecked(boolean unreadMessage);

    /**
     * Shows the offset of a seek gesture, in seconds.
     */
    void showSeekDelta(int delta);

    void setSubtitleText(String subtitleText);

    void updateControllerView(boolean hiding);

    void dismiss();

    void setColor(int i);

    void setNumber(String number);

    void setVideo(Video video);

    void setEnabledFlag(boolean deviceSettingsAvailable);

    void showPanel();

    void setIndex(int index);

    void setMessage(String s);


    void setLocked(boolean isLockedScreen);

    void setUrl(String imgurl);

    void setSelected(boolean isFullScreen);

    void setCount(int unPlayedMessage);

    void setName(String name);

    void setProgressVisible(boolean b);

    void reset();

    void setFocusable(boolean focusable);

    void refresh();

    void setPressed(boolean b);

    void setClickable(boolean clickable);

    void clear();

    void update();

    MediaControllerBase.ControllerMode getMode();

    boolean isAttached();

    void attach();
}
