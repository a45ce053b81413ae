/*
 * Popup version of the same combo control, with views bound by ButterKnife and a single click
 * handler for all buttons. A tap on the gift image starts an RxJava interval that fills the
 * progress ring and reports one send to the ComboWindowListener, while option buttons report their
 * shown count. dismiss cancels the timer and plays the hide animation; only after it ends or is
 * cancelled are the option buttons hidden and the popup closed through the base class. Further
 * taps reset comboCount, so the ring starts over and the combo lasts longer.
 */
package com.selterel.tga.clean.view.combowindow;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selterel.basedomain.entity.Gifts;
import com.selterel.gift.combowindow.CircleProgressBar;
import com.selterel.tga.R;
import com.selterel.tga.view.popup.BasePopupWindow;
import com.selterel.utils.common.ConnectivityUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ComboWindow extends BasePopupWindow {
    /**
     * Option buttons, bound by ButterKnife in the order the ids are listed.
     */
    @BindViews({com.selterel.tga.R.id.comm_safe_input_txt, com.selterel.tga.R.id.comm_input_txt,
            com.selterel.tga.R.id.comm_noti_input_txt, com.selterel.tga.R.id.comm_noti_img})
    CircleProgressBar[] mGroupGifts;
    @BindView(com.selterel.tga.R.id.comm_show_img)
    CircleProgressBar mComboBar;
    @BindView(com.mivaro.sports.chat.R.id.send_layout)
    SimpleDraweeView mComboBarImg;
    @BindView(com.mivaro.data.res.R.id.statu_name)
    View mComboOutside;
    @BindView(com.selterel.tga.R.id.comm_del_input_img)
    View mMainBar;

    private Gifts gift;
    private Subscription countdownSubscription;
    private int comboCount;
    private ComboWindowListener comboListener;
    /**
     * Durations in milliseconds: startCountdown uses currentDuring while positive, otherwise
     * comboDuring, and ticks at a hundredth of it.
     */
    private int comboDuring;
    private int currentDuring;
    private AnimatorSet hideAnimator;

    @Override
    public int getLayoutId() {
        return R.layout.view_combo_layout;
    }

    /**
     * Ignored while a hide animation runs. Pivots are set to each view's centre so scaling grows
     * from the middle; the main bar grows to 1.4 times and fades in 200 ms, each option button
     * doubles and fades in 150 ms, all together, and the caller's listener decides what happens at
     * the end.
     */
    public synchronized void playHideAnimation(final Animator.AnimatorListener listener) {
        if (hideAnimator == null || !hideAnimator.isRunning()) {
            // Without the views the buttons are hidden and the popup closed at once, with no
            // animation.
            if (ConnectivityUtils.isNull(mMainBar, mGroupGifts)) {
                hideGroupGifts();
                return;
            }

            mMainBar.setPivotX(mMainBar.getWidth() / 2);
            mMainBar.setPivotY(mMainBar.getHeight() / 2);
            hideAnimator = new AnimatorSet();
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(mMainBar, "scaleX", 1, 1.4f).setDuration(300);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(mMainBar, "scaleY", 1, 1.4f).setDuration(300);
            ObjectAnimator alpha = ObjectAnimator.ofFloat(mMainBar, "alpha", 0.5f, 0).setDuration(200);
            hideAnimator.play(alpha).with(scaleX).with(scaleY);


            int length = mGroupGifts.length;
            for (int i = 0; i < length; i++) {
                mGroupGifts[i].setPivotX(mGroupGifts[i].getWidth() / 2);
                mGroupGifts[i].setPivotY(mGroupGifts[i].getHeight() / 2);
                ObjectAnimator scaleXx = ObjectAnimator.ofFloat(mGroupGifts[i], "scaleX", 1, 2).setDuration(300);
                ObjectAnimator scaleYy = ObjectAnimator.ofFloat(mGroupGifts[i], "scaleY", 1, 2).setDuration(300);
                ObjectAnimator alphaa = ObjectAnimator.ofFloat(mGroupGifts[i], "alpha", 0.5f, 0).setDuration(150);
                hideAnimator.play(alphaa).with(scaleXx).with(scaleYy);
            }
            hideAnimator.addListener(listener);
            hideAnimator.start();
        }
    }

    @Override
    public void initView(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    public View createContentView() {
        return null;
    }

    @Override
    public void onContentReady(View contentView) {
        super.onContentReady(contentView);
    }

    public interface ComboWindowListener {
        void onComboSent(int comboCount, boolean hasGift);
    }

    /**
     * Passes null to the base popup window constructor.
     */
    protected ComboWindow() {
        super(null);
    }

    /**
     * Ticks run on the io scheduler, and observeOn moves them to the main thread before doOnNext,
     * so the ring is updated there. The popup closes on tick 106, or when an error becomes a
     * single 0 followed by completion.
     */
    private void startCountdown() {
        if (countdownSubscription != null && !countdownSubscription.isUnsubscribed()) return;
        countdownSubscription = Observable.interval((currentDuring > 0 ? currentDuring : comboDuring) / 100, TimeUnit.MILLISECONDS, Schedulers.io())
                .onBackpressureBuffer(1000)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        comboCount++;
                        if (mComboBar != null) mComboBar.setProgress(comboCount);
                    }
                }).onErrorResumeNext(new Func1<Throwable, Observable<? extends Long>>() {
            @Override
            public Observable<? extends Long> call(Throwable throwable) {
                return Observable.just(0L);
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {
                        dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismiss();
                    }

                    @Override
                    public void onNext(Long aLong) {
                        if (comboCount > 105)
                            dismiss();
                    }
                });
    }

    /**
     * Last step of closing: option buttons GONE, then the base class dismiss, which skips this
     * class's override and its animation.
     */
    private void hideGroupGifts() {
        if (mGroupGifts != null) {
            for (CircleProgressBar bar : mGroupGifts) {
                bar.setVisibility(View.GONE);
            }
            super.dismiss();
        }
    }

    @Override
    public void dismiss() {
        // The timer is cancelled first so no tick calls dismiss again during the animation.
        if (countdownSubscription != null && !countdownSubscription.isUnsubscribed()) {
            countdownSubscription.unsubscribe();
        }
        playHideAnimation(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                hideGroupGifts();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                hideGroupGifts();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Routes every click by view id: the outside area closes the popup, the gift image sends one
     * and keeps the combo going, and any other bound id is an option button.
     */
    @OnClick({R.id.comboOutside, R.id.id_1, R.id.id_2, R.id.id_3, R.id.id_4, R.id.comboBarImg})
    public void onSendGift(View view) {
        if (view.getId() == R.id.comboOutside) {
            dismiss();
        } else if (view.getId() == R.id.comboBarImg) {
            // A tap starts the countdown when none is running.
            startCountdown();
            // Resetting the count restarts the ring, so each tap postpones the tick-106 limit.
            comboCount = 0;
            //连击礼物
            if (comboListener != null && gift != null)
                comboListener.onComboSent(1, gift.getComboInteval() > 0);
            //是否静默时间
            if (gift != null && gift.getComboInteval() > 0 && currentDuring > 0 && currentDuring != comboDuring) {
                // When a positive currentDuring differs from comboDuring, the timer restarts with
                // comboDuring; the startCountdown call above ensures a subscription exists here.
                currentDuring = 0;
                comboCount = 0;
                if (mComboBar != null) mComboBar.setProgress(comboCount);
                countdownSubscription.unsubscribe();
                countdownSubscription = null;
                startCountdown();
            }
        } else {
            // Text that is not an integer is caught and only logged, so nothing is sent.
            try {
                String countStr = ((CircleProgressBar) view).getText();
                if (comboListener != null)
                    comboListener.onComboSent(Integer.valueOf(countStr), false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
