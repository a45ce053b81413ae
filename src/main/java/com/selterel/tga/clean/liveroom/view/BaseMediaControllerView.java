/*
 * Base for live-room playback control overlays built on the gesture view: each instance subscribes
 * itself to the default EventBus when constructed and keeps a bound player control and its
 * controller for subclasses. Callers bind a player through setLiveMediaPlayerView, which then runs
 * the onMediaPlayerViewSet hook, and must call unregister to end the subscription.
 */
package com.selterel.tga.clean.liveroom.view;

import android.content.Context;
import android.util.AttributeSet;

import com.selterel.basedomain.entity.clean.LiveRoomInfo;
import com.selterel.tga.clean.event.RefreshEvent;
import com.selterel.tga.clean.liveroom.popwin.PureSelectPopupWindow;
import com.selterel.tga.view.media.MediaGestureView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseMediaControllerView extends MediaGestureView{

    protected LiveMediaPlayerControl mediaPlayerView;
    protected LiveMediaController mediaController;

    public BaseMediaControllerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseMediaControllerView(final Context context, AttributeSet attrs, int defStyle) {
        super(context,attrs,defStyle);
        // Registration happens on every constructor path, so each instance stays subscribed until
        // unregister is called.
        EventBus.getDefault().register(this);
    }


    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * 不同直播控制栏view需要实现的业务逻辑
     */
    protected void onMediaPlayerViewSet(LiveMediaPlayerControl mediaPlayerView){}

    public void setPageTag(String pageTag) {
    }

    public void setControllerVisible(boolean switcher, boolean force) {
    }

    /**
     * Delivered on the main thread; empty here, so subclasses override it to react to room info.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetLiveRoomInfo(LiveRoomInfo event) {
    }

    /**
     * 与需显示控制view进行绑定
     *
     * @param mediaPlayerView 与view进行绑定
     */
    public void setLiveMediaPlayerView(LiveMediaPlayerControl mediaPlayerView) {
        this.mediaPlayerView = mediaPlayerView;
        // The controller is fetched before the hook runs, so onMediaPlayerViewSet overrides can
        // read both fields.
        mediaController = mediaPlayerView.getLiveMediaController();
        onMediaPlayerViewSet(mediaPlayerView);
    }

    public  void setPureModeWindow(PureSelectPopupWindow pureSelectWindow){

    }


    /**
     * Without a thread mode this runs on the thread that posted the event.
     */
    @Subscribe
    public void  switchLiveRoomEvent(RefreshEvent roomInfo){
    }
}
