/*
 * Drives the combo send button for gifts: a main button with a gift image and a countdown ring,
 * plus up to five number buttons that fan out around it. showGift (state -2) or setData (state -1)
 * loads a gift; a click then expands the fan through layoutNumberBars and animateMain, which also
 * starts the countdown. Each tick of the countdown grows the ring, and a main-button click within
 * the window sends one gift and resets the ring. When the ticks run out, or on a number or outside
 * click, dismiss collapses the fan via hideCombo and animateOut. Results go to ComboListener, or
 * to ActivityGiftListener when no ComboListener is set.
 */
package com.selterel.livecore.gift.sendwindow;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.selterel.livearch.layout.frame.BaseFrameLayout;
import com.selterel.livearch.router.imageload.ImageLoader2;
import com.selterel.livearch.router.imageload.SimpleImageView;
import com.selterel.livecore.R;
import com.selterel.livecore.domain.entity.gift.Gifts;
import com.selterel.livecore.gift.sendwindow.hitnums.BombNumberView;
import com.selterel.util.misc.ClickThrottle;
import com.selterel.utils.common.ConnectivityUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Publisher;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 送礼的连击view，负责：[1]负责送礼的连击，自定义数量可连击，按钮可连击；<br/>
 * <p>
 * 不负责礼物数据的获取请求。
 */
public class ComboView extends BaseFrameLayout {

    private ActivityGiftListener activityListener;
    private Gifts gifts;
    private BombNumberView bombView;
    private View outsideView;
    private View mainView;
    private CircleProgressBar comboBar;
    private SimpleImageView comboImage;
    private CircleProgressBar[] numberBars;
    private View sendTipView;
    /**
     * Countdown ticks since the last reset; it is also the ring's progress, so 100 ticks fill the
     * ring and more than 105 ends the combo.
     */
    private int tickCount = 0;
    /**
     * -2 is set by showGift and makes dismiss hide the whole view; -1 is set by setData and keeps
     * the main button, only collapsing the number buttons.
     */
    private int state;

    private ComboListener comboListener;

    public void setActivityGiftListener(ActivityGiftListener listener) {
        this.activityListener = listener;
    }

    public void setComboListener(ComboListener listener) {
        this.comboListener = listener;
    }


