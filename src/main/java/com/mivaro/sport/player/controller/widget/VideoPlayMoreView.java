/*
 * Presents a "more" menu over the player with a share row and a shipei row, and a tap on its root
 * area closes it. The caller attaches it to a parent, and setPlayerView and
 * setVideoPlayMoreViewListener supply the targets for its two actions. Share switches the activity
 * to portrait and reports the click through the player, then removes the menu. The shipei row
 * removes the menu and notifies the listener, and rotating to portrait also removes it.
 */
package com.mivaro.sport.player.controller.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.sport.player.base.SNVideoPlayerView;
import com.mivaro.sports.hw.player.R;

public class VideoPlayMoreView extends LinearLayout {
    private VideoPlayMoreListener listener;
    /**
     * Optional; while it is null, the share row only closes the menu.
     */
    private SNVideoPlayerView playerView;
    private LinearLayout shareLayout;
    private LinearLayout shipeiLayout;
    private RelativeLayout rootLayout;
    private ImageView shipeiIcon;
    private TextView tipsView;

    public VideoPlayMoreView(Context context) {
        super(context);
        initView();
    }

    public VideoPlayMoreView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VideoPlayMoreView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.player_view_menu_more, this, true);
        rootLayout = findViewById(R.id.rl_root);
        shareLayout = (LinearLayout) findViewById(R.id.ll_share);
        shipeiLayout = (LinearLayout) findViewById(R.id.ll_shipei);
        shipeiIcon = (ImageView) findViewById(R.id.iv_shipei);
        tipsView = (TextView) findViewById(R.id.tv_tips);
        shareLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no player set, the orientation is left unchanged and no click is reported.
                if (playerView != null) {
                    // 切换为竖屏
                    if (((Activity) getContext()).getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                        ((Activity) getContext()).setRequestedOrientation(
                                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                    playerView.notifyViewClick(shareLayout);
                }
                // Runs whether or not a player is set, so every share tap closes the menu.
                dismiss();
            }
        });
        shipeiLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu is removed before onShipei runs, so the listener finds it already
                // detached; with no listener the tap only closes it.
                dismiss();
                if (getVideoPlayMoreViewListener() != null) {
                    getVideoPlayMoreViewListener().onShipei();
                }
            }
        });
        // Taps on the root area outside the rows close the menu; taps on the rows are consumed by
        // their own listeners.
        rootLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Removes the menu from its parent; when it is already detached nothing happens.
     */
    public void dismiss() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    public VideoPlayMoreListener getVideoPlayMoreViewListener() {
        return listener;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Uses the resource orientation rather than newConfig; any change ending in portrait
        // removes the menu.
        if (this.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            dismiss();

        }
    }

    public void setPlayerView(SNVideoPlayerView view) {
        this.playerView = view;
    }


    public void setVideoPlayMoreViewListener(VideoPlayMoreListener l) {
        this.listener = l;
    }

    public interface VideoPlayMoreListener {
        /**
         * 适配
         */
        void onShipei();
    }
}
