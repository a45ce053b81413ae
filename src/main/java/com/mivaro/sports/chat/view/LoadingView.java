/*
 * Shows a spinning circle with an optional title and a line of speed or notice text, all built
 * from an inflated layout. One shared RotateAnimation is set up when the view is created and
 * started right away. setVisibility restarts it when the view becomes visible and leaves it
 * stopped otherwise, and detaching from the window cancels it.
 */
package com.mivaro.sports.chat.view;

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

    private TextView speedView, titleView;
    private ImageView circleView;
    /**
     * Spins a full turn about the view's own center. Field initializers run before the constructor
     * body, so initView can configure this instance.
     */
    private final RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f);

    public LoadingView(Context context) {
        super(context);
        initView();
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflated without a parent, so the wrap_content params are set by hand before the view is
        // added.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_loading, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(view);

        // Repeats forever at a constant speed of one turn per second.
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setInterpolator(new LinearInterpolator());

        titleView = (TextView) view.findViewById(R.id.tv_refresh_title);
        speedView = (TextView) view.findViewById(R.id.iv_buffer_speed);
        circleView = (ImageView) view.findViewById(R.id.iv_refresh_circle);
        startRotation();
    }

    public void startRotation() {
        circleView.clearAnimation();
        circleView.startAnimation(rotateAnimation);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        rotateAnimation.cancel();
    }

    /**
     * The input is taken as bytes per second and shown in KB/s by shifting right by 10, which
     * divides by 1024. Negatives and 0 show 0, 1 to 1023 show 1 so a small nonzero rate is not
     * shown as 0, and 5000 shows 4.
     */
    public void setBufferSpeed(int speed) {
        if (speed <= 0) {
            speed = 0;
        } else if (speed > 0 && speed < 1 << 10) {
            speed = 1;
        } else if (speed >= 1 << 10) {
            speed >>= 10;
        }
        speedView.setText(speed + " KB/s");
    }

    public void setPlayerNotice(String playerNotice) {
        // Puts free text on the speed line, replacing any speed shown there.
        speedView.setText(playerNotice);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
        // The title line is hidden for null or empty text so it takes no space.
        if (TextUtils.isEmpty(title)) {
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
        // A call with the current value returns early, so the spin is not restarted for nothing.
        if (getVisibility() == visibility) {
            return;
        }
        super.setVisibility(visibility);
        // Any change clears the animation and only VISIBLE starts it again, so INVISIBLE and GONE
        // leave the circle still.
        circleView.clearAnimation();
        if (visibility == View.VISIBLE) {
            startRotation();
        }
    }
}
