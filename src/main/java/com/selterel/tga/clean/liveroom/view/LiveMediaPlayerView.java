/*
 * Live player view that gives the abstract base its two controllers: a large one for normal mode,
 * also kept in a field, and a small one for secondary mode. Each is an anonymous subclass that
 * returns a fixed report tag, and the view injects itself through the component it is given.
 */
package com.selterel.tga.clean.liveroom.view;

import android.content.Context;
import android.util.AttributeSet;

import com.selterel.tga.clean.component.MediaPlayerComponent;
import com.selterel.tga.clean.liveroom.base.AbstractLiveMediaPlayerView;

/**
 * 直播播放器
 */

public class LiveMediaPlayerView extends AbstractLiveMediaPlayerView {
    private LiveMediaPlayerLargeControllerView largeController;

    public LiveMediaPlayerView(Context context) {
        this(context, null, 0);
    }

    public LiveMediaPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveMediaPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected BaseMediaControllerView createNormalController(Context context) {
        return largeController = new LiveMediaPlayerLargeControllerView(context) {
            @Override
            protected String getReportTag() {
                return "live_full_room";
            }

            @Override
            protected void initCustomViews() {
                // Resets the inherited sViewCount to zero when custom views are initialised.
                super.sViewCount = 0;
            }
        };
    }

    @Override
    protected void setComponent(MediaPlayerComponent component) {
        // The component injects this view's own fields.
        component.inject(this);
    }

    @Override
    protected BaseMediaControllerView createSecondaryController(Context context) {
        return new LiveMediaPlayerSmallControllerView(context) {
            @Override
            protected String getReportTag() {
                return "live_window_room";
            }
        };
    }
}
