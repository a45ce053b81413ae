/*
 * Shows one animated gift-combo banner in a live room: sender avatar and name, a "送出" line with
 * the gift name, the gift image and an "xN" count. setGiftInfo fills the views from a DoubleGift
 * and picks a background tier. startAnimate then slides the pieces in and runs one of three
 * follow-ups: a count-up of the plain number, a count-up of the group number, or a short combo
 * rebound. startLeaveAnim fades the banner out and then calls release and reset so the same view
 * can be reused. An OnBigGiftAnimationListener decides whether a finished rebound leads to the
 * leave animation and hears when leaving starts and ends.
 */
package com.selviren.liveroom.module.live.common.giftlayer.giftcombo;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.FloatEvaluator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selterel.tga.R;
import com.selviren.liveroom.YoyoExt;
import com.selviren.liveroom.base.event.Event;
import com.selviren.liveroom.base.utils.RichTextUtil;
import com.selviren.liveroom.base.utils.Util;
import com.selviren.liveroom.model.RoomModel;
import com.selviren.liveroom.record.ShowCardRecord;
import com.selviren.liveroom.report.YoyoReport;
import com.selviren.liveroom.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物连击的view
 */
public class BigGiftView extends RelativeLayout {

    private Context mContext;
    private SimpleDraweeView mImgGift;
    /**
     * Root returned by inflate in init; because attachToRoot is true it is this layout itself, so
     * its visibility and animations apply to the whole banner.
     */
    private View giftOuterView;
    private TextView mTvGifCount;
    /**
     * Measured width of the gift image, captured in startAnimate and reused by reset as the
     * off-screen start offset; it is 0 until startAnimate first runs.
     */
    private float giftImageWidth;
    /**
     * 40dp, the distance the inner layout slides in from the left, and also part of the count
     * text's target x in startAnimate.
     */
    private float giftWidth;
    private OnBigGiftAnimationListener mOnBigGiftAnimationListener;
    private RelativeLayout mRelaInner;
    private TextView mTvGiftGroupNum;
    /**
     * Overwritten by startAnimate and by getTvUpdateAnimatorSet according to the gift count; in
     * the comboNum == 0 path the later call wins.
     */
    private int mAnimRunTime = 2000;
    private SimpleDraweeView img_head;
    private TextView tvSender;
    private TextView tvSendWhat;
    /**
     * 0 means a plain count-up; a positive value switches startAnimate to the rebound or group
     * path and hides the count text until it has slid in.
     */
    private int comboNum = 0;
    private String sendUid;
    private String itemType;
    private AnimatorSet animatorNum;
    /**
     * Every animator set that startAnimate and startLeaveAnim start is stored here so release can
     * strip its listeners and cancel it.
     */
    private final List<Animator> animatorList = new ArrayList<>();
    private AnimationDrawable animationDrawable;
    /**
     * True when the gift image is a frame AnimationDrawable background rather than a loaded image;
     * it keeps that image out of setHardwareEnable and makes the slide-in end start the frames.
     */
    private boolean isNeddAnim = false;
    private boolean isGiftGroup; //是否是聚合礼物连送
    private int groupNum = 0;
    private int tvCountWidth;
    private String uniqueId;
    /**
     * Stealthy sender: the banner shows a fixed name and avatar, and avatar clicks are ignored
     * unless the current user is a super manager.
     */
    private boolean isHide;
    /**
     * Set by startAnimate and cleared by reset; the rebound end checks it so a banner already
     * reset does not start a second leave.
     */
    private boolean isRunning;

    /**
     * -1 marks "not computed yet"; getKey fills it lazily with hashCode.
     */
    private int KEY_CACHE = -1;

    public BigGiftView(Context context) {
        super(context);
        init(context);
    }

    public BigGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BigGiftView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Builds a 500ms fade from alpha 1 to 0; in portrait it also moves the view up 300px at the
     * same time, and in landscape it only fades. The caller starts it.
     */
    private AnimatorSet getAnimateLeave(long startDelay) {
        AnimatorSet animatorSetEnter = new AnimatorSet();
        boolean isPort = getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;


        ObjectAnimator fadeOAnim = ObjectAnimator.ofFloat(this, "alpha", 1.0f, 0.0f);

        animatorSetEnter.setStartDelay(startDelay);
        animatorSetEnter.setDuration(500);
        if (isPort) {
            animatorSetEnter.play(ObjectAnimator.ofFloat(this, "translationY", 0, -300)).with(fadeOAnim);
        } else {
            animatorSetEnter.play(fadeOAnim);
        }


        return animatorSetEnter;

    }

