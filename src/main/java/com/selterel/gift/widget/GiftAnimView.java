/*
 * A gift banner view: setGiftInfo fills in the sender name, avatar, gift name and gift image, and
 * startAnimate slides the parts in from the left. After the slide-in it either counts the number
 * up (comboNum of 0) or plays an elastic rebound on the count, and each path leads into
 * startLeaveAnim. The leave animation lifts and fades the banner, then release cancels the tracked
 * animators, reset puts views back off-screen, and the listener is told it has finished.
 * setGiftInfo must run before startAnimate, because the comboNum it sets picks the path.
 */
package com.selterel.gift.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.FloatEvaluator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selterel.base.utils.AnimatorUtil;
import com.selterel.utils.common.ScreenUtil2;
import com.selterel.utils.common.NumberUtil;
import com.selterel.base.utils.ViewUtils;
import com.selterel.gift.GiftBitmapUtils;
import com.selterel.gift.data.model.GiftBean;
import com.selterel.gift.interpolator.ElasticInterpolator;
import com.selterel.livearch.router.NavigateRouter;
import com.selterel.livecore.domain.entity.StealthyEntity;
import com.selterel.pptvcomponent.impl.ImageLoader2;
import com.selterel.tga.R;

import java.util.ArrayList;
import java.util.List;

public class GiftAnimView extends RelativeLayout {
    private View mGiftNumView;
    private ImageView mImgGift;
    private TextView mTvGifCount;
    private RelativeLayout mRelInner;
    private TextView tvSender;
    private TextView tvSendWhat;
    private OnGiftAnimListener mOnGiftAnimListener;
    /**
     * Measured width of the count view; reset parks the view left by this amount so the next
     * slide-in starts off-screen.
     */
    private int tvCountWidth;
    //礼物图标移动的距离
    private float giftWidth;
    /**
     * Measured width of the gift image, used by reset the same way as tvCountWidth.
     */
    private float giftImageWidth;

    private ImageView img_head;
    /**
     * Uid of the last sender, passed to the card route when the avatar is tapped.
     */
    private int sendUid;
    /**
     * True when the sender is hidden; it blocks navigation on avatar taps.
     */
    private boolean isStealthy;

    /**
     * Duration of the count-up set; startAnimate always overwrites this initial value before use.
     */
    private int mAnimRunTime = 3000;
    /**
     * Zero selects the count-up path; non-zero selects the rebound path and also stops pre's end
     * listener from starting the leave.
     */
    private int comboNum = 0;
    /**
     * Handed back to the listener in onComboEnd when a rebound ends.
     */
    private int comboId;

    private AnimatorSet animatorNum;
    /**
     * Sets that release cancels; only pre and the leave set are added here.
     */
    private final List<Animator> animatorList = new ArrayList<>();
    private boolean isRunning;
    private View giftOuterView;
    private AnimationDrawable animationDrawable;
    /**
     * True when the gift came with an AnimationDrawable, which is then shown as the image
     * background and started after the image slides in.
     */
    private boolean isNedAnim = false;

    public GiftAnimView(Context context) {
        super(context);
        init(context);
    }

    public GiftAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GiftAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 500 ms set that moves this view 300 px up while fading alpha from 1 to 0. A later
     * setStartDelay on the returned set replaces the delay given here, as startLeaveAnim does with
     * 1500 ms.
     */
    private AnimatorSet getAnimateLeave(long delay) {
        AnimatorSet upSet = new AnimatorSet();

        ObjectAnimator alphaAnimate = AnimatorUtil.createAlpha(this, 1, 0);
        upSet.setStartDelay(delay);
        upSet.setDuration(500);
        upSet.play(AnimatorUtil.createTranslationY(this, 0, -300)).with(alphaAnimate);
        return upSet;
    }

