/*
 * Shows a level-complete tip and then a seconds countdown, and tells a callback when the countdown
 * starts and ends. init inflates the layout into this FrameLayout and keeps its three child views.
 * startCountDown shows the level label and starts a CountDownTimer whose ticks pass each remaining
 * second to setNumWithAnim; on finish it calls onCountDown and hides the view. mCountDownTimer and
 * mShowAnimatorSet hold the single running timer and animation, and each is cancelled before being
 * replaced.
 */
package com.selviren.liveroom.module.live.common.giftlayer;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.selterel.tga.R;
import com.selterel.utils.log.Logger2;

import java.util.ArrayList;
import java.util.List;

public class TaskFinishTipView extends FrameLayout {

    private TextView levelTxt;
    private TextView numTxt;
    private ImageView completeImg;

    private CountDownTimer mCountDownTimer;
    private AnimatorSet mShowAnimatorSet;
    private OnCountDownCallback mCallback;

    public TaskFinishTipView(@NonNull Context context) {
        this(context, null);
    }

    public TaskFinishTipView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TaskFinishTipView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * Each number scales from 1.6 to 0.1 and fades out over 980ms on an accelerating curve, just
     * inside the 1000 tick. A set that is still running is cancelled first so two numbers never
     * animate together.
     */
    private void setNumWithAnim(long timeout) {
        if (mShowAnimatorSet != null && mShowAnimatorSet.isRunning()) {
            mShowAnimatorSet.cancel();
        }
        numTxt.setText(String.valueOf(timeout));
        numTxt.setVisibility(VISIBLE);
        ObjectAnimator alphaAnim, scaleAnimX, scaleAnimY;
        numTxt.setAlpha(1f);
        scaleAnimX = ObjectAnimator.ofFloat(numTxt, "scaleX", 1.6f, 0.1f).setDuration(980);
        scaleAnimY = ObjectAnimator.ofFloat(numTxt, "scaleY", 1.6f, 0.1f).setDuration(980);
        alphaAnim = ObjectAnimator.ofFloat(numTxt, "alpha", 1, 0).setDuration(980);
        mShowAnimatorSet = new AnimatorSet();
        mShowAnimatorSet.play(scaleAnimX).with(scaleAnimY).with(alphaAnim);
        mShowAnimatorSet.setInterpolator(new AccelerateInterpolator(2.4f));
        mShowAnimatorSet.start();

    }
    /**
     * Cancels the timer without its onFinish, so onCountDown is not sent. The visibility and any
     * running number animation are left as they are.
     */
    public void clear() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }

    }
    protected void init(Context context) {
        // The layout is inflated without attaching it. When its root is exactly a FrameLayout, the
        // root's children are moved into this view so no extra FrameLayout level remains;
        // otherwise the root is added whole.
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_task_finish_tip, this, false);
        completeImg = (ImageView) rootView.findViewById(R.id.completeImg);
        levelTxt = (TextView) rootView.findViewById(R.id.level);
        numTxt = (TextView) rootView.findViewById(R.id.num);

        // Font loaded from the app assets for the countdown digits.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "num_bold.ttf");
        numTxt.setTypeface(typeface);

        if (rootView.getClass() == FrameLayout.class) {
            ViewGroup contentFrame = (ViewGroup) rootView;
            List<View> childList = new ArrayList<>();
            for (int i = 0; i < contentFrame.getChildCount(); i++) {
                childList.add(contentFrame.getChildAt(i));
            }
            // Children must be detached from the inflated root before addView, since a view can
            // have only one parent.
            contentFrame.removeAllViews();
            for (int i = 0; i < childList.size(); i++) {
                addView(childList.get(i));
            }
        } else {
            addView(rootView);
        }
    }

    /**
     * With push, no numbers are shown and the tip stays for 2 seconds. Otherwise timeOut is
     * clamped to 0..10. Below 10 the level tip is hidden at once and only numbers appear; at 10
     * the tip shows for the first ticks before the numbers.
     */
    public void startCountDown(final int level, final String boxId, int timeOut, boolean push) {
        final boolean isExceed;
        final int finalTimeOut;
        if (push) {
            isExceed = false;
            finalTimeOut = 0;
        } else {
            finalTimeOut = timeOut < 0 ? 0 : timeOut > 10 ? 10 : timeOut;
            isExceed = finalTimeOut < 10;
        }

        // Only one timer runs, and restarting cancels the previous one without its onFinish.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }

        setVisibility(View.VISIBLE);
        numTxt.setVisibility(GONE);
        completeImg.setVisibility(VISIBLE);
        levelTxt.setVisibility(VISIBLE);
        levelTxt.setText(String.format("第%d关", level));

        if (mCallback != null) {
            mCallback.onCountStart();
        }
        //开始倒计时
        long milllsInFuture = (finalTimeOut + 2) * 1000;
        if (isExceed) {
            completeImg.setVisibility(GONE);
            levelTxt.setVisibility(GONE);
        }
        // Runs two seconds longer than the clamped timeout, for example 5000 for a timeout of 3,
        // ticking every 1000.
        mCountDownTimer = new CountDownTimer(milllsInFuture, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!push) {
                    long millisTime = millisUntilFinished / 1000;
                    Logger2.e("TaskFinishDialogFrag", "millisTime:" + millisTime);
                    // Animates only when the remaining whole seconds are within the timeout. With
                    // a timeout of 3, remaining values 4 and 5 are skipped and 3 and below are
                    // shown.
                    if (finalTimeOut - millisTime >= 0) {
                        completeImg.setVisibility(GONE);
                        levelTxt.setVisibility(GONE);
                        setNumWithAnim(millisTime);
                    }
                }
            }

            @Override
            public void onFinish() {
                // The callback receives the level and boxId captured at start, before the view
                // hides itself.
                if (mCallback != null) {
                    mCallback.onCountDown(level, boxId);
                }
                setVisibility(View.GONE);
            }
        }.start();
    }

    public void setCallback(OnCountDownCallback callback) {
        this.mCallback = callback;
    }

    public interface OnCountDownCallback {
        void onCountStart();

        void onCountDown(int level, String boxId);
    }
}
