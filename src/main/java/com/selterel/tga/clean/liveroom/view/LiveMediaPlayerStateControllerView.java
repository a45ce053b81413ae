/*
 * Player overlay that shows a loading view, an error layout or neither. Both layouts are inflated
 * into this FrameLayout and hidden at once. Each show method hides everything first, so at most
 * one is visible. setState maps three state codes onto these calls and skips a repeat of the last
 * applied code.
 */
package com.selterel.tga.clean.liveroom.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selterel.tga.R;

/**
 * 播放器状态覆盖层（加载、错误）
 */

public class LiveMediaPlayerStateControllerView extends FrameLayout {
    /** 正常播放 */
    private static final int STATE_PLAYING = 1;
    /** 缓冲 */
    private static final int STATE_BUFFERING = 0;
    /** 错误 */
    private static final int STATE_ERROR = 2;

    private View loadingView;
    private View errorLayout;
    private TextView errorText;

    /**
     * The field starts at -1, which matches no state, so the first setState call is always
     * applied.
     */
    private int state = -1;

    public LiveMediaPlayerStateControllerView(Context context) {
        this(context, null, 0);
    }

    public LiveMediaPlayerStateControllerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveMediaPlayerStateControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.videoload, this, true);
        inflater.inflate(R.layout.layout_video_error, this, true);
        loadingView = findViewById(R.id.rlLoading);
        errorLayout = findViewById(R.id.player_error_layout);
        errorText = (TextView) errorLayout.findViewById(R.id.player_error_text);
        // Both start hidden until a show method or setState is called.
        hideAll();
    }

    public void showLoading() {
        hideAll();
        loadingView.setVisibility(VISIBLE);
    }

    public void showError(String error) {
        hideAll();
        errorLayout.setVisibility(VISIBLE);
        // A null or empty message keeps the previous text, which is what setState's error case
        // relies on when it passes null.
        if (!TextUtils.isEmpty(error)) {
            errorText.setText(error);
        }
    }

    public void showClickableError(String error, boolean canClick) {
        showError(error);
        // Set after showError, so clickability applies to the layout that is now visible.
        errorLayout.setClickable(canClick);
    }

    public void hideAll() {
        loadingView.setVisibility(GONE);
        errorLayout.setVisibility(GONE);
    }

    public void setState(int state) {
        // Repeats are ignored. An unknown code matches no case but is still recorded, so a later
        // return to a known state is applied again. Example: 0 shows loading, a second 0 returns
        // at once, and then 1 hides both views.
        if (this.state == state) return;
        switch (state) {
            case STATE_BUFFERING:
                showLoading();
                break;
            case STATE_PLAYING:
                hideAll();
                break;
            case STATE_ERROR:
                showError(null);
                break;
        }
        this.state = state;
    }
}
