/*
 * Full-size loading overlay with a sliding indicator and a back button, shown while a player
 * initialises. attatchTo registers a status listener that puts this view on top of the player when
 * play is initialised and removes it when the video or an ad starts. detachFrom removes the view
 * and unregisters that same listener. The slide restarts each time the view is attached to a
 * window or made visible, and is cancelled when it leaves the window.
 */
package com.mivaro.sport.player.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mivaro.sport.player.PlayerStatusAdapter;
import com.mivaro.sport.player.base.SNVideoPlayerView;
import com.mivaro.sports.hw.player.R;

public class PlayerLoadingView extends FrameLayout implements IVideoLayerView {

    /**
     * Moves horizontally from -200 to 200 in absolute pixels with no vertical movement; initViews
     * gives it one second per pass, endless repeats and a steady speed, jumping back to the start
     * on each repeat.
     */
    final TranslateAnimation mAnimation = new TranslateAnimation(
            -200, 200, 0, 0
    );
    private PlayerStatusAdapter playerStatusListener = null;
    private ImageView mCircleView;
    private Context mContext;
    private ImageView ivBack;

    public PlayerLoadingView(Context context) {
        super(context);
        initViews(context);
    }

    public PlayerLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public PlayerLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        mContext = context;
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.player_video_loading, null);
        addView(view);
        mAnimation.setRepeatCount(Animation.INFINITE);
        mAnimation.setDuration(1000);
        mAnimation.setInterpolator(new LinearInterpolator());

        ivBack = (ImageView) view.findViewById(R.id.iv_back);
        mCircleView = (ImageView) view.findViewById(R.id.img_player_loading);
        // Casts the context to Activity, so the view must be built with an Activity context. Any
        // requested orientation other than portrait, including unspecified, is first switched to
        // portrait; only a tap while already portrait runs the back action.
        ivBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((Activity) getContext()).getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    ((Activity) getContext())
                            .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    ((Activity) getContext()).onBackPressed();
                }
            }
        });

        startAnimation();

    }

    @Override
    public void attatchTo(final SNVideoPlayerView playerView) {
        // callback 监听器
        playerView.addPlayerCallback(playerStatusListener = new PlayerStatusAdapter() {

            @Override
            public void onInitPlay() {
                super.onInitPlay();
                playerView.removeView(PlayerLoadingView.this);
                // Removing first avoids adding a view that already has a parent, and index -1 puts
                // it last so it covers the player.
                playerView.addView(PlayerLoadingView.this, -1);
            }

            @Override
            public void onStarted() {
                super.onStarted();
                playerView.removeView(PlayerLoadingView.this);
            }

            @Override
            public void onAdStarted() {
                super.onAdStarted();
                playerView.removeView(PlayerLoadingView.this);
            }
        });
    }

    @Override
    public void detachFrom(SNVideoPlayerView playerView) {
        playerView.removeView(PlayerLoadingView.this);
        playerView.removePlayerCallback(playerStatusListener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-adding to the player re-attaches the view, and onDetachedFromWindow cancels the
        // animation, so the slide is restarted here.
        if (mCircleView != null && mCircleView.getVisibility() == View.VISIBLE) {
            mCircleView.clearAnimation();
            mCircleView.startAnimation(mAnimation);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mAnimation.cancel();
    }

    @Override
    public void setVisibility(int visibility) {
        // Only a real change of visibility clears the slide, and only VISIBLE restarts it.
        if (getVisibility() != visibility) {
            super.setVisibility(visibility);
            mCircleView.clearAnimation();
            if (visibility == View.VISIBLE) {
                startAnimation();
            }
        }
    }

    public void startAnimation() {
        mCircleView.clearAnimation();
        mCircleView.startAnimation(mAnimation);
    }
}