    /**
     * 下列按钮的数字半径
     */
    private int numberRadius = 0;
    /**
     * Length of the countdown window after the first combo send; setComboDuring stores the gift
     * interval minus 600 ms here.
     */
    private int comboDuringMs = 3000;
    // 连击按钮的计时器
    private Disposable comboTimer;
    /**
     * Length of the first window after showing or expanding, set to 2400; sendCombo sets it to 0
     * so that later restarts use comboDuringMs.
     */
    private int timeoutMs = 3000;
    private AnimatorSet showAnimator;
    private AnimatorSet hideAnimator;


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
     * 数字按钮的点击监听器
     *
     * @param view 数字按钮
     */
    private void onNumberClick(View view) {
        try {
            // Clicks that ClickThrottle reports as closer than 300 ms, tracked in clickTimes, are
            // dropped to avoid double sends.
            if (ClickThrottle.isFastClick(clickTimes, 300)) {
                return;
            }
            // The button's label is the gift count; bar 0 shows "+" but has its own listener, so
            // only numeric labels reach this parse.
            String numString = ((CircleProgressBar) view).getText();
            if (comboListener != null) {
                // isCombo is false because a number button sends a fixed batch, not a combo hit.
                comboListener.sendGift(Integer.valueOf(numString), false);
            } else if (activityListener != null) {
                activityListener.sendGift(Integer.valueOf(numString), false);
            }

            //点过自定义提示的引导，不在显示
            if (sendTipView != null && sendTipView.getVisibility() == VISIBLE) {
                sendTipView.setVisibility(GONE);
                // Storing false hides the tip for good, since animateMain shows it only while this
                // preference is true (its default).
                getContext().getSharedPreferences("sp_default_name", Context.MODE_PRIVATE).edit().putBoolean("show_gift_combo_tips1", false).apply();
            }

            //如果在展开，则收起来并关闭动画（最后个参数）
            if (isExpanded())
                dismiss(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 爆字，按钮，动画效果开启硬件加速
    private void setLayerTypes(boolean isHardware, BombNumberView bombView, CircleProgressBar[] cpbs) {
        // Hardware layers are enabled only while the show animation runs; resetNumberBars turns
        // them off again.
        int type = isHardware ? View.LAYER_TYPE_HARDWARE : View.LAYER_TYPE_NONE;
        if (bombView != null)
            bombView.setLayerType(type, null);
        if (cpbs != null) {
            for (CircleProgressBar cpb : cpbs) {
                if (cpb != null)
                    cpb.setLayerType(type, null);
            }
        }
    }

    /**
     * 隐藏动画效果，清除动画cpb的属性，保留动画
     *
     * @param showMainBar 不展开主按钮
     * @param animated    显示动画
     */
    private void hideCombo(boolean showMainBar, boolean animated) {
        // The timer is disposed first so no later tick can call dismiss again while the view is
        // hiding.
        if (comboTimer != null && !comboTimer.isDisposed()) {
            comboTimer.dispose();
        }
        sendTipView.setVisibility(GONE);
        if (activityListener != null) {
            activityListener.onVisible(false);
        }
        if (bombView != null) {
            bombView.release();
        }

        if (animated) {
            // For state -2 the main button fades out as well and the whole view goes GONE when the
            // animation ends; otherwise the ring is cleared and hidden and only the number buttons
            // animate away.
            if (showMainBar) {
                animateOut(true);
            } else {
                if (comboBar != null) {
                    comboBar.setProgress(0);
                    comboBar.setVisibility(INVISIBLE);
                }
                animateOut(false);
            }
        } else {
            // Without animation, the buttons are hidden at once, with the same visibility result
            // as the animated end.
            resetNumberBars(showMainBar);
        }
        expanded = false;
    }

    /**
     * 显示动画效果
     *
     * @param animated 动画弹出
     */
    private synchronized void animateMain(boolean animated) {
        // Ignores repeat calls while a show animation is still running, so rapid clicks don't
        // stack animators.
        if (showAnimator != null && showAnimator.isRunning()) {
            return;
        }
        boolean showSendTipView = getContext().getSharedPreferences("sp_default_name", Context.MODE_PRIVATE).getBoolean("show_gift_combo_tips1", true);
        if (showSendTipView) {
            sendTipView.setVisibility(VISIBLE);
        }

        // The countdown starts before the null check, so the timer runs even if the buttons are
        // missing.
        startCountdown();
        if (ConnectivityUtils.isNull(mainView, numberBars)) {
            return;
        }
        if (activityListener != null) {
            activityListener.onVisible(true);
        }
        setLayerTypes(true, bombView, numberBars);
        if (bombView != null) {
            bombView.startAnimation();
        }
        expanded = true;
        if (animated) {
            // showGift sets the alpha to 0 when the view was GONE; it is restored here and the
            // main button appears through the scale and rotation below.
            mainView.setAlpha(1);
        }
        showAnimator = new AnimatorSet();
        if (animated) {
            // 炸开之后重新展开主按钮
            ObjectAnimator rotationAni = ObjectAnimator.ofFloat(mainView,
                    "rotation", -180f, 0).setDuration(300);
            ObjectAnimator scaleXAni = ObjectAnimator.ofFloat(mainView, "scaleX",
                    0.2f, 1).setDuration(200);
            ObjectAnimator scaleYAni = ObjectAnimator.ofFloat(mainView, "scaleY",
                    0.2f, 1).setDuration(200);
            showAnimator.play(rotationAni).with(scaleXAni).with(scaleYAni);
        }
        // 扇形打开数字按钮
        int length = numberBars.length;
        for (int i = 0; i < length; i++) {
            numberBars[i].setAlpha(1);
            // Scale 0 keeps each button hidden until its delayed animation starts at 0.2.
            numberBars[i].setScaleX(0f);
            numberBars[i].setScaleY(0f);
            ObjectAnimator scaleXAni = ObjectAnimator.ofFloat(numberBars[i],
                    "scaleX", 0.2f, 1.1f, 1.0f).setDuration(160);
            ObjectAnimator scaleYAni = ObjectAnimator.ofFloat(numberBars[i],
                    "scaleY", 0.2f, 1.1f, 1.0f).setDuration(160);
            // Buttons pop in one after another: with animation, button i starts at 250 + 40*i ms
            // (button 2 at 330 ms); without it, at 40*i ms.
            showAnimator.play(scaleXAni).with(scaleYAni).after((animated ? 250 : 0) + 40 * i);
        }
        showAnimator.start();
    }

    /**
     * 清空数字按钮的属性
     *
     * @param isCleanAll 清静所有
     */
    private void resetNumberBars(boolean isCleanAll) {
        setLayerTypes(false, bombView, numberBars);
        if (numberBars != null) {
            for (CircleProgressBar view : numberBars) {
                // All five buttons go GONE, so layoutNumberBars decides from scratch which ones
                // show next time.
                view.setVisibility(GONE);
            }
        }
        if (isCleanAll) {
            setVisibility(GONE);
        }
    }

    /**
     * 发送连击礼物，由连击按钮点击触发
     */
    private void sendCombo() {
        // Sends only while the countdown is alive, so clicks after the window has closed do
        // nothing.
        if (comboTimer == null || comboTimer.isDisposed()) {
            return;
        }
        // Resetting the ticks empties the ring and restarts the window for the next click without
        // a new timer.
        tickCount = 0;
        if (comboListener != null && gifts != null) {
            comboListener.sendGift(1, gifts.getComboInteval() > 0);
        } else if (activityListener != null) {
            activityListener.sendGift(1, gifts.getComboInteval() > 0);
        }

        // 有连击
        if (gifts != null && gifts.getComboInteval() > 0 && timeoutMs > 0 && timeoutMs != comboDuringMs) {
            timeoutMs = 0;
            tickCount = 0;
            if (comboBar != null) {
                comboBar.setProgress(tickCount);
            }
            comboTimer.dispose();
            comboTimer = null;
            startCountdown();
        }

        //点过自定义提示的引导，不在显示
        if (sendTipView != null && sendTipView.getVisibility() == VISIBLE) {
            sendTipView.setVisibility(GONE);
            getContext().getSharedPreferences("sp_default_name", Context.MODE_PRIVATE).edit().putBoolean("show_gift_combo_tips1", false).apply();
        }
    }

    private void loadGiftImage() {
        if (comboImage != null && gifts != null) {
            ImageLoader2.load(gifts.getImageUrl(), comboImage);
        }
    }

    /**
     * 计算cpb的数字，摆成扇形
     */
    private void layoutNumberBars() {
        if (numberBars == null || gifts == null || gifts.getOptionses() == null) {
            return;
        }
        // 地下显示自定义数字按钮
        boolean canInput = false;
        // A single option that allows input is enough for the "+" custom button to take slot 0.
        for (int i = 0; i < gifts.getOptionses().size(); i++) {
            if (gifts.getOptionses().get(i).isCanInput()) {
                canInput = true;
                break;
            }
        }
        int count = 0;
        List<Gifts.Options> numberList = new ArrayList<>();

        // 包括自定义数字按钮的按钮数量
        int combos = gifts.getOptionses().size();

        // The radius is computed with the wider spacing only on the first call with more than
        // three options; a negative factor adds half the padding instead of subtracting it.
        if (numberRadius == 0 && combos > 3) {
            numberRadius = (2 * this.getResources().getDimensionPixelOffset(R.dimen.combo_btn_width) - (int) ((canInput ? -0.5 : 0.1) * this.getResources().getDimensionPixelOffset(R.dimen.combo_btn_padding)));
        } else {
            numberRadius = (2 * this.getResources().getDimensionPixelOffset(R.dimen.combo_btn_width) - (int) ((canInput ? 0.0 : 0.1) * this.getResources().getDimensionPixelOffset(R.dimen.combo_btn_padding)));
        }

        if (canInput) {
            count++;
            // An empty placeholder keeps numberList aligned with the loop index, since slot 0 then
            // shows "+".
            numberList.add(new Gifts.Options());
        } else {
            numberBars[0].setVisibility(GONE);
        }

        // Without custom input, slot 0 stays unused and the options fill slots 1 to 4.
        int maxCount = canInput ? numberBars.length : numberBars.length - 1;
        for (int i = 0; i < gifts.getOptionses().size(); i++) {
            // Only options with a count above 1 become buttons. At most numberBars.length buttons
            // are shown, one fewer when there is no custom input, since the loop below then
            // shifts the index by one.
            if (gifts.getOptionses().get(i) != null && gifts.getOptionses().get(i).getNum() > 1) {
                ++count;
                if (count > maxCount) {
                    count = maxCount;
                    break;
                }
                numberList.add(gifts.getOptionses().get(i));
            }
        }
        int step;
        // The fan angle depends on the button count: more than 3 buttons use 122, 3 or 1 use 90, 2
        // use 60, and 0 keeps the canInput default.
        int degree = canInput ? 122 : 115;
        if (count > 3) {
            degree = 122;
        } else if (count == 3 || count == 1) {
            degree = 90;
        } else if (count == 2) {
            degree = 60;
        }
        if (count > 1) {
            // For example, 4 buttons give step 122/3 = 40 and startDegree -16, so the angles are
            // -16, 24, 64 and 104; 3 buttons give 0, 45 and 90.
            step = degree / (count - 1);
        } else {
            step = degree / 2;
        }
        // Centres the fan around 45 degrees, so extra spread is split evenly before and after the
        // 0-to-90 range.
        int startDegree = -(degree - 90) / 2;
        for (int i = 0; i < count; i++) {
            int index = i;
            if (!canInput) {
                index = index + 1;
            }

            // 为animate show准备数值
            numberBars[index].setVisibility(View.VISIBLE);
            numberBars[index].setAlpha(0f);

            // 设置数字,不可以输入数字
            if (i == 0 && canInput) {
                numberBars[index].setText("+");
            } else {
                numberBars[index].setText(String.valueOf(numberList.get(i).getNum()));
            }
            // A single button uses step itself, degree/2 = 45, placing it on the diagonal.
            double radian = Math.toRadians(count <= 1 ? step : step * i + startDegree);
            double offsetX = numberRadius * Math.cos(radian);
            double offsetY = numberRadius * Math.sin(radian);
            // Negated offsets put angle 0 straight left and 90 straight up of the main button, so
            // the fan opens toward the upper left.
            numberBars[index].setTranslationX((float) -offsetX);
            numberBars[index].setTranslationY((float) -offsetY);
        }
    }

    /**
     * 开始计时
     */
    private void startCountdown() {
        if (comboTimer == null || comboTimer.isDisposed()) {
            // The interval is a hundredth of the window, so 100 ticks fill the ring in about the
            // window's length; with timeoutMs 2400 a tick comes every 24 ms.
            int total = (timeoutMs <= 0 ? comboDuringMs : timeoutMs) / 100;
            // interval on Schedulers.io emits off the main thread, so the progress update in
            // doOnNext relies on setProgress using postInvalidate.
            comboTimer = Flowable.interval(total, TimeUnit.MILLISECONDS, Schedulers.io())
                    .onBackpressureDrop().doOnNext(
                            new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
                                    tickCount++;
                                    if (comboBar != null) {
                                        comboBar.setProgress(tickCount);
                                    }
                                }
                            }
                    )
                    .onErrorResumeNext(new Function<Throwable, Publisher<? extends Long>>() {
                        @Override
                        public Publisher<? extends Long> apply(Throwable throwable) throws Exception {
                            // On error the stream emits one 0 and completes, and the completion
                            // handler then dismisses.
                            return Flowable.just(0L);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            // The ring is full at tick 100; dismissing only after tick 105 leaves
                            // a short pause on a full ring, about 130 ms at 24 ms per tick.
                            if (tickCount > 105) {
                                dismiss(true);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable t) throws Exception {
                            dismiss(true);
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            dismiss(true);
                        }
                    });
        }
    }

    private void setComboDuring(int during) {
        // A missing or zero interval falls back to 3000 ms, which stores 2400 ms.
        if (during <= 0) {
            during = 3000;
        }
        // 不是同一个combo，关掉计时器
        if (during != comboDuringMs && comboTimer != null && !comboTimer.isDisposed()) {
            comboTimer.dispose();
        }
        // The window is 600 ms shorter than the gift's interval; for example, 5000 ms gives
        // comboDuringMs 4400 and a tick every 44 ms.
        comboDuringMs = during - 600;
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        if (sendTipView != null) {
            sendTipView.setVisibility(GONE);
        }
    }

    public void showBombNumber(int value) {
        // Zero and negative values are ignored.
        if (bombView != null && value > 0) {
            bombView.addBomb(value);
        }
    }

    /**
     * 显示连击按钮
     *
     * @param gift 连击按钮的数据模型
     */
    public void showGift(Gifts gift) {
        if (comboBar == null || gift == null) {
            return;
        }
        this.gifts = gift;
        // Slot 0 of the fan is chosen in layoutNumberBars, not here.
        this.state = -2; // 表示全显示
        tickCount = 0;
        timeoutMs = 2400;
        comboBar.setProgress(tickCount);
        // The gift's combo interval is in seconds, so it is turned into milliseconds.
        setComboDuring(this.gifts.getComboInteval() * 1000);
        loadGiftImage();
        layoutNumberBars();
        comboBar.setVisibility(VISIBLE);
        if (getVisibility() == GONE) {
            setVisibility(VISIBLE);
            mainView.setAlpha(0);
        }
        // Posted so the animation starts after the view becomes visible and has been laid out.
        mainView.post(new Runnable() {
            @Override
            public void run() {
                animateMain(true);
            }
        });
    }

    /**
     * 渐隐而结束连击按钮
     *
     * @param resumeMainBar 状态回归mainView，即渐隐
     */
    public void dismiss(boolean resumeMainBar) {
        // The argument only decides whether hiding is animated; the stored state decides whether
        // the whole view goes away.
        if (state == -2) {
            hideCombo(true, resumeMainBar);
        } else {
            hideCombo(false, resumeMainBar);
        }
    }

    @Override
    protected void onSetup() {
        super.onSetup();
        comboImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // In state -2 every main-button click is a combo send, and it works only while the
                // countdown runs.
                if (state == -2) {
                    sendCombo();
                } else if (state == -1) {
                    if (ComboView.this.expanded) {
                        ComboView.this.sendCombo();
                    } else {
                        // Without an ActivityGiftListener, permission counts as denied and the
                        // button does nothing while collapsed.
                        boolean allow = activityListener != null ? activityListener.checkSendAuthority() : false;
                        // 有送礼权限时展开
                        if (allow) {
                            if (ComboView.this.comboBar != null && comboBar.getVisibility() == INVISIBLE) {
                                comboBar.setVisibility(VISIBLE);
                            }
                            ComboView.this.tickCount = 0;
                            ComboView.this.timeoutMs = 2400;
                            layoutNumberBars();
                            // Expanding from the collapsed state shows no main-button animation,
                            // so the fan pops in right away.
                            animateMain(false);
                        }
                    }
                }
            }
        });
        numberBar1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onNumberClick(v);
            }
        });

        numberBar2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onNumberClick(v);
            }
        });
        numberBar3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onNumberClick(v);
            }
        });
        numberBar4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onNumberClick(v);
            }
        });
        // 决定这里的连击按钮，可以输入自定义数字
        numberBar0.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // 打开自定义输入框
                    if (comboListener != null) {
                        comboListener.onCustomNum();
                    } else if (activityListener != null) {
                        activityListener.onCustomNum();
                    }

                    // 收起按钮
                    if (isExpanded())
                        dismiss(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // 在扩展的动画显示时，任何其他区域的点击都会关闭扩展动画
        outsideView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only a press while expanded is consumed; other touches pass through to the views
                // below.
                if (event.getAction() == MotionEvent.ACTION_DOWN && isExpanded()) {
                    dismiss(true);
                    return true;
                }
                return false;
            }
        });
    }


    /**
     * 关闭动画
     *
     * @param showMainBack 是否展示按钮动画；true展示，false仅数字按钮
     */
    public synchronized void animateOut(final boolean showMainBack) {
        // A running hide animation is not restarted, so repeated dismiss calls during the fade are
        // ignored.
        if (hideAnimator != null && hideAnimator.isRunning()) {
            return;
        }
        if (ConnectivityUtils.isNull(mainView, numberBars)) {
            setVisibility(GONE);
        }
        hideAnimator = new AnimatorSet();
        if (showMainBack) {
            ObjectAnimator scaleXAni = ObjectAnimator.ofFloat(mainView, "scaleX",
                    1.0f, 1.4f).setDuration(300);
            ObjectAnimator scaleYAni = ObjectAnimator.ofFloat(mainView, "scaleY",
                    1.0f, 1.4f).setDuration(300);
            // Alpha jumps to 0.5 and fades to 0 in 200 ms while the button grows to 1.4x over 300
            // ms.
            ObjectAnimator fadeAni = ObjectAnimator.ofFloat(mainView,
                    "alpha", 0.5f, 0).setDuration(200);
            hideAnimator.play(fadeAni).with(scaleXAni).with(scaleYAni);

        }
        int length = numberBars.length;
        for (int i = 0; i < length; i++) {
            ObjectAnimator scaleXAni = ObjectAnimator.ofFloat(numberBars[i],
                    "scaleX", 1.0f, 2).setDuration(300);
            ObjectAnimator scaleYAni = ObjectAnimator.ofFloat(numberBars[i],
                    "scaleY", 1.0f, 2).setDuration(300);
            // Number buttons fade in 150 ms while still scaling toward 2x, so they vanish before
            // the scale ends.
            ObjectAnimator fadeAni = ObjectAnimator.ofFloat(numberBars[i],
                    "alpha", 0.5f, 0).setDuration(150);
            hideAnimator.play(fadeAni).with(scaleXAni).with(scaleYAni);
        }
        hideAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator arg0) {
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {
            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                resetNumberBars(showMainBack);
            }

            @Override
            public void onAnimationCancel(Animator arg0) {
                // Cancelling also resets the buttons, so an interrupted hide never leaves them
                // half faded and visible.
                resetNumberBars(showMainBack);
            }
        });
        hideAnimator.start();
    }

    @Override
    protected void inflateLayout() {
        contentView = LayoutInflater.from(getContext()).inflate(getLayout(), this, true);
        // Index order matters: slot 0 is the custom-input button, and layoutNumberBars shifts
        // indexes by one when that slot is unused.
        numberBars = new CircleProgressBar[5];
        outsideView = contentView.findViewById(R.id.comboOutside);
        mainView = contentView.findViewById(R.id.mainBar);
        comboBar = (CircleProgressBar) contentView.findViewById(R.id.comboBar);
        comboImage = (SimpleImageView) contentView.findViewById(R.id.comboBarImg);
        bombView = (BombNumberView) contentView.findViewById(R.id.bombNumberViewInComboView);
        sendTipView = contentView.findViewById(R.id.sendTip);
        numberBar0 = (CircleProgressBar) contentView.findViewById(R.id.id_0);
        numberBar1 = (CircleProgressBar) contentView.findViewById(R.id.id_1);
        numberBar2 = (CircleProgressBar) contentView.findViewById(R.id.id_2);
        numberBar3 = (CircleProgressBar) contentView.findViewById(R.id.id_3);
        numberBar4 = (CircleProgressBar) contentView.findViewById(R.id.id_4);
        numberBars[0] = numberBar0;
        numberBars[1] = numberBar1;
        numberBars[2] = numberBar2;
        numberBars[3] = numberBar3;
        numberBars[4] = numberBar4;
    }

    private CircleProgressBar numberBar1;
    private CircleProgressBar numberBar2;
    private CircleProgressBar numberBar3;
    private CircleProgressBar numberBar4;
    private CircleProgressBar numberBar0;

    @Override
    protected int getLayout() {
        return R.layout.view_combo_layout_lzc;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Releases the bomb animation before detaching, so it doesn't keep running after the view
        // leaves the window.
        stopBomb();
        super.onDetachedFromWindow();
    }

    public void stopBomb() {
        if (bombView != null) {
            bombView.release();
        }
    }

    public void setData(Gifts gift) {
        if (ConnectivityUtils.isNull(comboBar, gift)) {
            return;
        }
        this.gifts = gift;
        // Unlike showGift, no fan is laid out and no countdown starts; the view waits for a
        // main-button click.
        this.state = -1; // 表示隐藏
        // The ring is hidden until an allowed click expands the fan.
        comboBar.setVisibility(INVISIBLE);
        tickCount = 0;
        comboBar.setProgress(tickCount);
        setComboDuring(this.gifts.getComboInteval() * 1000);
        loadGiftImage();
    }

    // ==================================================================================
    //  开放的外部接口，主要是监听器
    // ==================================================================================
    public interface ComboListener {
        /**
         * count is the number of gifts to send; isCombo is true only for single main-button sends
         * of a gift with a combo interval.
         */
        void sendGift(int count, boolean isCombo);

        void onCustomNum();
    }

    public interface ActivityGiftListener extends ComboListener {
        /**
         * Called with true when the fan expands and with false when hideCombo runs.
         */
        void onVisible(boolean visible);

        @Override
        void onCustomNum();

        /**
         * 是否允许送礼物
         *
         * @return 用户允许送礼物
         */
        boolean checkSendAuthority();
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Set true by animateMain and false by hideCombo; outside touches and button clicks use it to
     * decide whether to collapse.
     */
    public boolean expanded = false;
    /**
     * Click-time history that ClickThrottle uses for the 300 ms check in onNumberClick.
     */
    public long[] clickTimes = new long[2];
}
