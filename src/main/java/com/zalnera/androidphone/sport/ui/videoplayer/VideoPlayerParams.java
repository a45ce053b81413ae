/*
 * Bag of listeners and display flags that configure a player view; callers read and write the
 * public fields directly. The defaults leave the controls shown and turn on auto-play of the next
 * video, ad loading and sensor rotation. setFromOther copies part of another instance into this
 * one and returns this for chaining.
 */
package com.zalnera.androidphone.sport.ui.videoplayer;

import android.support.annotation.DrawableRes;
import android.view.View;

import com.mivaro.live2.view.GroupBookView;
import com.mivaro.sports.modulepublic.listener.ICompleteShareListener;
import com.mivaro.sports.modulepublic.listener.IOnPlayerIndexChange;

import java.util.List;

/**
 * 描述 播放器参数调整
 *
 */
public class VideoPlayerParams {
    //详情页点击按钮事件
    public View.OnClickListener detailClick;
    public View.OnClickListener shareClick;
    public View.OnClickListener controllClick;
    public IControllVisibleListener controllVisibleListener;
    public IOnPlayerIndexChange onPlayIndexListener;
    public ICompleteShareListener completeShareListener;
    public List<String> videoIds;
    @DrawableRes
    public int shareResId = 0;
    public String shareTitle;
    public boolean showShare = false;
    public boolean hideAndDisableController = false;
    public boolean hideBackAndFullScreen = false;
    public boolean hideBack = false;
    //是否隐藏暂停按钮
    public boolean hidePause = false;
    public boolean needMute = false;
    public boolean autoPlayNext = true;
    public boolean loadAd = true;
    public boolean hideBitrate = false;//是否隐藏码率按钮
    public boolean hideLock = false;
    public boolean replayPerformControlClick = false;//重播后播放/暂停按钮状态重置
    public boolean isDailyVideo = false; //是否每日列表视频
    public boolean sensorEnable = true; //是否自动旋转屏幕
    public boolean hidePayViewBackKey = false;//该标记仅在无返回和全屏按钮时才生效
    public String source;//播放器视频来源


    /**
     * Told when the controller panel is shown or hidden.
     */
    public interface IControllVisibleListener{
        void onControllerPanelVisible(boolean visible);
    }

    private GroupBookViewPresenter mPresenter;

    /**
     * Notified when a GroupBookView is shown and when it goes away.
     */
    public interface GroupBookViewPresenter {
        void onGroupViewShow(GroupBookView groupBookView);
        void onGroupViewGone();
    }

    public VideoPlayerParams setFromOther(VideoPlayerParams params) {
        // A null argument leaves this unchanged. Only 13 fields are copied; shareTitle, hideBack,
        // hidePause, hideBitrate, hideLock, replayPerformControlClick, isDailyVideo, sensorEnable,
        // hidePayViewBackKey, source, completeShareListener and mPresenter keep their current
        // values.
        if (params != null) {
            this.detailClick = params.detailClick;
            this.onPlayIndexListener = params.onPlayIndexListener;
            // The list and the listeners are assigned by reference, so both instances share them.
            this.videoIds = params.videoIds;
            this.shareResId = params.shareResId;
            this.shareClick = params.shareClick;
            this.showShare = params.showShare;
            this.hideAndDisableController = params.hideAndDisableController;
            this.hideBackAndFullScreen = params.hideBackAndFullScreen;
            this.needMute = params.needMute;
            this.autoPlayNext = params.autoPlayNext;
            this.loadAd = params.loadAd;
            this.controllClick = params.controllClick;
            this.controllVisibleListener = params.controllVisibleListener;
        }
        return this;
    }
}