    /**
     * Counts the text from 1 to count while the count view swells to 1.3x and back, both over
     * mAnimRunTime with an accelerating curve. For example, count 50 with 10000 ms shows 1 to 50
     * over ten seconds, speeding up near the end.
     */
    private AnimatorSet getTvUpdateAnimatorSet(final TextView tv, int count) {
        AnimatorSet set = new AnimatorSet();
        ValueAnimator valueAnimator = ValueAnimator.ofInt(1, count);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                tv.setText(NumberUtil.concat(valueAnimator.getAnimatedValue()));
            }
        });
        final ValueAnimator animatorScale = ValueAnimator.ofObject(new FloatEvaluator(), 1.0f, 1.3f, 1.0f);
        animatorScale.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                mGiftNumView.setPivotX(0);
                // Integer math, so a 31 px text height gives a pivot of 62 / 3 = 20 px; with pivot
                // X at 0 the count grows rightward from its left edge.
                mGiftNumView.setPivotY(tv.getHeight() * 2 / 3);
                mGiftNumView.setScaleX(value);
                mGiftNumView.setScaleY(value);
            }
        });
        set.setDuration(mAnimRunTime);
        set.play(valueAnimator).with(animatorScale);
        set.setInterpolator(new AccelerateInterpolator());
        return set;
    }

    /**
     * Because attachToRoot is true, inflate returns this view itself, so giftOuterView and this
     * are the same object.
     */
    private void init(Context context) {
        giftOuterView = LayoutInflater.from(context).inflate(R.layout.view_anim_gift_lz, this, true);
        mImgGift = (ImageView) giftOuterView.findViewById(R.id.imageGift);
        mRelInner = (RelativeLayout) giftOuterView.findViewById(R.id.layout_gift);
        tvSender = (TextView) giftOuterView.findViewById(R.id.tvSender);
        tvSendWhat = (TextView) giftOuterView.findViewById(R.id.tv_sendWhat);
        img_head = (ImageView) findViewById(R.id.img_head);
        // 40 dp is how far the inner layout slides in, and it is part of the count view's target
        // offset.
        giftWidth = ScreenUtil2.getInstance().dip2px(40);

        mGiftNumView = giftOuterView.findViewById(R.id.tv_num_view);

        mTvGifCount = (TextView) giftOuterView.findViewById(R.id.tv_gift_count);

        img_head.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that GiftBitmapUtils.isThrottled reports as throttled within 500 ms are
                // ignored.
                if (GiftBitmapUtils.isThrottled(500)) return;
                if (!isStealthy) {
                    NavigateRouter.Companion.gotoCardInRoom(context, "0", String.valueOf(sendUid));
                }
            }
        });
    }

    /**
     * Sets the final number at once, then scales the count view from 1.8x to 0.8x over 800 ms with
     * an elastic curve. With no listener the banner always leaves afterwards; otherwise it leaves
     * only if onComboEnd returns true. Returning false keeps the banner up for another
     * addReboundAnim.
     */
    private void startTvReboundAnim(final TextView tv, int count, long delay) {
        tv.setText(String.valueOf(count));
        mGiftNumView.getTranslationY();
        PropertyValuesHolder xValuesHolder = PropertyValuesHolder.ofFloat("scaleX", 1.8f, 0.8f);
        PropertyValuesHolder yValuesHolder = PropertyValuesHolder.ofFloat("scaleY", 1.8f, 0.8f);
        ObjectAnimator upObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(mGiftNumView, xValuesHolder,
                yValuesHolder).setDuration(800);
        upObjectAnimator.setInterpolator(new ElasticInterpolator());

        upObjectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (mOnGiftAnimListener == null) {//没有回调，直接走消失动画
                    startLeaveAnim();
                } else {
                    // The isRunning check stops a rebound that ends after reset from starting a
                    // second leave.
                    if (mOnGiftAnimListener.onComboEnd(comboId) && isRunning()) {
                        startLeaveAnim();
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        upObjectAnimator.setStartDelay(delay);

        upObjectAnimator.start();
    }

    /**
     * Entry point for each new combo count. If it is called while a count-up is still running,
     * comboNum becomes non-zero, so pre's end skips the leave and the rebound's end decides
     * instead.
     */
    public void addReboundAnim(int combo, long delay) {
        this.comboNum = combo;
        startTvReboundAnim(mTvGifCount, combo, delay);
    }

    public OnGiftAnimListener getGiftAnimListener() {
        return mOnGiftAnimListener;
    }

    public boolean isRunning() {
        return isRunning;
    }

    /**
     * Listeners are removed before cancel, because cancel would otherwise fire onAnimationEnd and
     * could start startLeaveAnim again. It is called from the leave set's own end callback, so
     * that set is among those cleared.
     */
    public void release() {

        setHardwareEnable(false);

        Drawable drawable = mImgGift.getBackground();
        if (drawable != null && drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).stop();
        }
        mImgGift.setBackgroundDrawable(null);

        mImgGift.clearAnimation();
        mGiftNumView.clearAnimation();
        mTvGifCount.clearAnimation();
        giftOuterView.clearAnimation();
        mRelInner.clearAnimation();
        this.clearAnimation();

        for (Animator animator : animatorList) {
            animator.removeAllListeners();
            animator.cancel();
        }

        animatorList.clear();
    }

    /**
     * Restores the start state for reuse. Hiding giftOuterView hides the whole banner until pre's
     * start shows it again.
     */
    public void reset() {
        isRunning = false;
        mTvGifCount.setText("1");
        mImgGift.setVisibility(View.INVISIBLE);
        giftOuterView.setVisibility(View.INVISIBLE);
        mRelInner.setTranslationX(-giftWidth);
        mImgGift.setTranslationX(-giftImageWidth);
        mGiftNumView.setTranslationX(-tvCountWidth);
        setTranslationY(0);
        setAlpha(1);
    }

    /**
     * A null gift is ignored.
     */
    public void setGiftInfo(GiftBean gift) {
        if (gift != null) {
            String headUrl = "";
            String sender = "";
            if (gift.getUserBean() != null) {
                sendUid = gift.getUserBean().getUid();
                // Cleared on every call so a hidden sender's flag does not carry over to the next
                // gift.
                isStealthy = false;
                if (gift.getUserBean().getStealthy() != null && gift.getUserBean().getStealthy().isHide()) {
                    StealthyEntity stealthy = gift.getUserBean().getStealthy();
                    isStealthy = stealthy.isHide();
                    sender = stealthy.getNickname();
                    headUrl = Uri.parse("res://" + getContext().getPackageName() + "/" + R.drawable.img_mystery_man_touxiang).toString();
                } else {
                    sender = gift.getUserBean().getUsername();
                    headUrl = gift.getUserBean().getAvatar();
                }
            }
            if (gift.getAnimationDrawable() != null) {
                isNedAnim = true;
                animationDrawable = gift.getAnimationDrawable();
                // The frame animation is shown as the background, so the foreground image is
                // cleared to keep it from covering it.
                mImgGift.setImageDrawable(null);
                mImgGift.setBackgroundDrawable((animationDrawable != null) ? animationDrawable : getResources().getDrawable(R.mipmap.img_gift_normal));
            } else {
                isNedAnim = false;
                if (gift.getGiftUrl() != null) {
                    ImageLoader2.getInstance().displayImage(gift.getGiftUrl(), mImgGift, R.mipmap.img_gift_normal);
                }
            }
            comboId=gift.getComboId();
            comboNum = gift.getCombo();
            if (gift.getUserBean() != null) {
                ImageLoader2.getInstance().displayImage(headUrl, img_head, R.mipmap.ic_user_moren_touiang);
            }
            // An empty name leaves the previous sender text in place.
            if (!TextUtils.isEmpty(sender)) {
                tvSender.setText(sender);
            }
            if (gift.getGiftName() != null) {
                tvSendWhat.setText(getResources().getString(R.string.str_send) + gift.getGiftName());
            }
        }
    }

    /**
     * Switches the avatar, both texts and a static gift image between hardware and no layer. The
     * gift image is left out while isNedAnim is true.
     */
    public void setHardwareEnable(boolean enable) {
        int type = View.LAYER_TYPE_NONE;
        if (enable) {
            type = View.LAYER_TYPE_HARDWARE;
        }
        if (img_head != null)
            img_head.setLayerType(type, null);
        if (tvSender != null)
            tvSender.setLayerType(type, null);
        if (tvSendWhat != null)
            tvSendWhat.setLayerType(type, null);
        if (mImgGift != null && !isNedAnim)
            mImgGift.setLayerType(type, null);
    }

    public void setOnGiftAnimListener(OnGiftAnimListener onGiftAnimListener) {
        this.mOnGiftAnimListener = onGiftAnimListener;
    }

    /**
     * The count-up length depends on combo: under 100 gives 10000 ms, under 1000 gives 11000 ms,
     * otherwise 13000 ms (for example, 250 gives 11000).
     */
    public void startAnimate(int combo) {
        isRunning = true;
        setHardwareEnable(true);
        mAnimRunTime = 3000;
        if (combo < 100) {
            mAnimRunTime = 10000;
        } else if (combo < 1000) {
            mAnimRunTime = 11000;
        } else {
            mAnimRunTime = 13000;
        }
        setTranslationX(0);
        // Left offset of the gift image, 22 dp + 117 dp = 139 dp, which is 278 px at density 2.
        int headRight = ScreenUtil2.getInstance().dip2px(22) + ScreenUtil2.getInstance().dip2px(117);

        // Measured here before the start offsets are set, so reset can reuse the widths later.
        tvCountWidth = ViewUtils.getMeasureWidth(mGiftNumView);
        mGiftNumView.setTranslationY(-ScreenUtil2.getInstance().dip2px(5));
        mGiftNumView.setTranslationX(-tvCountWidth);

        AnimatorSet pre = new AnimatorSet();
        AnimatorSet move = new AnimatorSet();

        ObjectAnimator gitfIn = AnimatorUtil.createTranslationX(mRelInner, -giftWidth, 0);
        gitfIn.setDuration(300);

        // The count lands at 139 + 40 + 20 = 199 dp, to the right of the gift image.
        float tvCountDst = headRight + giftWidth + ScreenUtil2.getInstance().dip2px(20);
        ObjectAnimator tvCountIn = AnimatorUtil.createTranslationX(mGiftNumView, -tvCountWidth, tvCountDst);
        tvCountIn.setInterpolator(new AccelerateInterpolator());
        tvCountIn.setDuration(300);
        tvCountIn.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The count view is made visible here only on the rebound path; the count-up path
                // leaves its visibility unchanged.
                if (comboNum > 0) {
                    if (mGiftNumView != null) {
                        mGiftNumView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        giftImageWidth = ViewUtils.getMeasureWidth(mImgGift);
        ObjectAnimator imageGiftIn = AnimatorUtil.createTranslationX(mImgGift, -giftImageWidth, headRight);
        imageGiftIn.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The background was set by setGiftInfo, so frames start only once the image is in
                // place.
                if (isNedAnim) {
                    AnimationDrawable drawable = (AnimationDrawable) mImgGift.getBackground();
                    if (drawable != null) {
                        drawable.start();
                    }
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // reset left the image INVISIBLE, so it appears only once it starts moving.
                mImgGift.setVisibility(View.VISIBLE);
            }
        });
        imageGiftIn.setDuration(300);

        // The inner layout and the count slide together for 300 ms, then the image slides for 300
        // ms.
        move.play(gitfIn).with(tvCountIn).before(imageGiftIn);
        // no combo yet: count up the number after the slide-in; otherwise play the rebound animation
        if (comboNum == 0) {
            // Counts up to the combo argument, not to comboNum.
            animatorNum = getTvUpdateAnimatorSet(mTvGifCount, combo);
            pre.play(move).before(animatorNum);
        } else {
            // The rebound runs separately from pre, starting 500 ms from now while the slide-in is
            // still playing.
            addReboundAnim(comboNum, 500);
            pre.play(move);
        }

        pre.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Only the count-up path (comboNum == 0) leaves from here; the combo path leaves
                // when the rebound animation ends. The count-up path leaves whether or not a
                // listener is set.
                if (comboNum == 0) {
                    startLeaveAnim();
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Shows the whole banner, which reset had hidden.
                giftOuterView.setVisibility(View.VISIBLE);
            }
        });
        pre.start();
        animatorList.add(pre);
    }

    /**
     * Waits 1500 ms, then plays the 500 ms lift and fade. The listener can be added after start
     * because the set cannot end before its delay passes.
     */
    public void startLeaveAnim() {
        AnimatorSet leaveAnimatorSet = getAnimateLeave(500);
        leaveAnimatorSet.setStartDelay(1500);
        leaveAnimatorSet.start();
        leaveAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                release();
                reset();
                if (mOnGiftAnimListener != null) {
                    mOnGiftAnimListener.onAnimationFinished();
                }
            }
        });
        animatorList.add(leaveAnimatorSet);
    }

    /**
     * onComboEnd returning true lets the banner leave after a rebound; onAnimationFinished comes
     * after release and reset.
     */
    public interface OnGiftAnimListener {

        void onAnimationFinished();

        boolean onComboEnd(int comboId);
    }


}
