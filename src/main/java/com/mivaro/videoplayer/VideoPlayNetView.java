/*
 * Layout shown when the network is unavailable during playback. It inflates its own content and
 * has an action button whose clicks go to the listener passed to setOnClickListener. Its back icon
 * triggers the host activity's back handling.
 */
package com.mivaro.videoplayer;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalnera.androidphone.sport.R;

/**
 * @Description 网络异常提示界面
 */

public class VideoPlayNetView extends RelativeLayout {

    private View rootView;
    private Button actionButton;
    private ImageView backButton;

    public VideoPlayNetView(Context context) {
        super(context);
        initView(context);
    }

    public VideoPlayNetView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VideoPlayNetView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(final Context context) {
        // With a root and attachToRoot true, inflate returns this view itself, so the background
        // is applied to the whole component.
        rootView = LayoutInflater.from(context).inflate(R.layout.player_video_player_net_view, this, true);
        rootView.setBackgroundResource(R.drawable.player_img_play_default_bg);
        actionButton = (Button) findViewById(R.id.net_state_mobile_btn);
        backButton = (ImageView) findViewById(R.id.iv_back);

        // The context is cast to Activity on click, so this view must be built with an activity
        // context or the click throws ClassCastException.
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) context).onBackPressed();
            }
        });
    }


    public void setBackButtonVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden back icon takes no layout space.
        backButton.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Does not call super, so clicks elsewhere on this view do not reach l; only the action button
     * does.
     */
    @Override
    public void setOnClickListener(final OnClickListener l) {
        actionButton.setOnClickListener(l);
    }
}