    /**
     * Returns a 1000ms accelerating set that counts the text from "x1" to "x" + gifNum while
     * scaling it 1.0 → 1.3 → 1.0. For example, gifNum 150 shows x1…x150 and sets mAnimRunTime to
     * 3000.
     */
    private AnimatorSet getTvUpdateAnimatorSet(final TextView textView, final int gifNum) {
        AnimatorSet animatorSet = new AnimatorSet();
        ValueAnimator anim = ValueAnimator.ofInt(1, gifNum);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                textView.setText("x" + valueAnimator.getAnimatedValue().toString());
            }
        });
        ValueAnimator animText = ValueAnimator.ofObject(new FloatEvaluator(), 1.0f, 1.3f, 1.0f);
        animText.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float scale = (Float) valueAnimator.getAnimatedValue();
                // The pivot is the left edge at two thirds of the height, so the text grows
                // rightwards and upwards from its baseline area rather than from its centre.
                textView.setPivotX(0.0f);
                textView.setPivotY(textView.getHeight() * 2 / 3);
                textView.setScaleX(scale);
                textView.setScaleY(scale);
            }
        });


        if (gifNum < 100) {
            mAnimRunTime = 2000;
        } else if (gifNum < 1000) {
            mAnimRunTime = 3000;
        } else {
            mAnimRunTime = 4000;
        }
        animatorSet.setDuration(1000);
        animatorSet.play(anim).with(animText);
        animatorSet.setInterpolator(new AccelerateInterpolator());
        return animatorSet;
    }

    private void init(Context context) {
        mContext = context;
        // Inflating with attachToRoot true adds the layout as children of this view and returns
        // this view.
        giftOuterView = LayoutInflater.from(context).inflate(R.layout.layout_gift_combo_view, this, true);
        mImgGift = (SimpleDraweeView) giftOuterView.findViewById(R.id.imageGift);
        mRelaInner = (RelativeLayout) giftOuterView.findViewById(R.id.layout_gift);
        tvSender = (TextView) giftOuterView.findViewById(R.id.tvSender);
        tvSendWhat = (TextView) giftOuterView.findViewById(R.id.tv_sendWhat);
        img_head = (SimpleDraweeView) findViewById(R.id.img_head);
        giftWidth = Util.dp2px(mContext, 40);
        mTvGiftGroupNum = (TextView) giftOuterView.findViewById(R.id.tv_gift_group);
        mTvGifCount = (TextView) giftOuterView.findViewById(R.id.tv_gift_count);
        mTvGifCount.setText("");
        img_head.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks do nothing without a sender uid, or for a stealthy sender unless the
                // current user is a super manager.
                if (TextUtils.isEmpty(sendUid) || (isHide && !RoomModel.getInstance().isSuperManager(YoyoExt.getInstance().getUserModel().getUid()))) {
                    return;
                }
                ShowCardRecord record = new ShowCardRecord();
                // sendUid must be numeric; Integer.parseInt throws NumberFormatException
                // otherwise.
                record.setUserId(Integer.parseInt(sendUid));
                record.setSecret(isHide);
                // Asks the room to open the sender's user card; the secret flag carries the
                // stealthy state, and the click is then reported.
                Event.dispatchCustomEvent("show_room_card", record);
                String js = "{" +
                        "\"label\":\"item_message_user_icon\"" +
                        "}";
                YoyoReport.report(YoyoReport.YoyoSuipaiEvent.item_message_user_icon, js);
            }
        });
    }

    /**
     * Background tiers indexed 0 to 3 by setBigGiftBackground, from the lowest tier to the
     * highest.
     */
    private static final int[] bgResIDs = {
            R.mipmap.yoyo_combo_gift_bg1,
            R.mipmap.yoyo_combo_gift_bg2,
            R.mipmap.yoyo_combo_gift_bg3,
            R.mipmap.yoyo_combo_gift_bg4
    };

    /**
     * Either the count or the total price can raise the tier, and the highest matching tier wins.
     * Example: 10 gifts at price 200 give a total of 2000, so index 1; 600 gifts at price 1 reach
     * index 2 on count alone.
     */
    private void setBigGiftBackground(DoubleGift gift) {
        int gifNum = gift.getNumber();
        int giftPrice = gift.getPrice();
        int totalPrice = gift.getNumber() * giftPrice;
        int resIndex = 0;
        if (gifNum >= 1314 || totalPrice >= 100000) {
            resIndex = 3;
        } else if (gifNum >= 520 || totalPrice >= 10000) {
            resIndex = 2;
        } else if (gifNum >= 66 || totalPrice >= 1000) {
            resIndex = 1;
        } else {
            resIndex = 0;
        }
        mRelaInner.setBackgroundResource(bgResIDs[resIndex]);
    }

    /**
     * Sets the final "x" + combo at once and pops it from 1.8x back to 1x over 800ms after
     * startDelay. At the end, with no listener the banner leaves directly; otherwise it leaves
     * only if onComboEnd returns true and the view is still running.
     */
    private void startTvRebouneAnim(final TextView textView, int combo, long startDelay) {
        textView.setText("x" + combo);
        ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(textView,
                PropertyValuesHolder.ofFloat("scaleX", 1.8f, 1.0f),
                PropertyValuesHolder.ofFloat("scaleY", 1.8f, 1.0f))
                .setDuration(800);
        anim.setInterpolator(new JellyInterpolator());
        anim.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (mOnBigGiftAnimationListener == null) {
                    startLeaveAnim();
                } else {
                    if (mOnBigGiftAnimationListener.onComboEnd(uniqueId, sendUid, itemType)) {
                        if (isRunning()) {
                            startLeaveAnim();
                        }
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }
        });
        anim.setStartDelay(startDelay);
        anim.start();
    }

    /**
     * Stores the new combo so getCombo reports it, then replays the rebound on the count text; it
     * can be called again while a banner is showing to bump the count.
     */
    public void addRebouneAnim(final int comboNum, long startDelay) {
        this.comboNum = comboNum;
        startTvRebouneAnim(mTvGifCount, comboNum, startDelay);
    }


    public OnBigGiftAnimationListener getAnimationListener() {
        return mOnBigGiftAnimationListener;
    }

    public int getCombo() {
        return comboNum;
    }

    public String getGiftType() {
        return itemType;
    }

    /**
     * Lazily caches hashCode as a stable key; if hashCode happens to be -1 it is recomputed on
     * every call, giving the same value.
     */
    public int getKey() {
        if (KEY_CACHE == -1) {
            KEY_CACHE = hashCode();
        }
        return KEY_CACHE;
    }

    public String getSendUid() {
        return sendUid;
    }


    public String getUniqueId() {
        return uniqueId;
    }

    public boolean isRunning() {
        return isRunning;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Turns hardware layers off, stops and drops the gift's frame animation, and clears view
     * animations. Listeners are removed before cancel because cancelling an Animator also delivers
     * onAnimationEnd, which would otherwise re-run leave-end or slide-in callbacks.
     */
    public void release() {
        setHardwareEnable(false);
        Drawable drawable = mImgGift.getBackground();
        if (drawable != null && drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).stop();
        }
        mImgGift.setBackgroundDrawable(null);
        mImgGift.clearAnimation();
        mTvGifCount.clearAnimation();
        giftOuterView.clearAnimation();
        mRelaInner.clearAnimation();
        this.clearAnimation();
        for (Animator animator : animatorList) {
            animator.removeAllListeners();
            animator.cancel();
        }
        animatorList.clear();
    }

    /**
     * 恢复初始状态，供view复用
     */
    public void reset() {
        // Puts every piece back at the hidden, off-screen start values used by startAnimate, and
        // undoes the leave animation's translationY and alpha, so the next startAnimate begins
        // from the same state.
        isRunning = false;
        mTvGifCount.setText("");
        mImgGift.setVisibility(View.INVISIBLE);
        giftOuterView.setVisibility(View.INVISIBLE);
        mRelaInner.setTranslationX(-giftWidth);
        mImgGift.setTranslationX(-giftImageWidth);
        mTvGifCount.setTranslationX(-tvCountWidth);
        mTvGiftGroupNum.setVisibility(GONE);
        mTvGiftGroupNum.setTranslationX(0);
        mTvGiftGroupNum.setText("");
        setTranslationY(0);
        setAlpha(1);
    }

    /**
     * If the gift, avatar, gift URL, username or uid is null, it returns without changing
     * anything, so the view keeps its previous data. Otherwise it copies the identity fields used
     * by the listener callbacks and fills the views; call it before startAnimate.
     */
    public void setGiftInfo(DoubleGift gift) {
        if (gift == null
                || gift.getAvatar() == null
                || gift.getGiftUrl() == null
                || gift.getUsername() == null
                || gift.getUid() == null) {
            return;
        }
        sendUid = gift.getUid();
        itemType = gift.getItemType();
        isGiftGroup = gift.isGroup();
        groupNum = gift.getNumber();
        uniqueId = gift.getUniqueId();
        isHide = gift.isStealthy();
        setBigGiftBackground(gift);
        // A frame animation is set as the image's background with the image cleared; it is started
        // only when the gift image finishes sliding in.
        if (gift.getAnimationDrawable() != null) {
            isNeddAnim = true;
            animationDrawable = gift.getAnimationDrawable();
            mImgGift.setImageDrawable(null);
            if (animationDrawable != null) {
                mImgGift.setBackgroundDrawable(animationDrawable);
            } else {
                mImgGift.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.img_gift_normal));
            }
        } else {
            isNeddAnim = false;
            if (!TextUtils.isEmpty(gift.getGiftUrl())) {
                mImgGift.setImageURI(Uri.parse(gift.getGiftUrl()));
            } else {
                mImgGift.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.img_gift_normal));
            }
        }
        comboNum = gift.getCombo();
        // A stealthy sender gets a fixed name and a local resource avatar instead of the real user
        // data.
        if (gift.isStealthy()) {
            tvSender.setText("神秘人");
            img_head.setImageURI(Uri.parse("res:///" + R.mipmap.img_mystery_man_touxiang));
        } else {
            tvSender.setText(gift.getUsername());
            ImageLoader.getInstance().showStaticImage(img_head, gift.getAvatar());
        }
        Spannable span = RichTextUtil.getSpanFgColor(gift.getGiftName(), Color.parseColor("#fd7621"));
        tvSendWhat.setText("送出  " + span);


        mTvGiftGroupNum.setVisibility(GONE);

        // For combos the count text stays hidden until its slide-in ends, so the starting "x"
        // value is not shown while it moves.
        if (comboNum > 0) {
            mTvGifCount.setVisibility(GONE);
        } else {
            mTvGifCount.setVisibility(VISIBLE);
        }
    }

    /**
     * Applies the layer type to the avatar, sender and gift-name views, and to the gift image only
     * when it is not a frame animation; null checks let it run before init has found the views.
     */
    public void setHardwareEnable(boolean enable) {
        int layerType = enable ? LAYER_TYPE_HARDWARE : LAYER_TYPE_NONE;
        if (img_head != null) {
            img_head.setLayerType(layerType, null);
        }
        if (tvSender != null) {
            tvSender.setLayerType(layerType, null);
        }
        if (tvSendWhat != null) {
            tvSendWhat.setLayerType(layerType, null);
        }
        if (mImgGift != null && !isNeddAnim) {
            mImgGift.setLayerType(layerType, null);
        }
    }

    public void setOnBigGiftAnimationListener(OnBigGiftAnimationListener animationListener) {
        mOnBigGiftAnimationListener = animationListener;
    }

    /**
     * Host callbacks: onLeaveAnimStart fires 1500ms after startLeaveAnim, and onAnimationFinished
     * fires after release and reset, when the view can be reused.
     */
    public interface OnBigGiftAnimationListener {

        void onAnimationFinished();

        /**
         * @return true 继续做滑走动画等后续工作
         */
        boolean onComboEnd(String uniqueId, String sendUid, String itemType);

        void onLeaveAnimStart(String uniqueId, String sendUid, String itemType);

    }


    /**
     * 开始动画
     */
    public void startAnimate(final int number) {
        // Marks the banner busy for the rebound check, turns on hardware layers and picks
        // mAnimRunTime by count: below 100 gives 10s, below 1000 gives 11s, otherwise 13s, and any
        // combo gives 3s.
        isRunning = true;
        /** 设置硬件加速开关 **/
        setHardwareEnable(true);

        if (number < 100) {
            mAnimRunTime = 10 * 1000;
        } else if (number < 1000) {
            mAnimRunTime = 11 * 1000;
        } else {
            mAnimRunTime = 13 * 1000;
        }
        if (comboNum > 0) {
            mAnimRunTime = 3 * 1000;
        }
        setTranslationX(0);
        int imageGftMrg = Util.dp2px(mContext, 22);
        int imgHeadWith = Util.dp2px(mContext, 117);
        // startX is 22dp + 117dp = 139dp, the gift image's resting x; numDes adds giftWidth (40dp)
        // and 20dp to give 199dp for the count text, which at density 2 is 278px and 398px.
        final int startX = imageGftMrg + imgHeadWith;
        // The count text is measured unspecified so its natural width can serve as its off-screen
        // start offset.
        mTvGifCount.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        tvCountWidth = mTvGifCount.getMeasuredWidth();
        if (isGiftGroup) {// 聚合礼物和连击 移动的距离不一样
            mTvGifCount.setTranslationY(-Util.dp2px(mContext, 2));
        } else {
            mTvGifCount.setTranslationY(-Util.dp2px(mContext, 5));
        }
        mTvGifCount.setTranslationX(-tvCountWidth);
        AnimatorSet animatorSet = new AnimatorSet();
        AnimatorSet innerAnimatorSet = new AnimatorSet();
        ObjectAnimator objectAnimator0 = ObjectAnimator.ofFloat(mRelaInner, "translationX", new float[]{-giftWidth, 0});
        objectAnimator0.setDuration(300);

        final float numDes = startX + giftWidth + Util.dp2px(mContext, 20);

        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(mTvGifCount, "translationX", new float[]{-tvCountWidth, numDes});
        objectAnimator1.setInterpolator(new AccelerateInterpolator());
        objectAnimator1.setDuration(300);

        objectAnimator1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (comboNum > 0 && mTvGifCount != null) {
                    mTvGifCount.setVisibility(VISIBLE);
                }
            }
        });

        mImgGift.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        giftImageWidth = mImgGift.getMeasuredWidth();
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(mImgGift, "translationX", new float[]{-giftImageWidth, startX});
        objectAnimator2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                mImgGift.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (isNeddAnim) {
                    AnimationDrawable animationDrawable = (AnimationDrawable) mImgGift.getBackground();
                    if (animationDrawable != null) {
                        animationDrawable.start();
                    }
                }
                if (isGiftGroup) {
                    mTvGiftGroupNum.setVisibility(VISIBLE);
                    mTvGiftGroupNum.setTranslationX(numDes);
                }
            }
        });
        objectAnimator2.setDuration(300);

        // The inner layout and the count text slide in together over 300ms, then the gift image
        // slides to startX over another 300ms.
        innerAnimatorSet.play(objectAnimator0).with(objectAnimator1).before(objectAnimator2);

        mTvGiftGroupNum.setVisibility(GONE);
        // With no combo the count-up follows the slide-in, and the end listener then starts
        // leaving, but only when a listener is set.
        if (comboNum == 0) {
            animatorNum = getTvUpdateAnimatorSet(mTvGifCount, number);
            animatorSet.play(innerAnimatorSet).before(animatorNum);
        } else {
            //合并礼物加数字动画
            if (isGiftGroup) {
                animatorNum = getTvUpdateAnimatorSet(mTvGiftGroupNum, number);
                animatorSet.play(innerAnimatorSet).before(animatorNum);
                mTvGiftGroupNum.setVisibility(VISIBLE);
            } else {//连击一个小回弹
                addRebouneAnim(comboNum, 500);
            }
            animatorSet.play(innerAnimatorSet);
        }

        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The root is made visible only when the set actually starts, since reset left it
                // invisible.
                giftOuterView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (mOnBigGiftAnimationListener != null) {
                    if (comboNum == 0) {
                        startLeaveAnim();
                    } else if (isGiftGroup) {
                        addRebouneAnim(comboNum, 100);
                    }
                }
            }

        });
        animatorSet.start();
        animatorList.add(animatorSet);
    }

    /**
     * getAnimateLeave's 500ms delay is replaced by 1500ms, so fading starts 1.5s later, the same
     * moment the posted onLeaveAnimStart callback runs. The end listener is attached after start,
     * but it is still in place because of the delay.
     */
    public void startLeaveAnim() {
        AnimatorSet animatorSetLeave = getAnimateLeave(500);
        animatorSetLeave.setStartDelay(1500);
        animatorSetLeave.start();
        this.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mOnBigGiftAnimationListener != null) {
                    mOnBigGiftAnimationListener.onLeaveAnimStart(uniqueId, sendUid, itemType);
                }
            }
        }, 1500);
        animatorSetLeave.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // release before reset cancels any leftover animators first; reset then restores
                // the start state before the host is told it may reuse the view.
                release();
                reset();
                if (mOnBigGiftAnimationListener != null) {
                    mOnBigGiftAnimationListener.onAnimationFinished();
                }
            }
        });
        animatorList.add(animatorSetLeave);
    }
}
