/*
 * Wraps the video player in a frame with a top bar (back, share, source-switch and exit buttons)
 * and two containers, one for player content and one for a web view. Every button tap goes to a
 * single OnStatusClickListener, which tells the buttons apart by the view passed in. setStatus
 * chooses the listener and the share visibility, and setExitEnabled(true) must come before
 * setExitVisible has any effect. Adding a web view hides the content container and clears the top
 * bar's background.
 */
package com.mivaro.live2.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalnera.androidphone.sport.R;

public class NewMixedVideoPlayerStatusView extends FrameLayout implements View.OnClickListener {
    private TextView sourceSwitchView;
    private ViewGroup contentContainer;
    private ViewGroup webViewContainer;
    private int viewType;
    private TextView exitPlayView;
    private ViewGroup topBar;
    /**
     * Starts as a no-op listener, so onClick always has something to call before setStatus
     * supplies a listener.
     */
    private OnStatusClickListener clickListener = new OnStatusClickListener() {
        @Override
        public void onStatusClick(View view) {
        }
    };
    private View shareView;
    /**
     * Gate for setExitVisible. It is false by default, so the exit button keeps its layout
     * visibility until this is enabled.
     */
    private boolean exitEnabled;
    private View contentView;
    private View webView;

    public NewMixedVideoPlayerStatusView(@NonNull Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.new_view_mixed_video_player_status, this);
        bindViews(view);
        setBackgroundResource(R.drawable.group11);
    }

    private void bindViews(View view) {
        View backButton = view.findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        shareView = view.findViewById(R.id.iv_share);
        shareView.setOnClickListener(this);
        sourceSwitchView = (TextView) view.findViewById(R.id.video_source_switch);
        sourceSwitchView.setOnClickListener(this);

        contentContainer = (ViewGroup) view.findViewById(R.id.content_container);
        webViewContainer = (ViewGroup) view.findViewById(R.id.web_view_container);
        topBar = (ViewGroup) view.findViewById(R.id.top_bar);

        exitPlayView = (TextView) view.findViewById(R.id.tv_exit_play);
        exitPlayView.setOnClickListener(this);

    }

    /**
     * A statusType of 0 shows the share button and any other value hides it. A null listener keeps
     * the current one.
     */
    public void setStatus(int statusType, OnStatusClickListener listener) {
        viewType = statusType;
        if (listener != null) clickListener = listener;
        if (viewType == 0) {
            shareView.setVisibility(VISIBLE);
        } else {
            shareView.setVisibility(GONE);
        }
    }

    public void addContent(View newContentView, ViewGroup.LayoutParams layoutParams) {
        contentView = newContentView;
        // Adds to the container without removing earlier children, so repeated calls stack views;
        // contentView holds only the latest one.
        contentContainer.addView(newContentView, layoutParams);
    }

    public void setExitEnabled(boolean enabled) {
        exitEnabled = enabled;
    }

    public void addWebView(View webContentView, ViewGroup.LayoutParams layoutParams) {
        webView = webContentView;
        webViewContainer.addView(webContentView, layoutParams);
        contentContainer.setVisibility(GONE);
        // The color value 0 is fully transparent, so the web content shows through the bar.
        topBar.setBackgroundColor(0);
    }

    public void setExitVisible(boolean shouldVisible) {
        if (!exitEnabled) return;// 不允许退出播放的，这个方法不起作用。
        if (shouldVisible) {
            exitPlayView.setVisibility(VISIBLE);
        } else {
            exitPlayView.setVisibility(GONE);
        }
    }

    public ViewGroup getContentContainer() {
        return contentContainer;
    }

    public ViewGroup getTopBar() {
        // Looks the bar up by id on each call instead of returning the cached topBar field.
        return (ViewGroup) findViewById(R.id.top_bar);
    }

    @Override
    public void onClick(View v) {
        // Receives every button tap; the listener gets the tapped view and must branch on its id.
        clickListener.onStatusClick(v);
    }

    /**
     * Same share toggle as in setStatus, without changing the status or the listener.
     */
    public void setupShare(boolean shouldShow) {
        if (shouldShow) {
            shareView.setVisibility(VISIBLE);
        } else {
            shareView.setVisibility(GONE);
        }

    }

    public interface OnStatusClickListener {
        void onStatusClick(View view);
    }
}
