/*
 * Shows a floating gift-send control: a centre image sends one gift per tap, and up to four
 * quantity buttons fanned on an arc around it send a preset count. show() or an accepted
 * charge-gift tap resets progress, lays out the buttons and runs a show animation. When that
 * animation ends, a countdown loop starts on a background HandlerThread. The loop advances the
 * ring progress until it passes 105 or comboRun turns false, then posts dismissCombo back to the
 * UI thread; every send resets progress to 0, which extends the countdown. progress, comboRun,
 * comboEnable and mFirstDuring are shared by the UI thread and that loop, and detaching stops the
 * thread until the next attach recreates it.
 */
package com.selterel.gift.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.selterel.gift.GiftBitmapUtils;
import com.selterel.gift.combowindow.CircleProgressBar;
import com.selterel.gift.data.model.Gifts;
import com.selterel.pptvcomponent.impl.ImageLoader2;
import com.selterel.views.hitnums.BombNumberView;
import com.selterel.tga.R;
import com.selterel.utils.log.Logger2;

import java.util.ArrayList;
import java.util.List;

/**
 * Combo control that runs in one of two modes, chosen by currentType: gift-list or charge-gift.
 */
@Deprecated
public class ComboView extends FrameLayout {
    /**
     * Both type markers are negative and are only compared against currentType.
     */
    public static final int TYPE_OF_IN_CHARGIFT = -1;
    public static final int TYPE_OF_IN_GIFTLIST = -2;


    /**
     * Milliseconds subtracted from each countdown length, so 3000 becomes 2400.
     */
    private static final int DEFAULT_COMBO_DELAY = 600;//留给屏幕到弹框 跟连击弹框到屏幕 动画过渡的时间
    /**
     * Used when a gift's combo interval is zero or negative.
     */
    private static final int DEFAULT_COMBO_DURING = 3000;
    /**
     * Total arc, in degrees, that the quantity buttons are spread across in initGroupGifts.
     */
    private static final int TOTAL_DEGREE = 115;//扇形最大角度
    private View mComboOutside, mMainBar;
    private CircleProgressBar mComboBar;
    private ImageView mComboBarImg;

    private CircleProgressBar id1, id2, id3, id4;
    /**
     * Holds id1..id4 in order, so layout and animation loops can index the buttons.
     */
    private CircleProgressBar mGroupGifts[];
    private BombNumberView bombNumberView;
    /**
     * Runs the countdown loop posted by startCombo; it is null after release() until the view is
     * attached again.
     */
    private Handler comboHandler;
    private HandlerThread comboThread;

    private Gifts mGifts;
    private OnComboListener listener;
    private onChargeGiftClickListener mChargeGiftClick;
    /**
     * Countdown position; the loop stops once it goes past 105, so a full run is 106 steps from 0.
     */
    private int progress = 0;
    /**
     * Arc radius in pixels, computed on the first layout and cached afterwards.
     */
    private int length = 0;
    private int currentType;
    /**
     * While true the loop keeps counting; clearing it makes the loop exit at its next check.
     */
    private boolean comboRun;//控制连击进度
    /**
     * True while a loop is posted or running, so startCombo never queues a second loop.
     */
    private boolean comboEnable;//控制线程
    private int mComboDuring = DEFAULT_COMBO_DURING;
    /**
     * Countdown length for the first run after showing; once set to 0, the loop uses mComboDuring
     * instead.
     */
    private int mFirstDuring = DEFAULT_COMBO_DURING;


    /**
     * Set when the show animation begins and cleared by dismiss; isShowCombo returns it.
     */
    public boolean isAnimatorRunning = false;
    private AnimatorSet showAnimatorSet, dismissAnimatorSet;

    public ComboView(Context context) {
        this(context, null);
    }

