/*
 * Container for playback status overlays: network error, bitrate switch, low-speed hint and play
 * history. These overlays are declared as XML children and looked up in onFinishInflate. User
 * actions from those children and changeStatus events from VideoLagManager are forwarded to one
 * VideoStatusListener, and the visible hints are redrawn on configuration changes. Child
 * references stay null until inflation finishes; the net-view setters check for this, while
 * onConfigurationChanged relies on inflation having completed.
 */
package com.mivaro.videoplayer;

import android.content.Context;
import android.content.res.Configuration;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalnera.androidphone.sport.R;
import com.zalnera.androidphone.sport.ui.videoplayer.IVideoPlayerView;
import com.mivaro.live.lag.VideoLagManager;
import com.mivaro.live.logic.LiveMarker;
import com.mivaro.live.view.LowSpeedHintView;
import com.mivaro.live.view.PlayerHistoryView;
import com.mivaro.live.view.SwitchBitrateView;

/**
 * 播放器状态view层，展示网络异常、切换清晰度、低速联网、播放历史等view
 */

public class VideoStatusView extends RelativeLayout {

    protected SwitchBitrateView switchBitrateView;
    /**
     * Recomputed on each configuration change; true until the first one arrives.
     */
    private boolean portrait = true;
    private LiveMarker rotationCallback;
    private IVideoPlayerView videoPlayerView;
    private VideoPlayNetView netView;
    private PlayerHistoryView playerHistoryView;
    private LowSpeedHintView lowSpeedHintView;
    private VideoStatusListener statusListener;

    public VideoStatusView(Context context) {
        super(context);
        initViews();
    }

    public VideoStatusView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public VideoStatusView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
    }

    /**
     * Reads the listeners of the bitrate and low-speed views, so it can only run once both have
     * been found.
     */
    private void setupListeners() {
        VideoLagManager.addListener(switchBitrateView
                .getVideoLagListener());
        VideoLagManager.addListener(lowSpeedHintView
                .getVideoLagListener());
        // Reports 0 for status and rate and reacts only in changeStatus: a value of 2 asks the
        // status listener to refresh, while other values and the lag callbacks do nothing.
        VideoLagManager.addListener(new VideoLagManager.VideoLagListener() {
            @Override
            public int getStatus() {
                return 0;
            }

            @Override
            public int getRate() {
                return 0;
            }

            @Override
            public void changeStatus(int orientation) {
                if (orientation == 2 && statusListener != null) {
                    statusListener.onRefresh();
                }
            }

            @Override
            public void onLag() {

            }

            @Override
            public void onFluent() {

            }

            @Override
            public void setRate(int orientation) {

            }
        });

    }

    public LowSpeedHintView getLowSpeedHintView() {
        return lowSpeedHintView;
    }

    public VideoPlayNetView getNetView() {
        return netView;
    }

    public int getNetVisibility() {
        // Returns VISIBLE before the net view has been found, otherwise the net view's own
        // visibility.
        return netView == null ? View.VISIBLE : netView.getVisibility();
    }

    public PlayerHistoryView getPlayerHistoryView() {
        return playerHistoryView;
    }

    public SwitchBitrateView getSwitchBitrateView() {
        return switchBitrateView;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Any orientation other than portrait, including undefined, sets portrait to false.
        portrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;

        // Only hints that are currently visible are redrawn; when both are visible, onRefresh
        // fires twice.
        if (switchBitrateView.getVisibility() == View.VISIBLE) {
            switchBitrateView.postInvalidate();
            if (statusListener != null)
                statusListener.onRefresh();
        }
        if (lowSpeedHintView.getVisibility() == View.VISIBLE) {
            lowSpeedHintView.postInvalidate();
            if (statusListener != null)
                statusListener.onRefresh();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // These lookups assume each id names a child of the matching type in the inflated XML; the
        // calls below dereference the results directly.
        netView = (VideoPlayNetView) findViewById(R.id.net_view);
        switchBitrateView = (SwitchBitrateView) findViewById(R.id.switch_bitrate);
        playerHistoryView = (PlayerHistoryView) findViewById(R.id.player_history);
        lowSpeedHintView = (LowSpeedHintView) findViewById(R.id.low_speed);

        // The replay button sits inside the history view, so it is looked up there rather than on
        // this container.
        playerHistoryView.findViewById(R.id.btn_from_begin).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (statusListener != null) {
                    statusListener.onReplayClick();
                }
            }
        });
        // Placed after the lookups because it reads listeners from switchBitrateView and
        // lowSpeedHintView.
        setupListeners();

        // This goes through VideoPlayNetView.setOnClickListener, which binds only its action
        // button.
        netView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (statusListener != null) {
                    statusListener.onNetClick();
                }
            }
        });
    }

    public void setIRotationCallback(LiveMarker callback) {
        this.rotationCallback = callback;
    }

    public void setIVideoPlayerView(IVideoPlayerView iVideoPlayerView) {
        this.videoPlayerView = iVideoPlayerView;
    }

    public void setNetBackVisible(boolean visible) {
        // Ignored until inflation has found the net view.
        if (netView != null) {
            netView.setBackButtonVisible(visible);
        }
    }

    public void setNetVisibility(int visible) {
        if (netView != null) {
            netView.setVisibility(visible);
        }
    }

    /**
     * Holds a single listener; a new call replaces the old one, and null turns all callbacks into
     * no-ops because every call site checks for null.
     */
    public void setVideoStatusListener(VideoStatusListener listener) {
        this.statusListener = listener;
    }


    /**
     * Receives the user actions and refresh requests gathered from the status overlays.
     */
    public interface VideoStatusListener {
        /**
         * 状态view需要刷新时回调
         */
        void onRefresh();

        /**
         * 播放历史中从头播放按钮点击
         */
        void onReplayClick();

        /**
         * 网络异常界面点击
         */
        void onNetClick();
    }
}
