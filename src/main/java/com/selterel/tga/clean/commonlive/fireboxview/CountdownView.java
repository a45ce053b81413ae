/*
 * A layout that shows a completed stage, then a numeric countdown ticking once per second with a
 * shrink-and-fade animation, and finally hides itself and calls a listener. startCountdown drives
 * it: an RxJava interval on the io scheduler delivers ticks on the main thread, and each shown
 * number goes to setNumWithAnim. The subscription and the animator are the shared state; a new
 * countdown or release() stops the earlier ticks. Dagger supplies the presenter through
 * buildComponent, and init returns it as the lifecycle.
 */
package com.selterel.tga.clean.commonlive.fireboxview;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextView;

import butterknife.BindView;

import com.selterel.tga.clean.base.layout.DaggerRelativeLayout;
import com.selterel.tga.clean.base.presenter.PresenterLifecycle;
import com.selterel.tga.clean.d.component.BaseComponent;
import com.selterel.tga.clean.component.LayoutComponent;
import com.selterel.tga.clean.component.ViewInjector;
import com.selterel.utils.log.Logger2;
import com.zalnera.selterel.R;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CountdownView extends DaggerRelativeLayout implements CountdownPresenter.CountdownContractView {
    /**
     * Animation of the number on screen, kept so that a new number or a new countdown can cancel
     * it.
     */
    private AnimatorSet numberAnimator;
    /**
     * Ticks of the running countdown; unsubscribed before a restart and in release so old ticks
     * stop changing the view.
     */
    private Subscription countdownSubscription;
    @BindView(R.id.rankview)
    TextView num;
    @BindView(com.selterel.lzroom.R.id.img_level)
    View completeView;
    @BindView(R.id.tv_username)
    TextView completeStage;

    @Inject
    CountdownPresenter presenter;

    public interface OnCountdownFinishListener {
        void onFinish();
    }

    /**
     * Kept from the constructor for the string lookup in startCountdown.
     */
    private Context context;

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initFont(context);
    }

    private void initFont(Context context) {
        this.context = context;
        Typeface font = Typeface.createFromAsset(context.getAssets(), "num_bold.ttf");
        num.setTypeface(font);
    }

    private void setNumWithAnim(long count) {
        // Cancels an animation that is still running, so the new number starts from full size
        // instead of mid-shrink.
        if (numberAnimator != null && numberAnimator.isRunning()) {
            numberAnimator.cancel();
        }

        num.setText(String.valueOf(count));
        num.setVisibility(VISIBLE);
        // Alpha is reset to 1 because the previous animation ends at 0.
        num.setAlpha(1.0f);

        // 980 ms is just under the one-second tick, so each number has shrunk from 1.6x to 0.1x
        // and faded out before the next one arrives.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(num, "scaleX", 1.60f, 0.10f).setDuration(980);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(num, "scaleY", 1.60f, 0.10f).setDuration(980);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(num, "alpha", 1, 0).setDuration(980);

        numberAnimator = new AnimatorSet();
        numberAnimator.play(animator1).with(animator2).with(animator3);
        // An accelerating curve with factor 2.4 keeps the number large at first and shrinks it
        // fast near the end.
        numberAnimator.setInterpolator(new AccelerateInterpolator(2.4f));
        numberAnimator.start();
    }

    @Override
    public
    @NonNull
    BaseComponent createComponent(@NonNull LayoutComponent layoutComponent) {
        return buildComponent(layoutComponent);
    }

    /**
     * Shows the completed stage, then counts down one number per second; the view hides itself
     * and notifies the listener when the countdown ends or fails.
     *
     * @param stage             stage number shown in the text
     * @param completedDiscount start value of the countdown, clamped to 0..10
     * @param listener          called when the countdown is over, may be null
     */
    public void startCountdown(int stage, int completedDiscount, final OnCountdownFinishListener listener) {
        // Stops an earlier countdown's ticks so they don't also update the view.
        if (countdownSubscription != null && !countdownSubscription.isUnsubscribed()) {
            countdownSubscription.unsubscribe();
        }

        if (numberAnimator != null) {
            numberAnimator.cancel();
        }

        // Clamps the start value, e.g. 14 becomes 10 and -2 becomes 0.
        if (completedDiscount < 0) {
            completedDiscount = 0;
        } else if (completedDiscount > 10) {
            completedDiscount = 10;
        }

        num.setVisibility(GONE);
        completeStage.setText(context.getString(com.selterel.tga.R.string.mission_stage_text, String.valueOf(stage)));
        // The completion view is shown only for the full value 10, and it is hidden again from
        // tick 1 on.
        completeView.setVisibility(completedDiscount == 10 ? VISIBLE : GONE);
        setVisibility(VISIBLE);

        // The interval emits 0, 1, 2, ... once per second, starting one second in. Tick 0 changes
        // nothing, ticks 1 to endValue-1 show endValue minus the tick, and tick endValue ends the
        // countdown. For 3, endValue is 4: 3, 2, 1 show at seconds 2, 3 and 4, and it finishes at
        // second 5. For 0, no number shows and it finishes at second 2.
        final int endValue = completedDiscount + 1;
        countdownSubscription = Observable.interval(1, TimeUnit.SECONDS, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        setVisibility(GONE);

                        if (listener != null) {
                            listener.onFinish();
                        }
                    }

                    @Override
                    public void onNext(Long aLong) {
                        Logger2.info("startCountdown---aLong:" + aLong);
                        if (aLong >= endValue) {
                            setVisibility(GONE);

                            if (listener != null) {
                                listener.onFinish();
                            }

                            // The interval never completes on its own, so unsubscribing here is
                            // what stops further ticks.
                            unsubscribe();
                        } else if (aLong >= 1) {
                            completeView.setVisibility(GONE);
                            setNumWithAnim(endValue - aLong);
                        }
                    }
                });
    }

    @Override
    protected int getLayout() {
        return com.selterel.tga.R.layout.layout_fb_countdown;
    }

    public
    @NonNull
    ViewInjector buildComponent(@NonNull LayoutComponent layoutComponent) {
        ViewInjector injector = layoutComponent.viewInjector();
        // Fills this view's @Inject fields through the layout component's injector and returns
        // that injector as the component.
        injector.inject(this);
        return injector;
    }

    @Override
    public void release() {
        super.release();
        if (countdownSubscription != null && !countdownSubscription.isUnsubscribed()) {
            // Clearing the reference also makes a later startCountdown skip the unsubscribe step.
            countdownSubscription.unsubscribe();
            countdownSubscription = null;
        }
    }

    @Override
    public PresenterLifecycle init() {
        return getFireBoxPresenter();
    }

    public CountdownPresenter getFireBoxPresenter() {
        return presenter;
    }
}
