/*
 * Shows a gift combo control: a main gift button with a circular countdown ring, and up to four
 * option buttons fanned around it, where each tap reports a send count to a ComboListener. setData
 * must come first; it stores the gift, resets the ring, derives the countdown duration and loads
 * the image. A tap on the gift image asks ChargeGiftListener whether to open; if so, the option
 * buttons are laid out and animated in, and when that animation ends an RxJava interval fills the
 * ring. Further taps reset the ring, while an outside touch or a full ring ends the combo through
 * finishCombo, which stops the timer and animates the buttons away. comboCount, the countdown
 * Subscription and comboActive are shared by all of these paths.
 */
package com.selterel.tga.clean.view.combowindow;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selterel.basedomain.entity.Gifts;
import com.selterel.basedomain.entity.Options;
import com.selterel.gift.combowindow.CircleProgressBar;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.layout.BaseFrameLayout;
import com.selterel.util.image.ImageLoader2;
import com.selterel.utils.common.ConnectivityUtils;
import com.selterel.views.hitnums.BombNumberView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class ComboView extends BaseFrameLayout {
    /**
     * Option buttons in order comboBar1 to comboBar4, filled in initLayout; layoutComboBars shows
     * the first N of them for the gift's options.
     */
    private CircleProgressBar[] comboBars;
    private CircleProgressBar comboBar1, comboBar2, comboBar3, comboBar4;
    /**
     * Ring around the main button; its progress is the tick count of the running countdown.
     */
    private CircleProgressBar comboBar;
    private SimpleDraweeView comboBarImg;

    /**
     * Countdown ticks since the last reset; a tap sets it back to 0, and the combo ends once it
     * passes 105.
     */
    private int comboCount = 0;
    /**
     * Running interval timer; while it is non-null and still subscribed a countdown is in
     * progress, and startCountdown will not start another.
     */
    private Subscription countdownSubscription;

    /**
     * Distance in pixels from the main button to each option button, computed once from dimension
     * resources on the first layout.
     */
    private int buttonRadius = 0;
    private View comboOutside;
    private View mainBar;
    private Gifts gift;
    /**
     * Mode of tap handling; setData sets it to -1, and finishCombo treats -2 as the case that also
     * hides the main bar and the whole view.
     */
    private int comboState;
    private ChargeGiftListener chargeGiftListener;
    /**
     * Full countdown length in milliseconds; setComboDuring stores the gift interval minus 600, so
     * a 3-second interval gives 2400.
     */
    private int comboDuring = 3000;
    private ComboListener comboListener;
    private BombNumberView bombNumberView;
    private AnimatorSet showAnimator;
    private AnimatorSet hideAnimator;
    /**
     * Countdown length used instead of comboDuring while positive; a charge tap sets it to 2400,
     * and a later tap resets it to 0 to switch over to comboDuring.
     */
    private int currentDuring = comboDuring;
    /**
     * True from the start of the show animation until stopCombo; taps and outside touches use it
     * to tell an open combo from a closed one.
     */
    public boolean comboActive = false;

    public ComboView(Context context) {
        this(context, null);
    }

    public ComboView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ComboView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sends the count shown on the tapped option button with hasGift false; text that does not
     * parse as an integer is caught and only logged, so nothing is sent.
     */
    private void onBarClick(View view) {
        try {
            String countStr = ((CircleProgressBar) view).getText();
            if (comboListener != null)
                comboListener.onComboSent(Integer.valueOf(countStr), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hardware layers are on while the buttons animate and off again in hideBars; a null view or
     * null array entry is skipped.
     */
    private void setBarLayers(boolean start, BombNumberView numberView, CircleProgressBar[] bars) {
        int layer = start ? View.LAYER_TYPE_HARDWARE : View.LAYER_TYPE_NONE;
        if (numberView != null)
            numberView.setLayerType(layer, null);
        if (bars != null) {
            for (CircleProgressBar bar : bars) {
                if (bar != null) {
                    bar.setLayerType(layer, null);
                }
            }
        }
    }

    /**
     * Ends the combo: the timer is cancelled first so no further tick can call finishCombo, the
     * listener is told the combo is off, and the buttons are removed either animated (hasGift) or
     * at once. isMany also hides the main bar and, after the animation, the whole view; otherwise
     * only the progress ring is hidden and the option buttons fade out.
     */
    private void stopCombo(boolean isMany, boolean hasGift) {
        if (countdownSubscription != null && !countdownSubscription.isUnsubscribed()) {
            countdownSubscription.unsubscribe();
        }
        if (chargeGiftListener != null) chargeGiftListener.onComboStateChanged(false);
        if (bombNumberView != null) {
            bombNumberView.stop();
        }
        if (hasGift) {
            if (isMany) {
                playHideAnimation(true);
            } else {
                if (comboBar != null) {
                    comboBar.setProgress(0);
                    comboBar.setVisibility(INVISIBLE);
                }
                playHideAnimation(false);
            }
        } else {
            hideBars(isMany);
        }
        comboActive = false;
    }

    /**
     * A call made while a show animation is still running is ignored, so repeated taps cannot
     * stack animations.
     */
    private synchronized void playShowAnimation(final boolean showMainBar) {
        if (showAnimator != null && showAnimator.isRunning()) return;
        // Without the views there is nothing to animate, so the countdown starts right away.
        if (ConnectivityUtils.isNull(mainBar, comboBars)) {
            startCountdown();
            return;
        }
        if (chargeGiftListener != null)
            chargeGiftListener.onComboStateChanged(true);
        setBarLayers(true, bombNumberView, comboBars);
        if (bombNumberView != null)
            bombNumberView.start();
        comboActive = true;
        if (showMainBar) {
            mainBar.setAlpha(1);
        }
        showAnimator = new AnimatorSet();
        if (showMainBar) {
            ObjectAnimator rotation = ObjectAnimator.ofFloat(mainBar, "rotation", -180, 0).setDuration(300);
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(mainBar, "scaleX", 0.2f, 1).setDuration(200);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(mainBar, "scaleY", 0.2f, 1).setDuration(200);
            showAnimator.play(rotation).with(scaleX).with(scaleY);
        }

        int length = comboBars.length;
        for (int i = 0; i < length; i++) {
            comboBars[i].setAlpha(1);
            // Each button starts at scale 0 so it stays unseen until its own delayed animation
            // begins.
            comboBars[i].setScaleX(0);
            comboBars[i].setScaleY(0);
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(comboBars[i], "scaleX", 0.2f, 1.1f, 1).setDuration(160);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(comboBars[i], "scaleY", 0.2f, 1.1f, 1).setDuration(160);
            // Buttons pop in one after another, each 40 ms after the previous, and 250 ms later
            // when the main bar is also animating: with showMainBar false the fourth button (i =
            // 3) starts at 120 ms.
            showAnimator.play(scaleX).with(scaleY).after((showMainBar ? 250 : 0) + i * 40);
        }

        showAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The countdown starts only after all buttons have appeared, so the ring does not
                // fill during the entrance.
                startCountdown();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        showAnimator.start();
    }


    /**
     * Final step of hiding: layers back to none, every option button GONE, and for isMany the
     * whole view GONE as well.
     */
    private void hideBars(boolean isMany) {
        setBarLayers(false, bombNumberView, comboBars);
        if (comboBars != null) {
            for (CircleProgressBar bar : comboBars) {
                bar.setVisibility(GONE);
            }
        }
        if (isMany) {
            setVisibility(GONE);
        }
    }

    /**
     * Keeps an open combo going: it acts only while a countdown runs, resets the tick count so the
     * ring starts over, and reports one send.
     */
    private void onComboBarClick() {
        if (countdownSubscription == null || countdownSubscription.isUnsubscribed()) return;
        comboCount = 0;
        //连击礼物
        if (comboListener != null && gift != null)
            comboListener.onComboSent(1, gift.getComboInteval() > 0);
        //是否静默时间
        if (gift != null && gift.getComboInteval() > 0 && currentDuring > 0 && currentDuring != comboDuring) {
            // The first tap after a charge tap, while the 2400 ms charge duration is still in use,
            // switches to the gift's own duration: a 5-second interval gives comboDuring 4400, so
            // the timer restarts with 44 ms ticks. With a 3-second interval comboDuring is also
            // 2400, so no restart happens.
            currentDuring = 0;
            comboCount = 0;
            if (comboBar != null) comboBar.setProgress(comboCount);
            // The old timer is dropped and nulled so that the running check in startCountdown lets
            // a new one start.
            countdownSubscription.unsubscribe();
            countdownSubscription = null;
            startCountdown();
        }
    }

    /**
     * Uses the gift's own image URL when it is set, otherwise a CDN path built from the gift name
     * and banner icon.
     */
    private void loadGiftImage() {
        if (comboBarImg == null || gift == null) return;
        //礼物加载
        String url = TextUtils.isEmpty(gift.getImg())
                ? "http://img.cdn.example/live/props/" + gift.getName() + "/gift-control-b-" + gift.getName() +
                gift.getNewBannerIcon() + ".png"
                : gift.getImg();
        ImageLoader2.loadImage(comboBarImg, url);
    }

    private void layoutComboBars() {
        if (comboBars == null || gift == null || gift.getOptionses() == null) return;
        // The radius is twice the button width minus a fifth of the button padding, computed only
        // while still 0.
        if (buttonRadius == 0) {
            buttonRadius = context.getResources().getDimensionPixelOffset(R.dimen.combo_btn_width) * 2
                    - (int) (context.getResources().getDimensionPixelOffset(R.dimen.combo_btn_padding) * 0.2);
        }
        int offset;
        List<Options> optionsList = new ArrayList<>();
        int valid = 0;
        // Collects the options with a count above 1, skipping nulls; once a fifth would be added,
        // the count is held at the four available buttons and the scan stops.
        for (int i = 0; i < gift.getOptionses().size(); i++) {
            if (gift.getOptionses().get(i) == null) continue;
            if (gift.getOptionses().get(i).getNum() > 1) {
                if (++valid <= comboBars.length)
                    optionsList.add(gift.getOptionses().get(i));
                else {
                    valid = comboBars.length;
                    break;
                }
            }
        }
        // Spread the option buttons along an arc around the main button
        offset = valid <= 1 ? 57 : 115 / (valid - 1);
        // The angle step is 115 degrees split over the gaps in integer division, starting at -12:
        // four options give a step of 38 and angles -12, 26, 64, 102, and a single option sits at
        // 57. Translations are negated, so an angle of 0 places a button left of the main button
        // and 90 places it above.
        for (int i = 0; i < valid; i++) {
            comboBars[i].setVisibility(VISIBLE);
            // Alpha 0 keeps the button hidden until playShowAnimation sets it back to 1.
            comboBars[i].setAlpha(0);
            comboBars[i].setText(String.valueOf(optionsList.get(i).getNum()));
            double angle = Math.toRadians(valid <= 1 ? offset : -12 + i * offset);
            double x = buttonRadius * Math.cos(angle);
            double y = buttonRadius * Math.sin(angle);
            comboBars[i].setTranslationX((float) -x);
            comboBars[i].setTranslationY((float) -y);
        }
    }

    /**
     * Ticks every hundredth of the current duration on the main thread: with 2400 ms each tick is
     * 24 ms, and the combo ends on tick 106, about 2.5 s after the last reset.
     */
    private void startCountdown() {
        if (countdownSubscription != null && !countdownSubscription.isUnsubscribed()) return;
        countdownSubscription = Observable.interval((currentDuring > 0 ? currentDuring : comboDuring) / 100, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .onBackpressureBuffer(1000)
                .doOnNext(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        comboCount++;
                        if (comboBar != null) comboBar.setProgress(comboCount);
                    }
                }).onErrorResumeNext(new Func1<Throwable, Observable<? extends Long>>() {
            @Override
            public Observable<? extends Long> call(Throwable throwable) {
                // An error becomes a single 0 value followed by completion, which ends the combo
                // through onCompleted.
                return Observable.just(0L);
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {
                        finishCombo(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        finishCombo(true);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // The interval itself never completes, so this limit is what normally ends
                        // the combo; each tap resets comboCount and so postpones it.
                        if (comboCount > 105)
                            finishCombo(true);
                    }
                });
    }

    /**
     * Turns the gift interval in milliseconds into comboDuring, using 3000 for 0 or less and
     * keeping 600 ms less than given.
     */
    private void setComboDuring(int during) {
        int duringNew = during <= 0 ? 3000 : during;
        // A running combo is finished only when the duration actually changes, so setting the
        // same gift again keeps the current timer.
        if (duringNew - 600 != comboDuring) {
            if (countdownSubscription != null && !countdownSubscription.isUnsubscribed())
                finishCombo(true);
        }
        comboDuring = duringNew - 600;
    }

    @Override
    protected void initListener() {
        super.initListener();
        comboBarImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // In mode -2 every tap only extends a running combo.
                if (comboState == -2) {
                    onComboBarClick();
                } else if (comboState == -1) {
                    // In mode -1 a tap extends an open combo; otherwise the charge listener
                    // decides whether a new one opens, and on true the ring is shown, the count
                    // reset, the 2400 ms charge duration set and the option buttons laid out
                    // before they animate in without the main bar.
                    if (comboActive) {
                        onComboBarClick();
                    } else if (chargeGiftListener != null && chargeGiftListener.onChargeClick(view)) {
                        if (comboBar != null && comboBar.getVisibility() == INVISIBLE) {
                            comboBar.setVisibility(VISIBLE);
                        }
                        comboCount = 0;
                        currentDuring = 2400;
                        layoutComboBars();
                        playShowAnimation(false);
                    }
                }
            }
        });
        comboBar1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onBarClick(view);
            }
        });
        comboBar2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onBarClick(view);
            }
        });
        comboBar3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onBarClick(view);
            }
        });
        comboBar4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onBarClick(view);
            }
        });
        comboOutside.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // A press outside the buttons ends an open combo and consumes the event; when no
                // combo is open the touch passes on.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && isComboActive()) {
                    finishCombo(true);
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * Public entry for ending the combo; mode -2 ends it with the main bar and the view hidden,
     * while any other mode keeps them.
     */
    public void finishCombo(boolean hasGift) {
        if (comboState == -2) {
            stopCombo(true, hasGift);
        } else {
            stopCombo(false, hasGift);
        }
    }

    @Override
    protected void afterInit() {
        super.afterInit();
    }

    /**
     * Ignored while a hide animation runs. The main bar grows to 1.4 times and fades only for
     * isMany; each option button doubles in size and fades in 150 ms, all together, and hideBars
     * runs when the set ends or is cancelled.
     */
    public synchronized void playHideAnimation(final boolean isMany) {
        if (hideAnimator == null || !hideAnimator.isRunning()) {
            if (ConnectivityUtils.isNull(mainBar, comboBars)) {
                setVisibility(GONE);
            }

            hideAnimator = new AnimatorSet();
            if (isMany) {
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(mainBar, "scaleX", 1, 1.4f).setDuration(300);
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(mainBar, "scaleY", 1, 1.4f).setDuration(300);
                ObjectAnimator alpha = ObjectAnimator.ofFloat(mainBar, "alpha", 0.5f, 0).setDuration(200);
                hideAnimator.play(alpha).with(scaleX).with(scaleY);
            }


            int length = comboBars.length;
            for (int i = 0; i < length; i++) {
                ObjectAnimator scaleXx = ObjectAnimator.ofFloat(comboBars[i], "scaleX", 1, 2).setDuration(300);
                ObjectAnimator scaleYy = ObjectAnimator.ofFloat(comboBars[i], "scaleY", 1, 2).setDuration(300);
                ObjectAnimator alphaa = ObjectAnimator.ofFloat(comboBars[i], "alpha", 0.5f, 0).setDuration(150);
                hideAnimator.play(alphaa).with(scaleXx).with(scaleYy);
            }
            hideAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    hideBars(isMany);
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    hideBars(isMany);
                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            hideAnimator.start();
        }
    }

    @Override
    protected void initLayout() {
        layoutView = LayoutInflater.from(context).inflate(getLayout(), ComboView.this, true);
        // The index order matters: layoutComboBars fills options from index 0 upward.
        comboBars = new CircleProgressBar[4];
        comboOutside = layoutView.findViewById(R.id.comboOutside);
        mainBar = layoutView.findViewById(R.id.mainBar);
        comboBar = (CircleProgressBar) layoutView.findViewById(R.id.comboBar);
        comboBarImg = (SimpleDraweeView) layoutView.findViewById(R.id.comboBarImg);
        bombNumberView = (BombNumberView) layoutView.findViewById(R.id.bombNumberViewInComboView);
        comboBar1 = (CircleProgressBar) layoutView.findViewById(R.id.id_1);
        comboBar2 = (CircleProgressBar) layoutView.findViewById(R.id.id_2);
        comboBar3 = (CircleProgressBar) layoutView.findViewById(R.id.id_3);
        comboBar4 = (CircleProgressBar) layoutView.findViewById(R.id.id_4);
        comboBars[0] = comboBar1;
        comboBars[1] = comboBar2;
        comboBars[2] = comboBar3;
        comboBars[3] = comboBar4;
    }

    @Override
    public void release() {
        super.release();
        // The number view started by playShowAnimation is stopped here as well.
        if (bombNumberView != null) bombNumberView.stop();
    }

    public boolean isComboActive() {
        return comboActive;
    }

    @Override
    protected int getLayout() {
        return R.layout.view_combo_layout;
    }

    /**
     * Returns early unless the ring and the gift pass the null check. Resets mode, ring and count
     * for the new gift, then converts its interval from seconds to milliseconds, which ends a
     * running combo if the duration changes.
     */
    public void setData(Gifts gift) {
        if (ConnectivityUtils.isNull(comboBar, gift)) return;
        this.gift = gift;
        comboState = -1;
        comboBar.setVisibility(INVISIBLE);
        comboCount = 0;
        comboBar.setProgress(comboCount);
        setComboDuring(this.gift.getComboInteval() * 1000);
        loadGiftImage();
    }

    public void setOnChargeGiftClickListener(ChargeGiftListener chargeGiftListener) {
        this.chargeGiftListener = chargeGiftListener;
    }

    public void setOnComboListener(ComboListener listener) {
        comboListener = listener;
    }

    /**
     * Host callbacks: onChargeClick returns true to open a combo after a tap on the gift image;
     * onComboStateChanged reports true when the buttons start showing and false when the combo
     * stops.
     */
    public interface ChargeGiftListener {
        boolean onChargeClick(View v);

        void onComboStateChanged(boolean isComboActive);
    }

    /**
     * Receives each send with its count: 1 for a gift-image tap, or the shown number for an option
     * tap.
     */
    public interface ComboListener {
        void onComboSent(int comboCount, boolean hasGift);
    }
}
