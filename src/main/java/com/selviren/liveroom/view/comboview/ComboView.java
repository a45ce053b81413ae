/*
 * Runs a floating gift-combo widget: a main gift button with a circular countdown bar, plus up to
 * five option circles fanned out in an arc. show() (gift list entry), or setData() followed by a
 * successful tap on the main image (charge gift entry), loads a GiftConfigRecord, lays out the
 * circles and plays a show animation. When that animation ends, a Timer starts and advances the
 * shared progress value on the handler's thread until it passes 105 and the widget dismisses
 * itself. Taps while the timer runs reset progress and report counts to ComboListener. dismiss()
 * cancels the timer and hides either the whole view or only the bar and circles.
 */
package com.selviren.liveroom.view.comboview;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selterel.tga.R;
import com.selterel.basedata.cache.PrefsStore;
import com.selterel.gift.combowindow.CircleProgressBar;
import com.selviren.liveroom.giftanim.GiftAnimDownload;
import com.selviren.liveroom.model.ConfigModel;
import com.selviren.liveroom.record.ComGiftAnimRecord;
import com.selviren.liveroom.record.GiftConfigRecord;
import com.selviren.liveroom.view.hitnums.BombNumberView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ComboView extends FrameLayout {

    /**
     * Milliseconds subtracted from every combo interval in setComboDuring; for example, a 5 s
     * interval leaves 4400 ms.
     */
    private static final int DEFAULT_COMBO_DELAY = 600;
    /**
     * Fallback interval in milliseconds; show and the charge click also use it minus 600 (2400 ms)
     * as the first countdown.
     */
    private static final int DEFAULT_COMBO_DURING = 3000;
    /**
     * Number of extra slots taken by the custom-input button when isCustomCombo is set; also
     * multiplies the padding in the arc radius.
     */
    private static final int EXTRA_BTN_NUM = 1;
    /**
     * Tag put on circle 0 when it acts as the custom button; onClickNum checks it to route the tap
     * to customClickListener instead of sending.
     */
    private static final String TAG_CUSTOM = "custom";
    /**
     * Arc span in degrees used when more than three circles are shown; smaller counts use a
     * narrower arc derived from it.
     */
    private static final int TOTAL_DEGREE = 115;
    /**
     * Values stored in currentType; they decide what a main-image tap does and whether
     * dismissCombo hides the whole view.
     */
    public static final int TYPE_OF_IN_CHARGIFT = -1;
    public static final int TYPE_OF_IN_GIFTLIST = -2;
    // 赠送事件监听器
    private ComboListener listener;
    // 充值礼物按钮点击事件监听器
    private OnChargeGiftClickListener mChargeGiftClick;
    private Context mContext;
    private GiftConfigRecord mGifts;// 礼物信息
    private View mComboOutside;
    // 组合 加入或引爆控件
    private View mMainBar;
    // 组合 级别，个数，进度 控件
    private CircleProgressBar mComboBar;
    // 组合主礼物图标
    private SimpleDraweeView mComboBarImg;
    // 组合 连击动画
    private BombNumberView bombNumberView;
    // 提示给礼物连击
    private View mGiftTipsView;
    // 5个组合项
    private CircleProgressBar id1;
    private CircleProgressBar id2;
    private CircleProgressBar id3;
    private CircleProgressBar id4;
    private CircleProgressBar id5;
    /**
     * Filled in initView in the order id1 to id5; initGroupGifts places them along the arc in this
     * index order, and slot 0 becomes the custom button when enabled.
     */
    private CircleProgressBar[] mGroupGifts;// 5个组合圆圈对象数组
    private OnClickListener customClickListener;
    // 入口类型标识
    private int currentType;

    private AnimatorSet dismissAnimatorSet;
    private AnimatorSet showAnimatorSet;

    /**
     * Non-null only while the countdown runs; sendGift ignores taps while it is null, so nothing
     * is sent during the show animation or after dismissal.
     */
    private Timer mTimer;
    /**
     * Advanced one step per tick, and each tick lasts a hundredth of the current duration, so 100
     * steps fill the bar once; above 105 the widget dismisses.
     */
    private int progress = 0;//总进度100
    // 组合圆圈展开的半径
    private int length = 0;
    /**
     * Holds the configured interval minus DEFAULT_COMBO_DELAY; it sets the tick period once the
     * first countdown is used up.
     */
    private int mComboDuring = DEFAULT_COMBO_DURING;//倒计时3秒
    /**
     * Shorter first countdown; startCombo prefers it while it is positive, and sendGift clears it
     * to zero on the first send.
     */
    private int mFirstDuring = DEFAULT_COMBO_DURING;
    /**
     * True from the start of the show animation until dismiss; it makes the outside touch and the
     * charge-mode tap treat the widget as open.
     */
    public boolean isAnimatorRunning = false;

    private boolean isCustomCombo = false;//是否可以自定义礼物
    /**
     * Bound to the thread that builds the view; timer ticks and the download callback are posted
     * through it so that views are only touched on that thread.
     */
    private Handler mHandler = new Handler();
    private View rootView;

    public ComboView(Context context) {
        this(context, null);
    }

    public ComboView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ComboView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 取消倒计时,隐藏空间
     *
     * @param hideAll 是否同时隐藏 comboBar 控件
     * @param anim    是否播放动画在消失
     */
    private void dismiss(boolean hideAll, boolean anim) {//两个参数
        // Cancelling first stops further ticks from raising progress and calling dismissCombo
        // again while the view hides.
        if (mTimer != null) {//取消组合礼物倒计时
            mTimer.cancel();
            mTimer = null;
        }
        mGiftTipsView.setVisibility(View.GONE);//礼物组合提示圆圈
        if (mChargeGiftClick != null) {
            mChargeGiftClick.onChargeGiftStatus(false);
        }
        if (bombNumberView != null) {
            bombNumberView.pause();
        }
        // With animation, hideAll false resets and hides only the countdown bar, then fades the
        // circles but keeps the main button; without animation, the views are hidden at once.
        if (anim) {
            if (hideAll) {//hideAll为true,动画的情况下，true走的是消失动画,同时隐藏主圈
                dismissAnim(true);
            } else {//hideAll为false，则消失次圈
                if (mComboBar != null) {
                    mComboBar.setProgress(0);
                    mComboBar.setVisibility(View.INVISIBLE);
                }
                dismissAnim(false);
            }
        } else {
            hideMainAndBarGroup(hideAll);
        }
        isAnimatorRunning = false;
    }

    /**
     * 隐藏 主控件,bar控件
     *
     * @param hideAll 是否隐藏所有控件
     */
    private void hideMainAndBarGroup(boolean hideAll) {
        //禁用连击动画及组合圆圈的硬件加速
        setHardwareEnable(false, bombNumberView, mGroupGifts);
        if (mGroupGifts != null) {//隐藏所有组合圆圈
            for (CircleProgressBar gift : mGroupGifts) {
                gift.setVisibility(View.GONE);
            }
        }
        // Only the gift-list entry hides the whole widget; the charge entry keeps the main button
        // on screen.
        if (hideAll) {//需要全部隐藏时，隐藏整个控件
            setVisibility(View.GONE);
        }
    }

    private void init() {//礼物组合view ,两个重要内容,初始化布局以及点击事件
        mContext = getContext();
        initView();
        initListener();
    }

    private void initGiftImg() {
        if (mComboBarImg == null || mGifts == null) {
            return;
        }
        // The static image is reset to full opacity with no background so that an earlier gift's
        // animated background does not linger.
        String giftImgUrl = ConfigModel.getInstance().getGiftImgUrl(mGifts);//初始化gift图片
        mComboBarImg.setImageURI(giftImgUrl);
        mComboBarImg.setImageAlpha(255);
        mComboBarImg.setBackground(null);
        // An animated background is fetched only when both its URL and its name are set; the
        // callback is posted back to the handler's thread before it touches the view.
        if (!TextUtils.isEmpty(mGifts.getBackgroundAppIcon2Url()) && !TextUtils.isEmpty(mGifts.getBackgroundAppIcon2())) {
            GiftAnimDownload.getInstance().getGiftAnimDrawable(mContext.getApplicationContext(), mGifts.getBackgroundAppIcon2Url(), mGifts.getBackgroundAppIcon2(), new GiftAnimDownload.ComGiftAnimCallback() {
                @Override
                public void result(final ComGiftAnimRecord giftAnim) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (giftAnim != null) {
                                giftAnim.getAnimDrawable().setOneShot(false);
                                mComboBarImg.setBackground(giftAnim.getAnimDrawable());
                                giftAnim.getAnimDrawable().start();
                                // Hides the static image so only the looping animation shows.
                                mComboBarImg.setImageAlpha(0);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * 组合礼物，view
     */
    private void initGroupGifts() {
        if (mGroupGifts == null || mGifts == null || mGifts.getOptions() == null) {
            return;
        }
        // The radius is computed once, as three button widths minus one padding, and kept for
        // later layouts.
        if (length == 0) {//bar的宽度*3-偏移量
            length = mContext.getResources().getDimensionPixelOffset(R.dimen.combo_btn_width) * 3 - mContext.getResources().getDimensionPixelOffset(R.dimen.combo_btn_padding) * EXTRA_BTN_NUM;
        }
        List<GiftConfigRecord.Options> Optionss = new ArrayList<>();
        for (int i = 0; i < mGifts.getOptions().size(); i++) {//配置option
            // Only options with a count above 1 become circles.
            if (i < mGifts.getOptions().size() && mGifts.getOptions().get(i) != null && mGifts.getOptions().get(i).getNum() > 1) {//只保留数量大于1的选项
                Optionss.add(mGifts.getOptions().get(i));
            }
        }
        // Worked cases: 3 usable options with custom input gives 4; 6 options gives 6 and is
        // capped to 5 below; no usable options gives 0 even if custom input is on.
        int count = Optionss.size() > 0 ? (isCustomCombo ? Optionss.size() + EXTRA_BTN_NUM : Optionss.size()) : 0;
        //礼物组合展开的view最大控件总数为5个
        if (count > mGroupGifts.length) {
            count = mGroupGifts.length;
        }
        int customNum = isCustomCombo ? EXTRA_BTN_NUM : 0;//table-custom默认为0
        //调整圆圈控件布局方式
        int totalDegree = count > 3 ? TOTAL_DEGREE : ((count == 3 || count == 1) ? TOTAL_DEGREE - 25 : (count == 2 ? TOTAL_DEGREE - 55 : TOTAL_DEGREE));
        // Integer division; with 4 circles the step is 115 / 3 = 38 degrees, and from the start of
        // -12 below the angles are -12, 26, 64 and 102.
        int degrees = count <= 1 ? totalDegree / 2 : totalDegree / (count - 1);//角度数
        // Centres the arc on 45 degrees; for example, 2 circles span 60 degrees, so the start is
        // 15 and the angles are 15 and 75, while 3 circles give 0, 45 and 90.
        int startDegree = -(totalDegree - 90) / 2;//起始角度
        for (int i = 0; i < count; i++) {
            mGroupGifts[i].setVisibility(View.VISIBLE);
            // Circles start invisible; startShowAnim restores alpha and scales them in.
            mGroupGifts[i].setAlpha(0);
            if (isCustomCombo && i == 0) {
                mGroupGifts[i].setTag(TAG_CUSTOM);
                mGroupGifts[i].setBackgroundResource(R.mipmap.img_custom_add_btn);
                mGroupGifts[i].setCustomView(true);
            } else {
                // When slot 0 is the custom button, option indexes shift by one, so circle i shows
                // option i - 1.
                mGroupGifts[i].setText(String.valueOf(Optionss.get(i - customNum).getNum()));
            }
            double degree = count <= 1 ? degrees : (startDegree + (i * degrees));//每一个控件角度
            double angle = Math.toRadians(degree);//角度转弧度
            // Both offsets are negated below, so 0 degrees places a circle to the left of the main
            // button and 90 degrees places it straight above, at 0.8 of the radius; bottom padding
            // lifts every circle further up.
            double XValue = length * Math.cos(angle) * 0.8f;//组合view 起点换成了圆心
            double YValue = length * Math.sin(angle) * 0.8f;
            int bottomPadding = getPaddingBottom();//最底下的一排
            mGroupGifts[i].setTranslationX((float) -XValue);
            mGroupGifts[i].setTranslationY((float) -(YValue + bottomPadding));
        }
    }

    /**
     * listener,给五个控件设置点击事件
     */
    protected void initListener() {//给主体view添加礼物点击事件，若是已存在礼物连击，则执行礼物的引爆动画
        // In gift-list mode each tap sends one gift. In charge mode a tap sends one only while the
        // widget is open; otherwise the charge listener decides, and a true result reveals the bar
        // and fans out the circles without animating the main button.
        mComboBarImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentType == TYPE_OF_IN_GIFTLIST) {//礼物列表等于-2,引爆动画
                    sendGift(1);
                } else if (currentType == TYPE_OF_IN_CHARGIFT) {
                    if (isAnimatorRunning) {//充值礼物是否处在可引爆状态
                        sendGift(1);
                    } else {
                        boolean chargeGiftResult = false;//充值礼物方法
                        if (mChargeGiftClick != null) {
                            chargeGiftResult = mChargeGiftClick.onChargeGiftClick(view);
                        }
                        if (chargeGiftResult) {//礼物充值成功,才有必要将礼物引爆条出现
                            if (mComboBar != null && mComboBar.getVisibility() == View.INVISIBLE) {
                                mComboBar.setVisibility(View.VISIBLE);
                            }
                            progress = 0;//总进度100,超过105会让整个view消失
                            mFirstDuring = DEFAULT_COMBO_DURING - 600;//首次倒计时时长
                            initGroupGifts();//组合礼物view控件
                            startShowAnim(false);//展开组合圆圈
                        }
                    }
                }
            }
        });
        id1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickNum(view);
            }
        });
        id2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickNum(view);
            }
        });
        id3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickNum(view);
            }
        });
        id4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickNum(view);
            }
        });
        id5.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickNum(view);
            }
        });
        mComboOutside.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN is consumed, and only while open, so touches pass through the
                // backdrop when the combo is closed.
                if (event.getAction() == MotionEvent.ACTION_DOWN && isShowCombo()) {
                    dismissCombo(true);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Subclasses may return another layout; initView expects it to hold every id it looks up.
     */
    protected int getLayout() {
        return R.layout.layout_combo_view;
    }

    /**
     * init root view布局
     */
    protected void initView() {
        rootView = LayoutInflater.from(mContext).inflate(getLayout(), this, true);//添加rootView到this
        mGroupGifts = new CircleProgressBar[5];//礼物展开的5个组合圆圈数组
        mComboOutside = rootView.findViewById(R.id.comboOutside);
        mMainBar = rootView.findViewById(R.id.mainBar);
        mComboBar = (CircleProgressBar) rootView.findViewById(R.id.comboBar);
        mComboBarImg = (SimpleDraweeView) rootView.findViewById(R.id.comboBarImg);
        bombNumberView = (BombNumberView) rootView.findViewById(R.id.bombNumberViewInComboView);//点击产生的动画
        mGiftTipsView = rootView.findViewById(R.id.giftComboTips);
        id1 = (CircleProgressBar) rootView.findViewById(R.id.id_1);////初始化控件
        id2 = (CircleProgressBar) rootView.findViewById(R.id.id_2);
        id3 = (CircleProgressBar) rootView.findViewById(R.id.id_3);
        id4 = (CircleProgressBar) rootView.findViewById(R.id.id_4);
        id5 = (CircleProgressBar) rootView.findViewById(R.id.id_5);//初始化控件
        mGroupGifts[0] = id1;
        mGroupGifts[1] = id2;
        mGroupGifts[2] = id3;
        mGroupGifts[3] = id4;
        mGroupGifts[4] = id5;
    }

    public boolean isShowCombo() {
        return isAnimatorRunning;
    }

    /**
     * 组合圆圈点击：自定义按钮回调，或按圆圈上的数量发送礼物
     *
     * @param v
     */
    private void onClickNum(View v) {
        // A circle's text is parsed as the count to send; text that is not a number throws here,
        // is caught and printed, and the tap then sends nothing.
        try {
            if (TAG_CUSTOM.equals(v.getTag())) {
                if (customClickListener != null) {
                    customClickListener.onClick(v);
                }
            } else {
                sendGift(Integer.valueOf(((CircleProgressBar) v).getText()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void runOnUiThread(Runnable run) {
        mHandler.post(run);
    }

    /**
     * Each send resets progress to 0, so every tap restarts the countdown sweep.
     */
    private void sendGift(int comboNumber) {//发送礼物并重置进度
        if (mTimer == null) {
            return;
        }
        progress = 0;
        if (listener != null && mGifts != null) {
            listener.sendGift(comboNumber, mGifts.getComboInteval() > 0);
        }
        // On the first send of a combo-capable gift, the timer is rebuilt with the regular period.
        // Example: a 5 s interval gives mComboDuring 4400; the first countdown ticked every 24 ms
        // (2400 / 100), and after this restart it ticks every 44 ms.
        if (mGifts != null && mGifts.getComboInteval() > 0 && mFirstDuring > 0 && mFirstDuring != mComboDuring) {//重置时长
            mFirstDuring = 0;
            progress = 0;
            if (mComboBar != null) {
                mComboBar.setProgress(progress);
            }
            mTimer.cancel();
            mTimer = null;
            startCombo();
        }
    }

    private void setComboDuring(int comboDuring) {
        // A zero or negative interval falls back to 3000 ms, which is stored as 2400.
        if (comboDuring <= 0) {
            comboDuring = DEFAULT_COMBO_DURING;
        }
        // A differing value cancels any running timer so that the next startCombo builds one with
        // the new period.
        if (comboDuring != mComboDuring) {//cancel time重置挑战时间
            if (mTimer != null) {
                mTimer.cancel();
                mTimer = null;
            }
        }
        mComboDuring = comboDuring - DEFAULT_COMBO_DELAY;
    }

    /**
     * 对控件设置硬件加速
     *
     * @param enable
     * @param target1 combo引爆的硬件加速
     * @param target2
     */
    private void setHardwareEnable(boolean enable, BombNumberView target1, CircleProgressBar[] target2) {
        int layerType = enable ? View.LAYER_TYPE_HARDWARE : View.LAYER_TYPE_NONE;
        if (target1 != null) {
            target1.setLayerType(layerType, null);
        }
        if (target2 != null) {//listItem
            for (CircleProgressBar s : target2) {
                if (s != null) {
                    s.setLayerType(layerType, null);
                }
            }
        }
    }

    /**
     * 礼物展开的进度条前进，每个时长分成100份，超过105后消失
     */
    private void startCombo() {
        // Does nothing while a timer exists, so repeated calls never stack timers.
        if (mTimer == null) {
            mTimer = new Timer();
            // Ticks start immediately at a fixed rate; for example, a 2400 ms first countdown
            // gives 24 ms ticks, and the widget dismisses after 106 ticks, about 2.5 s.
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Timer runs on its own thread, so each tick is posted to the handler before
                    // it touches progress or views.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progress++;
                            if (mComboBar != null) {//进度条前进
                                mComboBar.setProgress(progress);
                                if (progress > 105) {
                                    dismissCombo(true);
                                }
                            }
                        }
                    });
                }
            }, 0, (mFirstDuring <= 0 ? mComboDuring : mFirstDuring) / 100);
        }
    }

    /**
     * impl anim show
     *
     * @param start 是否同时播放主控件的显示动画
     */
    private synchronized void startShowAnim(boolean start) {
        // A show already in progress is not restarted; this keeps repeated show() calls from
        // stacking animations.
        if ((showAnimatorSet != null && showAnimatorSet.isRunning())) {
            return;
        }
        // Without the views to animate, the countdown begins at once.
        if (mMainBar == null || mGroupGifts == null) {
            startCombo();
            return;
        }
        final int d = 250;
        // The tip stays visible until updateGiftTipStatus stores false under this key.
        if (PrefsStore.getBoolean(mContext, "show_gift_combo_tips", true)) {//判断showGiftComboTips是否显示，(显示连续点击可以礼物连击判断)
            mGiftTipsView.setVisibility(View.VISIBLE);
        } else {
            mGiftTipsView.setVisibility(View.GONE);
        }
        if (mChargeGiftClick != null) {
            mChargeGiftClick.onChargeGiftStatus(true);
        }
        setHardwareEnable(true, bombNumberView, mGroupGifts);
        if (bombNumberView != null) {
            bombNumberView.resume();//加入组合-引爆的动画恢复（显示）
        }
        isAnimatorRunning = true;//本次为true，倒计时时长结束之后，消失动画为false
        if (start) {//组合礼物incombo item show回来
            mMainBar.setAlpha(1);//恢复mainbar 透明度
        }
        showAnimatorSet = new AnimatorSet();//start为true的情况下，gift主控件显示动画
        if (start) {
            ObjectAnimator mainRotate = ObjectAnimator.ofFloat(mMainBar, "rotation", -180, 0).setDuration(300);
            ObjectAnimator mainScaleX = ObjectAnimator.ofFloat(mMainBar, "scaleX", 0.2f, 1).setDuration(200);
            ObjectAnimator mainScaleY = ObjectAnimator.ofFloat(mMainBar, "scaleY", 0.2f, 1).setDuration(200);
            showAnimatorSet.play(mainRotate).with(mainScaleX).with(mainScaleY);//三连动画
        }
        int len = mGroupGifts.length;
        for (int i = 0; i < len; i++) {
            mGroupGifts[i].setAlpha(1);//恢复item 透明度
            mGroupGifts[i].setScaleX(0);//恢复item scale
            mGroupGifts[i].setScaleY(0);
            final ObjectAnimator animScaleX = ObjectAnimator.ofFloat(mGroupGifts[i], "scaleX", 0.2f, 1.1f, 1f).setDuration(160);
            final ObjectAnimator animScaleY = ObjectAnimator.ofFloat(mGroupGifts[i], "scaleY", 0.2f, 1.1f, 1f).setDuration(160);
            // Circles pop in 40 ms apart, after 250 ms when the main button also animates; for
            // example, circle 2 starts at 330 ms.
            showAnimatorSet.play(animScaleX).with(animScaleY).after((start ? d : 0) + i * 40);
        }
        showAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The countdown starts only after the fan-out ends, and a cancelled animation does
                // not start it.
                startCombo();//展开动画结束后开始倒计时
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        showAnimatorSet.start();
    }

    /**
     * This sets the flag to true when any option allows input and clears it otherwise.
     */
    private void updateCustomToggle() {
        // Custom input is enabled when any option allows input, and it gives slot 0 to the custom
        // button in initGroupGifts.
        isCustomCombo = false;
        if (mGifts.getOptions() != null) {
            for (GiftConfigRecord.Options o : mGifts.getOptions()) {
                if (o.getCanInput()) {
                    isCustomCombo = true;
                    break;
                }
            }
        }
    }

    /**
     * Animation to hide the combo views
     */
    public synchronized void dismissAnim(final boolean dismissAll) {
        // A fade already under way is left to finish instead of being restarted.
        if (dismissAnimatorSet != null && dismissAnimatorSet.isRunning()) {
            return;
        }
        if (mMainBar == null || mGroupGifts == null) {
            setVisibility(View.GONE);
        }
        dismissAnimatorSet = new AnimatorSet();
        // Only a full dismissal grows and fades the main button; the circles always grow to twice
        // their size and fade.
        if (dismissAll) {
            ObjectAnimator animScaleX = ObjectAnimator.ofFloat(mMainBar, "scaleX", 1f, 1.4f).setDuration(300);//主体动画
            ObjectAnimator animScaleY = ObjectAnimator.ofFloat(mMainBar, "scaleY", 1f, 1.4f).setDuration(300);
            ObjectAnimator animAlpha = ObjectAnimator.ofFloat(mMainBar, "alpha", 0.5f, 0f).setDuration(200);
            dismissAnimatorSet.play(animAlpha).with(animScaleX).with(animScaleY);
        }
        int len = mGroupGifts.length;
        for (int i = 0; i < len; i++) {//引爆以后每个礼物都需要播放动画,得到的动画对象加到play
            ObjectAnimator animScaleX = ObjectAnimator.ofFloat(mGroupGifts[i], "scaleX", 1f, 2f).setDuration(300);
            ObjectAnimator animScaleY = ObjectAnimator.ofFloat(mGroupGifts[i], "scaleY", 1f, 2f).setDuration(300);
            ObjectAnimator animAlpha = ObjectAnimator.ofFloat(mGroupGifts[i], "alpha", 0.5f, 0f).setDuration(150);
            dismissAnimatorSet.play(animAlpha).with(animScaleX).with(animScaleY);
        }
        dismissAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                hideMainAndBarGroup(dismissAll);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // Cancel also hides the views, so an interrupted fade still leaves the widget in
                // its hidden state.
                hideMainAndBarGroup(dismissAll);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        dismissAnimatorSet.start();
    }

    /**
     * hide view
     *
     * @param anim use animation
     */
    public void dismissCombo(boolean anim) {//外部接口
        // Gift-list mode hides the whole widget; charge mode keeps the main button and hides only
        // the bar and circles.
        if (currentType == TYPE_OF_IN_GIFTLIST) {
            dismiss(true, anim);//礼物列表入口
        } else {
            dismiss(false, anim);//充值礼物入口
        }
    }

    /**
     * 自定义数字
     *
     * @param l
     */
    public void setCustomClickListener(OnClickListener l) {
        customClickListener = l;
    }

    /**
     * Prepares charge-gift mode without opening anything; the bar stays hidden until a charge tap
     * on the main image succeeds.
     */
    public void setData(GiftConfigRecord data) {
        if (mComboBar == null || data == null) {
            return;
        }
        mGifts = data;
        updateCustomToggle();//判断礼物是否可以自定义
        currentType = +TYPE_OF_IN_CHARGIFT;
        mComboBar.setVisibility(View.INVISIBLE);
        progress = 0;
        mComboBar.setProgress(progress);
        // The interval arrives in seconds; for example, 3 becomes 3000 ms and is stored as 2400.
        setComboDuring(mGifts.getComboInteval() * 1000);
        initGiftImg();
    }


    public void setOnChargeGiftClickListener(OnChargeGiftClickListener l) {
        mChargeGiftClick = l;
    }

    /**
     * request send event
     *
     * @param l
     */
    public void setOnComboListener(ComboListener l) {
        listener = l;
    }

    /**
     * 整屏呼出combo榜单，选择自定义的时候需要
     *
     * @param data giftConfigRecord
     */
    public void show(GiftConfigRecord data) {
        if (mComboBar == null || data == null) {
            return;
        }
        mGifts = data;
        updateCustomToggle();//判断礼物是否可以自定义
        currentType = +TYPE_OF_IN_GIFTLIST;
        progress = 0;
        mFirstDuring = DEFAULT_COMBO_DURING - 600;
        mComboBar.setProgress(progress);//初始0
        setComboDuring(mGifts.getComboInteval() * 1000);//礼物连击时长
        initGiftImg();//初始化礼物图片
        initGroupGifts();//初始化组合礼物
        mComboBar.setVisibility(View.VISIBLE);
        // On first display the main button starts transparent; startShowAnim(true) sets it opaque
        // and scales it in.
        if (getVisibility() == View.GONE) {//第一次加载
            setVisibility(View.VISIBLE);
            mMainBar.setAlpha(0);
        }
        // Posted so the animation starts on a later turn of the handler's thread, after the
        // visibility change above.
        mMainBar.post(new Runnable() {
            @Override
            public void run() {
                startShowAnim(true);//动画开始
            }
        });
    }

    public void addBombNum(int num) {
        // Counts of zero or less are ignored.
        if (bombNumberView != null && num > 0) {
            bombNumberView.addBombNum(num);
        }
    }

    public void addLuckGiftTimes(String giftComboCount, String broadcastTimes) {
        if (bombNumberView != null) {
            bombNumberView.addTimesWithInterval(giftComboCount, broadcastTimes);
        }
    }

    public void updateGiftTipStatus() {
        // Hiding the tip once stores that choice, so later show animations keep it hidden.
        if (mGiftTipsView.getVisibility() == View.VISIBLE) {
            PrefsStore.putBoolean(mContext, "show_gift_combo_tips", false);
            mGiftTipsView.setVisibility(View.GONE);
        }
    }

    /**
     * Receives the gift count, from a circle or 1 from the main image, and whether the gift has a
     * positive combo interval.
     */
    public interface ComboListener {
        public void sendGift(int num, boolean combo);
    }

    /**
     * The click returns whether the combo should open in charge mode; the status callback gets
     * true when the show animation starts and false on every dismiss.
     */
    public interface OnChargeGiftClickListener {
        boolean onChargeGiftClick(View view);

        void onChargeGiftStatus(boolean status);
    }

}
