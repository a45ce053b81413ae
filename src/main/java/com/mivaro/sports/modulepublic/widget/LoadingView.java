/*
 * Embeds the loading layout as a frame view with a title, a status line and a spinning circle. One
 * rotation animation object is reused throughout. It starts on construction, restarts whenever the
 * view becomes visible, and is cancelled on detach. The setters write straight into the inflated
 * children.
 */
package com.mivaro.sports.modulepublic.widget;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.sports.modulepublic.R;

public class LoadingView extends FrameLayout {

    private ImageView loadingCircle;
    /**
     * A single shared instance; startRotation clears the circle's animation first so that a
     * restart begins again from zero degrees.
     */
    private final RotateAnimation rotateAnimation =
            new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

    public LoadingView(Context context) {
        super(context);
        initViews();
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private TextView titleView;
    private TextView bufferSpeedView;

    private void initViews() {
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.view_loading, null);
        // The layout is inflated without a parent, so layout params are set explicitly to fill the
        // frame.
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(layout);

        // The final field is already built before the constructor body, so it can be configured
        // here.
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setInterpolator(new LinearInterpolator());

        titleView = (TextView) layout.findViewById(R.id.tv_refresh_title);
        // setBufferSpeed and setPlayerNotice both write into this view, so the last call wins.
        bufferSpeedView = (TextView) layout.findViewById(R.id.iv_buffer_speed);
        loadingCircle = (ImageView) layout.findViewById(R.id.iv_refresh_circle);
        startRotation();

    }

    public void startRotation() {
        loadingCircle.clearAnimation();
        loadingCircle.startAnimation(rotateAnimation);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        rotateAnimation.cancel();
    }

    /**
     * Shows the value divided by 1024 as whole KB/s. Zero or negative shows 0, 1 to 1023 shows 1,
     * and larger values shift right by 10 (rounding down), so 3000 gives 2 KB/s.
     */
    public void setBufferSpeed(int speed) {
        if (speed <= 0) {
            speed = 0;
        } else if (speed > 0 && speed < 1024) {
            speed = 1;
        } else if (speed >= 1024) {
            speed = speed >> 10;
        }
        bufferSpeedView.setText(speed + " KB/s");
    }

    public void setPlayerNotice(String content) {
        bufferSpeedView.setText(content);
    }

    /**
     * Null or empty text hides the title so it takes no space; other text shows it.
     */
    public void setTitle(CharSequence text) {
        titleView.setText(text);
        if (TextUtils.isEmpty(text)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
        }
    }

    public void setTitleColor(@ColorInt int color) {
        titleView.setTextColor(color);
    }

    @Override
    public void setVisibility(int visibility) {
        // Only a real change acts, so repeated VISIBLE calls don't restart the spin. Every change
        // clears the animation, and the spin restarts only when the view turns visible.
        if (getVisibility() != visibility) {
            super.setVisibility(visibility);
            loadingCircle.clearAnimation();
            if (visibility == VISIBLE) {
                startRotation();
            }
        }
    }

}
