/*
 * Five-bar volume meter. While animation is enabled, each positive volume sample that differs
 * enough from the previous one animates the next bar in turn. The bar rises to a height
 * proportional to the volume and falls back to minHeight over 600 ms. Heights scale from minHeight
 * up to 80% of the way to the view's measured height, using maxVolume read from the XML
 * attributes. Samples are ignored until startAnimating() and again after reset(), which also drops
 * every bar to minHeight.
 */
package com.zalnera.androidphone.ui.search.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.R;

import java.math.BigDecimal;

/**
 * 录音波形动画控件
 */
public class VoiceWaveView extends LinearLayout {
    private static final String TAG = VoiceWaveView.class.getSimpleName();

    private ImageView[] waveViews;
    private int measuredHeight;
    private int maxVolume, minHeight;
    private boolean animating;

    /**
     * The last positive sample; it is left unchanged by reset().
     */
    int lastVolume;
    private int waveCount;
    /**
     * Grows with each animated sample and is taken modulo waveCount, so the bars animate in a
     * cycle: index 7 picks bar 2.
     */
    private int currentIndex;
    private IntEvaluator evaluator = new IntEvaluator();

    public VoiceWaveView(Context context) {
        this(context, null);
    }

    public VoiceWaveView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceWaveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (context != null) {
            LayoutInflater.from(context).inflate(R.layout.voice_anim_view, this);
            readAttributes(context, attrs);
            findWaveViews();
        }
    }

    /**
     * The height target comes from setVolume().
     */
    private void animateNextWave(int height) {
        animateHeight(waveViews[currentIndex % waveCount], height);
        currentIndex++;
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VoiceWaveView);

        if (a != null) {
            // attribute 0: minimum bar height, attribute 1: maximum volume
            minHeight = a.getDimensionPixelOffset(0, 26);
            maxVolume = a.getInteger(1, 30);
            maxVolume = maxVolume > 0 ? maxVolume : 30;
            a.recycle();
        }
    }

    private void animateHeight(final View view, final int height) {
        // Only the animated fraction is read, not the 1..100 values. The fraction is mapped from
        // minHeight to the target height.
        ValueAnimator animator = ValueAnimator.ofInt(1, 100);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                float value = animator.getAnimatedFraction();
                view.getLayoutParams().height = evaluator.evaluate(value, minHeight, height);
                view.requestLayout();
            }
        });
        animator.setDuration(300);
        // One reverse repeat makes each pulse rise for 300 ms and fall for 300 ms.
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(1);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                // Both cancel and end leave the bar's layout height at minHeight.
                view.getLayoutParams().height = minHeight;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.getLayoutParams().height = minHeight;
            }
        });
        animator.start();
    }

    private void findWaveViews() {
        // The array size fixes waveCount at five, matching the five bar ids in the layout.
        waveViews = new ImageView[5];
        waveViews[0] = (ImageView) findViewById(R.id.item_voice_iv1);
        waveViews[1] = (ImageView) findViewById(R.id.item_voice_iv2);
        waveViews[2] = (ImageView) findViewById(R.id.item_voice_iv3);
        waveViews[3] = (ImageView) findViewById(R.id.item_voice_iv4);
        waveViews[4] = (ImageView) findViewById(R.id.item_voice_iv5);

        waveCount = waveViews.length;
    }

    public void reset() {
        animating = false;
        currentIndex = 0;

        if (waveViews != null) {
            for (ImageView view : waveViews) {
                // Only the layout params are changed here; no layout request is made.
                view.getLayoutParams().height = minHeight;
            }
        }
    }

    public void startAnimating() {
        animating = true;
    }

    public boolean isAnimating() {
        return animating;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Cached for setVolume(). It is 0 before the first layout, and then the heights scale down
        // toward minHeight.
        measuredHeight = getMeasuredHeight();
    }

    public void setVolume(int volume) {
        LogUtils.debug(TAG + "setVolume: " + volume);

        if (animating && volume > 0) {
            // The absolute difference from the previous sample.
            int shift = Math.abs(volume - lastVolume);

            if (lastVolume > 0) {
                // The relative change, rounded to two decimals, must exceed 0.2. With a previous
                // sample of 10, a new sample of 13 gives 0.30 and animates, while 12 gives 0.20
                // and is skipped.
                BigDecimal shiftDecimal = new BigDecimal((float) shift / lastVolume).setScale(2, BigDecimal.ROUND_HALF_UP);

                if (shiftDecimal.doubleValue() > 0.2) {
                    // For example, with minHeight 26, measuredHeight 126, maxVolume 30 and volume
                    // 15: 26 + 0.8 × 15 × 100 / 30 = 66 px.
                    animateNextWave((int) (minHeight + 0.8 * volume * (measuredHeight - minHeight) / maxVolume));
                }
            } else {
                // Reached only while lastVolume is 0, which holds only before the first positive
                // sample, since only positive values are stored.
                if (shift > 0) {
                    animateNextWave((int) (minHeight + 0.8 * volume * (measuredHeight - minHeight) / maxVolume));
                }
            }
            lastVolume = volume;
        }
    }
}