    public ComboView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ComboView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        initListener();
    }

    /**
     * 1,从礼物列表进来，点击数量的以后就请求礼物
     * 2,从充值的点赞进来,(如果有连击时间，点击礼物成功是可以显示数量的btn)
     */
    protected void initListener() {
        // In gift-list mode every tap sends one gift. In charge-gift mode, a tap while the combo
        // is shown sends a gift; otherwise the charge listener decides, and the fan appears only
        // if it returns true, so with no listener set nothing is shown.
        mComboBarImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentType == TYPE_OF_IN_GIFTLIST) {
                    sendGift();
                } else if (currentType == TYPE_OF_IN_CHARGIFT) {
                    if (isAnimatorRunning) {
                        sendGift();//再次点击,直接发送礼物
                    } else {
                        boolean showComboBtns = false;//是否显示连击
                        if (mChargeGiftClick != null) {
                            showComboBtns = mChargeGiftClick.onChargeGiftClick(v);
                        }
                        if (showComboBtns) {
                            if (mComboBar != null && mComboBar.getVisibility() == View.INVISIBLE) {
                                mComboBar.setVisibility(View.VISIBLE);
                            }
                            // The first run uses 3000 − 600 = 2400 ms, which is a 24 ms sleep per
                            // step. The buttons appear without the main-bar rotation because the
                            // main bar is already visible in this mode.
                            progress = 0;
                            comboRun = true;
                            //如果刚充值的点赞（中间可打断），发送礼物的时间
                            mFirstDuring = 3000 - DEFAULT_COMBO_DELAY;
                            //重新计算连击区域位置
                            initGroupGifts();
                            //开始连击动画
                            startShowAnim(false);
                        }
                    }
                }
            }
        });

        //连击区域点击事件
        id1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each quantity button sends the number shown as its text, through onClickNum.
                onClickNum(v);
            }
        });
        id2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickNum(v);
            }
        });
        id3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickNum(v);
            }
        });
        id4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickNum(v);
            }
        });

        // A touch-down outside the control while it is shown dismisses everything and consumes the
        // event. Otherwise the method returns false, so the touch reaches the views behind.
        mComboOutside.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (isShowCombo()) {
                        dismissCombo(true);
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * A subclass may return another layout, but it must contain every id that initView looks up.
     */
    protected int getLayout() {
        return R.layout.view_combo_layout_lz;
    }

    protected void initView() {
        // Inflates with attachToRoot set to true, so the returned view is this layout and its
        // children are searched by the lookups below.
        View view = LayoutInflater.from(getContext()).inflate(getLayout(), this, true);
        mGroupGifts = new CircleProgressBar[4];

        mComboOutside = view.findViewById(R.id.comboOutside);
        mMainBar = view.findViewById(R.id.mainBar);
        mComboBar = (CircleProgressBar) view.findViewById(R.id.comboBar);
        mComboBarImg = (ImageView) view.findViewById(R.id.comboBarImg);
        bombNumberView = (BombNumberView) view.findViewById(R.id.bombNumberViewInComboView);

        id1 = (CircleProgressBar) view.findViewById(R.id.id_1);
        id2 = (CircleProgressBar) view.findViewById(R.id.id_2);
        id3 = (CircleProgressBar) view.findViewById(R.id.id_3);
        id4 = (CircleProgressBar) view.findViewById(R.id.id_4);
        mGroupGifts[0] = id1;
        mGroupGifts[1] = id2;
        mGroupGifts[2] = id3;
        mGroupGifts[3] = id4;

        // The thread starts in the constructor, so it runs from construction even if the view is
        // never attached.
        comboThread = new HandlerThread("combo");
        comboThread.start();
        comboHandler = new Handler(comboThread.getLooper());
    }

    public boolean isShowCombo() {
        return isAnimatorRunning;
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Recreates the thread only when release() has cleared it, which lets a detached and then
        // re-attached view count again.
        if (comboThread == null) {
            comboThread = new HandlerThread("combo");
            comboThread.start();
            comboHandler = new Handler(comboThread.getLooper());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }

    /**
     * The flags are cleared first. A loop that is inside its sleep finishes that step, sees
     * comboRun is false and exits, and then still posts dismissCombo through mMainBar. Quitting
     * the looper and removing callbacks drops any loop that has not started yet.
     */
    public void release() {
        comboEnable = false;
        comboRun = false;
        if (comboThread != null) {
            comboThread.quit();
            comboThread = null;
        }
        if (comboHandler != null) {
            comboHandler.removeCallbacksAndMessages(null);
            comboHandler = null;
        }
        if (bombNumberView != null) {
            bombNumberView.stopAnim();
        }
    }

    /**
     * Only one loop exists at a time. While it runs, later calls do nothing, and the running loop
     * is extended by callers setting progress back to 0.
     */
    private void startCombo() {
        if (!comboEnable) {
            comboEnable = true;

            // comboHandler is null from release() until the view is attached again, so calling
            // this while detached throws.
            comboHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Example: with mComboDuring at 4400 ms and mFirstDuring at 0, each step
                    // sleeps 44 ms, so 106 steps take about 4.7 s unless a send resets progress.
                    while (comboRun && progress <= 105) {
                        progress++;
                        if (mComboBar != null) {
                            mComboBar.setProgress(progress);
                        }
                        try {

                            // Integer division into about 100 steps; mFirstDuring applies while it
                            // is positive.
                            int sleep = (mFirstDuring > 0 ? mFirstDuring : mComboDuring) / 100;
                            Thread.sleep(sleep);
                            Logger2.debug("comboHandler.post:" + sleep + "---progress:" + progress + "---comboRun:" + comboRun);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            break;
                        }
                    }
                    // Cleared before the post, so a later startCombo can queue a new loop. The
                    // dismiss is posted whether the loop ended by timeout, by comboRun being
                    // cleared or by an interrupt.
                    comboEnable = false;
                    mMainBar.post(new Runnable() {
                        @Override
                        public void run() {
                            dismissCombo(true);
                        }
                    });
                }
            });
        }
    }

    public void setOnChargeGiftClickListener(onChargeGiftClickListener listener) {
        this.mChargeGiftClick = listener;
    }

    public void setOnComboListener(OnComboListener listener) {
        this.listener = listener;
    }

    /**
     * Ignores a null gift and switches to gift-list mode. It resets the countdown and gives the
     * first run 2400 ms.
     */
    public void show(Gifts gifts) {
        if (mComboBar == null || gifts == null) {return;}
        mGifts = gifts;
        currentType = TYPE_OF_IN_GIFTLIST;
        progress = 0;
        comboRun = true;
        mFirstDuring = 3000 - DEFAULT_COMBO_DELAY;
        mComboBar.setProgress(progress);
        // The combo interval is multiplied by 1000 to give milliseconds; for example, 5 gives 5000
        // − 600 = 4400 ms per later run.
        setComboDuring(mGifts.getComboInteval() * 1000);
        initGiftImg();
        initGroupGifts();
        mComboBar.setVisibility(View.VISIBLE);
        // When the view was GONE, the main bar stays transparent until startShowAnim sets its
        // alpha to 1. The post delays the animation until after the visibility change is
        // processed.
        if (getVisibility() == GONE) {
            setVisibility(View.VISIBLE);
            mMainBar.setAlpha(0);
        }
        mMainBar.post(new Runnable() {
            @Override
            public void run() {
                startShowAnim(true);
            }
        });
    }

    /**
     * 连击时间不大于0时使用默认值，并减去动画过渡的时间
     */
    private void setComboDuring(int during) {
        // Zero or negative falls back to 3000, which is stored as 2400 after subtracting the
        // delay.
        if (during <= 0) {
            during = DEFAULT_COMBO_DURING;
        }
        if (during != mComboDuring) {
        }
        this.mComboDuring = during - DEFAULT_COMBO_DELAY;
    }

    /**
     * Gift-list mode also hides this whole view at the end; charge-gift mode keeps the main bar.
     */
    public void dismissCombo(boolean dismissAllAnim) {
        if (currentType == TYPE_OF_IN_GIFTLIST) {
            dismiss(true, dismissAllAnim);
        } else {
            dismiss(false, dismissAllAnim);
        }
    }

    /**
     * 气泡移除
     *
     * @param fromGiftList 是否从礼物列表进来
     * @param all          是否全部消失
     */
    private void dismiss(boolean fromGiftList, boolean all) {
        // Stops the countdown and reports the hidden state to the charge listener.
        comboRun = false;
        if (mChargeGiftClick != null) {
            mChargeGiftClick.onChargeGiftStatus(false);
        }
        if (bombNumberView != null) {
            bombNumberView.stopAnim();
        }
        // With all set, gift-list mode animates the main bar and buttons out and then sets this
        // view GONE. Charge mode resets and hides the ring and animates only the buttons. Without
        // all, the buttons are hidden at once, with no animation.
        if (all) {//消失所有
            if (fromGiftList) {//从礼物列表进来
                dismissAnim(true);
            } else {//从充值的点赞
                if (mComboBar != null) {
                    mComboBar.setProgress(0);
                    mComboBar.setVisibility(View.INVISIBLE);
                }
                dismissAnim(false);
            }
        } else {//只消失中间和呼吸灯
            hideMainAndBarGroup(fromGiftList);
        }
        // Cleared right away even though a dismiss animation may still be running. So a
        // charge-mode tap during that animation goes through the listener path instead of sending.
        isAnimatorRunning = false;
    }

    /**
     * Synchronized with dismissAnim. If either animator set is running, the animation is skipped
     * and only the countdown is started.
     */
    private void startShowAnim(boolean withMainBarAnim) {
        synchronized (this) {
            //当主界面消失动画在执行或出现动画执行
            if ((dismissAnimatorSet == null || !dismissAnimatorSet.isRunning())
                    && (showAnimatorSet == null || !showAnimatorSet.isRunning())) {
                //没有动画视图时直接开始连击
                if (mMainBar == null || mGroupGifts == null) {
                    // Without the animated views, it goes straight to the countdown.
                    startCombo();
                    return;
                }
                if (mChargeGiftClick != null) {
                    mChargeGiftClick.onChargeGiftStatus(true);
                }
                //硬件加速
                setHardwareEnable(true, bombNumberView, mGroupGifts);
                if (bombNumberView != null) {
                    bombNumberView.startAnim();
                }
                // Set before the animation runs, so taps during the show animation already count
                // as sends.
                isAnimatorRunning = true;
                //是否需要主界面从0,0开始旋转出现
                if (withMainBarAnim) {
                    // Undoes the zero alpha that show() applies when the view was GONE.
                    mMainBar.setAlpha(1);
                }
                showAnimatorSet = new AnimatorSet();
                ObjectAnimator bigMainViewAnim;
                ObjectAnimator bigMainViewXAnim;
                ObjectAnimator bigMainViewYAnim;
                if (withMainBarAnim) {
                    // The main bar spins from −180° to 0 over 300 ms while it scales from 0.2 to 1
                    // over 200 ms.
                    bigMainViewAnim = ObjectAnimator.ofFloat(mMainBar, "rotation", -180f, 0f).setDuration(300);
                    bigMainViewXAnim = ObjectAnimator.ofFloat(mMainBar, "scaleX", 0.2f, 1.0F).setDuration(200);
                    bigMainViewYAnim = ObjectAnimator.ofFloat(mMainBar, "scaleY", 0.2f, 1.0F).setDuration(200);
                    showAnimatorSet.play(bigMainViewAnim).with(bigMainViewXAnim).with(bigMainViewYAnim);
                }


                int length = mGroupGifts.length;
                for (int i = 0; i < length; i++) {
                    // Each button is made opaque but collapsed to scale 0, so it stays invisible
                    // until its delayed pop-in starts.
                    mGroupGifts[i].setAlpha(1);
                    mGroupGifts[i].setScaleX(0);
                    mGroupGifts[i].setScaleY(0);

                    ObjectAnimator giftViewXAnim = ObjectAnimator.ofFloat(mGroupGifts[i], "scaleX",
                            new float[] {0.2F, 1.1F, 1.0F}).setDuration(160);
                    ObjectAnimator giftViewYAnim = ObjectAnimator.ofFloat(mGroupGifts[i], "scaleY",
                            new float[] {0.2F, 1.1F, 1.0F}).setDuration(160);
                    // The start delay is in milliseconds: with the main-bar animation the buttons
                    // pop at 250, 290, 330 and 370 ms, and without it at 0, 40, 80 and 120 ms.
                    // Each one overshoots to 1.1 and settles at 1.0 over 160 ms.
                    showAnimatorSet.play(giftViewXAnim).with(giftViewYAnim).after(
                            (withMainBarAnim ? 250 : 0) + i * 40);
                }
                showAnimatorSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // The countdown starts only when the whole show animation ends; a
                        // cancelled animation does not start it.
                        startCombo();
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
                showAnimatorSet.start();
            } else {
                //动画正在执行，直接开始连击
                startCombo();
            }
        }
    }


    /**
     * 仅仅隐藏中间区域和rang值进度条
     *
     * @param dismiss 是否将自身隐藏
     */
    private void hideMainAndBarGroup(boolean dismiss) {
        // Removes the hardware layers and hides every button. When dismiss is true, it also sets
        // this whole view GONE.
        setHardwareEnable(false, bombNumberView, mGroupGifts);
        if (mGroupGifts != null) {
            for (CircleProgressBar giftView : mGroupGifts) {
                giftView.setVisibility(GONE);
            }
        }
        if (dismiss) {
            setVisibility(GONE);
        }
    }

    /**
     * Does nothing while either animator set runs. The main bar grows to 1.4x and fades when
     * dismissAllAnim is set, and every button grows to 2x and fades from 0.5 over 150 ms, all at
     * the same time. On end or cancel, the final hide runs.
     */
    public synchronized void dismissAnim(final boolean dismissAllAnim) {
        if ((dismissAnimatorSet == null || !dismissAnimatorSet.isRunning())
                && (showAnimatorSet == null || !showAnimatorSet.isRunning())) {
            if (mMainBar == null || mGroupGifts == null) {
                setVisibility(View.GONE);
            }
            dismissAnimatorSet = new AnimatorSet();
            ObjectAnimator hideMainAnim;
            ObjectAnimator hideMainAnimX;
            ObjectAnimator hideMainAnimY;
            if (dismissAllAnim) {//消失所有
                hideMainAnimX = ObjectAnimator.ofFloat(mMainBar, "scaleX", 1.0F, 1.4F).setDuration(300);
                hideMainAnimY = ObjectAnimator.ofFloat(mMainBar, "scaleY", 1.0F, 1.4F).setDuration(300);
                hideMainAnim = ObjectAnimator.ofFloat(mMainBar, "alpha", 0.5F, 0.0F).setDuration(200);
                dismissAnimatorSet.play(hideMainAnim).with(hideMainAnimX).with(hideMainAnimY);
            }

            int length = mGroupGifts.length;
            for (int i = 0; i < length; i++) {
                hideMainAnimX = ObjectAnimator.ofFloat(mGroupGifts[i], "scaleX", 1.0F, 2F).setDuration(300);
                hideMainAnimY = ObjectAnimator.ofFloat(mGroupGifts[i], "scaleY", 1.0F, 2F).setDuration(300);
                hideMainAnim = ObjectAnimator.ofFloat(mGroupGifts[i], "alpha", 0.5F, 0.0F).setDuration(150);
                dismissAnimatorSet.play(hideMainAnim).with(hideMainAnimX).with(hideMainAnimY);
            }
            dismissAnimatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    hideMainAndBarGroup(dismissAllAnim);
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    hideMainAndBarGroup(dismissAllAnim);
                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            dismissAnimatorSet.start();
        }
    }

    private void setHardwareEnable(boolean enable, BombNumberView bombNumberView,
                                   CircleProgressBar[] groupGifts) {
        // Hardware layers are used while the animation runs and set back to none when the views
        // are hidden.
        int layerType = enable ? View.LAYER_TYPE_HARDWARE : View.LAYER_TYPE_NONE;
        if (bombNumberView != null) {
            bombNumberView.setLayerType(layerType, null);
        }
        if (groupGifts != null) {
            for (CircleProgressBar view : groupGifts) {
                if (view != null) {
                    view.setLayerType(layerType, null);
                }
            }
        }
    }

    /**
     * Zero and negative multiples are ignored.
     */
    public void addBombNum(int multiple) {
        if (bombNumberView != null && multiple > 0) {
            bombNumberView.addNum(multiple);
        }
    }

    /**
     * The button text is parsed as the count. Text that is not a number, or an exception from the
     * listener, is caught and printed, so nothing is sent and the combo flag stays false.
     */
    private void onClickNum(View view) {
        try {
            String text = ((CircleProgressBar) view).getText();
            if (listener != null) {
                listener.sendGift(mGifts, Integer.valueOf(text), false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 发送一个礼物，并重新开始连击进度
     */
    private void sendGift() {
        // Resetting progress makes a running loop count again from 0 instead of ending.
        progress = 0;
        comboRun = true;
        if (listener != null && mGifts != null) {
            // The combo flag is true only when the gift has a positive combo interval.
            listener.sendGift(mGifts, 1, mGifts.getComboInteval() > 0);
        }
        if (mGifts != null) {
            if (mGifts.getComboInteval() > 0) {
                //允许连击
                if (mFirstDuring > 0 && mFirstDuring != mComboDuring) {
                    mFirstDuring = 0;
                    progress = 0;
                    comboRun = true;
                    if (mComboBar != null) {
                        mComboBar.setProgress(progress);
                    }
                }
            }
        }

        // Queues a loop only when none is already running.
        startCombo();
    }

    /**
     * 发送礼物回调
     */
    public interface OnComboListener {
        /**
         * num is 1 from the centre image, or the button's preset count from a quantity button.
         */
        void sendGift(Gifts gift, int num, boolean combo);
    }

    private void initGiftImg() {
        if (mComboBarImg != null && mGifts != null) {
            // Builds the icon URL from the gift name and banner icon, and shows a default image
            // until it loads.
            String imgUrl = GiftBitmapUtils.giftIconUrl(mGifts.getName(), mGifts.getNewBannerIcon());
            ImageLoader2.getInstance().displayImage(imgUrl, mComboBarImg, R.mipmap.btn_liwu_moren_normal);
        }
    }

    private void initGroupGifts() {
        if (mGroupGifts == null || mGifts == null || mGifts.getOptions() == null) {return;}
        // Radius = 2 × button width − 0.2 × padding, in pixels.
        if (length == 0) {
            //btn:60,比padding 说叠加高2/10；
            length = getResources().getDimensionPixelOffset(R.dimen.combo_btn_width) * 2 - (
                    int) (getResources().getDimensionPixelOffset(R.dimen.combo_btn_padding) * 0.2);
        }
        List<Gifts.Options> options = new ArrayList<>();
        int count = 0; //可显示的连击数
        // Keeps options with a count above 1, in their order, and skips null entries. When a fifth
        // qualifying option appears, count is capped at 4 and the scan stops.
        for (int i = 0; i < mGifts.getOptions().size(); i++) {
            if (mGifts.getOptions().get(i) != null && mGifts.getOptions().get(i).getNum() > 1) {//至少要大于1
                count++;
                if (count > mGroupGifts.length) {//只能有4个
                    count = mGroupGifts.length;
                    break;
                }
                options.add(mGifts.getOptions().get(i));
            }
        }

        int realHit = count;
        // Step angle in integer degrees: 57 for one button, 115 for two, 57 for three, 38 for
        // four.
        int uniDegree = realHit <= 1 ? 57 : TOTAL_DEGREE / (realHit - 1);
        // 矩阵坐标轴是Y轴向下为正，X轴向右为正，
        // 例如 第四象限的某一个点，平移到第一象限，需要X轴向右边平移，Y轴向上平移，实际效果就是X，Y轴都增加正值
        // 强调：相对f(x,y),f(x,-y)对应的刚好是位置互换
        for (int i = 0; i < realHit; i++) {
            mGroupGifts[i].setVisibility(View.VISIBLE);
            mGroupGifts[i].setAlpha(0);
            mGroupGifts[i].setText(String.valueOf(options.get(i).getNum()));

            // A single button sits at 57°. Otherwise the angles are i × step − 12; for four
            // buttons that is −12, 26, 64 and 102°.
            double alpha = realHit <= 1 ? uniDegree : i * uniDegree - 12;
            double degree = Math.toRadians(alpha);
            double cosAlpha = length * Math.cos(degree);
            double sinAlpha = length * Math.sin(degree);

            // Negating both offsets puts 0° directly left of the centre and 90° directly above it,
            // because Y grows downward. So the arc runs from slightly below left to just past the
            // top.
            mGroupGifts[i].setTranslationX((float) -cosAlpha);
            mGroupGifts[i].setTranslationY((float) -sinAlpha);
        }
    }

    public interface onChargeGiftClickListener {
        /**
         * Returning true shows the combo area and starts the countdown.
         */
        boolean onChargeGiftClick(View v);//返回true时显示连击区域

        /**
         * Receives true when the show animation starts and false on every dismiss.
         */
        void onChargeGiftStatus(boolean show);
    }
}
