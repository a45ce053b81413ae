/*
 * Shows one gift banner row made of the sender avatar and name, a line of text, the gift image and
 * a count that either counts up once or steps through combo values. setGiftInfo fills the views
 * from a GiftBannerData. showGift then slides the layout, the count and the image in and runs the
 * count animation, and hide finally fades the row out. The animating flag stays true from showGift
 * until the hide animator ends and reset clears it. A registered AnimationListener is asked after
 * each combo step whether to continue, and is told when the row has finished.
 */
package com.selterel.tga.clean.commonlive.giftview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.FloatEvaluator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selterel.base.utils.ViewUtils;
import com.selterel.tga.R;
import com.selterel.tga.clean.event.YiZhanStateEvent;
import com.selterel.tga.util.ClipboardUtil;
import com.selterel.util.image.ImageLoader2;
import com.selterel.utils.common.ScreenUtil2;
import com.selterel.utils.common.NumberUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BigGiftView extends RelativeLayout {

    private SimpleDraweeView giftImage;
    private View layoutView;
    private RelativeLayout giftLayout;
    private TextView senderView;
    private TextView sendWhatView;
    private SimpleDraweeView headView;

    private Context context;
    /**
     * Pixel value of dip2px(40); giftLayout enters from -layoutOffset, and reset puts it back
     * there.
     */
    private float layoutOffset;

    /**
     * 把礼物数量连击拆到单独一个动画里显示，布局在 gift_layout 中
     */
    private TextView tv_gift_cout;

    /**
     * 2倍，3倍的动画内容存放的view
     */
    private View tv_num_view;



    private String giftType;

    /**
     * Busy flag read by isAnimating: showGift sets it and only reset clears it.
     */
    private boolean animating;
    private String sendUid;
    /**
     * Combo value from the last setGiftInfo or updateCombo; 0 selects the one-time count-up path
     * in showGift, above 0 selects the combo step path.
     */
    private int combo;
    /**
     * Holds the combo id from the gift data, not a gift id, and is passed to onComboStep so the
     * listener can look up the matching gift.
     */
    private int giftId;
    private AnimationListener animationListener;

    /**
     * Length in ms of the count-up animation; showGift overwrites it on every call.
     */
    private int duration = 2000;

    /**
     * Placement code from setFrom; the values 2, 3 and 4 switch setGiftInfo to the cheer wording.
     */
    private int from;
    /**
     * Measured widths of giftImage and tv_num_view, used as negative start offsets in showGift and
     * restored by reset.
     */
    private float imageTranslation;
    private int numOffset;
    private AnimatorSet comboAnimatorSet;
    private boolean anonymous;

    /**
     * Animators started by showGift and hide, kept so that cancelAnimations can drop their
     * listeners and cancel them together.
     */
    private final List<Animator> pendingAnimators = new ArrayList<Animator>();
    private AnimationDrawable backgroundDrawable;
    /**
     * True when the gift shows frame animation as the image background; giftIn then starts the
     * frames, and setHardwareEnable leaves giftImage's layer alone.
     */
    private boolean animatedBackground = false;
    /**
     * Cache for getKey; -1 means it has not been computed yet.
     */
    private int key = -1;

    public BigGiftView(Context context) {
        super(context);
        init(context);
    }

    public BigGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BigGiftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }



    /**
     * 礼物收起动画
     *
     * @param delay 动画开始前的延迟
     */
    private AnimatorSet createHideAnimator(long delay) {
        // Builds a 500 ms exit: in portrait the row moves 300 px up while fading to 0, in
        // landscape it only fades. reset later sets alpha and translationY back.
        AnimatorSet animatorSet = new AnimatorSet();
        boolean isPortrait = getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        ObjectAnimator alphaAnimation = com.selterel.base.utils.AnimatorUtil.createAlpha(this, 1, 0);
        // The caller may set a new start delay afterwards; hide replaces this value with 1500.
        animatorSet.setStartDelay(delay);
        animatorSet.setDuration(500);
        if (isPortrait) {
            ObjectAnimator transLandAnimation = com.selterel.base.utils.AnimatorUtil.createTranslationY(this, 0, -300);
            animatorSet.play(transLandAnimation).with(alphaAnimation);
        } else {
            animatorSet.play(alphaAnimation);
        }
        return animatorSet;
    }

    /**
     * 连击动画
     */
    private AnimatorSet createCountAnimator(final TextView textView, int count) {
        // Runs two animators together for duration ms under an AccelerateInterpolator: one counts
        // the text from 1 to count, the other pulses tv_num_view from 1.0 to 1.3 and back. For
        // example, count 50 with duration 10000 shows 1 up to 50 over ten seconds, slowly at
        // first.
        AnimatorSet animatorSet = new AnimatorSet();
        ValueAnimator numberAnimator = ValueAnimator.ofInt(1, count);
        numberAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                textView.setText(NumberUtil.concat(valueAnimator.getAnimatedValue()));
            }
        });
        ValueAnimator scaleAnimator = ValueAnimator.ofObject(new FloatEvaluator(), 1.0f, 1.3f, 1.0f);
        scaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (float) valueAnimator.getAnimatedValue();

                // The pivot sits at the left edge and two thirds of the text height, so the number
                // stays anchored on the left while it grows.
                tv_num_view.setPivotX(0);
                tv_num_view.setPivotY(textView.getHeight() * 2 / 3);
                tv_num_view.setScaleX(value);
                tv_num_view.setScaleY(value);
            }
        });


        animatorSet.setDuration(duration);
        animatorSet.play(numberAnimator).with(scaleAnimator);
        animatorSet.setInterpolator(new AccelerateInterpolator());
        return animatorSet;
    }

    private void init(Context context) {
        this.context = context;
        // Inflating with attachToRoot true returns this view itself, so layoutView is this view
        // and its visibility is the whole row's visibility.
        layoutView = LayoutInflater.from(context).inflate(R.layout.gift_layout, this, true);
        giftImage = (SimpleDraweeView) layoutView.findViewById(R.id.imageGift);
        giftLayout = (RelativeLayout) layoutView.findViewById(R.id.layout_gift);
        senderView = (TextView) layoutView.findViewById(R.id.tvSender);
        sendWhatView = (TextView) layoutView.findViewById(R.id.tv_sendWhat);
        headView = (SimpleDraweeView) findViewById(R.id.img_head);
        layoutOffset = ScreenUtil2.getInstance().dip2px(40);
        tv_num_view = layoutView.findViewById(R.id.tv_num_view);
        tv_gift_cout = (TextView) layoutView.findViewById(R.id.tv_gift_count);

        headView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The avatar click posts the sender uid together with the anonymous flag, so
                // receivers get the uid even when the avatar shows the mystery image.
                EventBus.getDefault().post(new YiZhanStateEvent(sendUid, true, anonymous));
            }
        });
    }

    /**
     * 礼物连击动画
     */
    private void playCountAnimation(final TextView textView, final int comboNum, long animationDuration) {
        // The new value appears at once; the animator below only scales it, from 1.8 down to 0.8
        // over 800 ms, after waiting animationDuration ms.
        textView.setText(String.valueOf(comboNum));//连击数量
        float countX = tv_num_view.getTranslationY();
        PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofFloat("scaleX", 1.8f, 0.8f);
        PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofFloat("scaleY", 1.8f, 0.8f);
        ObjectAnimator objectAnimatorScale = ObjectAnimator.ofPropertyValuesHolder(tv_num_view, pvhScaleX, pvhScaleY).setDuration(800);
        TimeInterpolator interpolatorScale = new DampedOscillationInterpolator();

        objectAnimatorScale.setInterpolator(interpolatorScale);

        objectAnimatorScale.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Without a listener there are no further steps, so the row hides.
                if (animationListener == null) {
                    hide();
                    return;
                }
                // false means the listener has already started the next step through updateCombo,
                // which installs its own end handler, so this handler stops here.
                if (!animationListener.onComboStep(giftId)) {
                    return;
                }
                // true ends the combo; hide runs only while the row is still marked busy, so it is
                // skipped after a reset.
                if (isAnimating()) {
                    hide();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        objectAnimatorScale.setStartDelay(animationDuration);
        objectAnimatorScale.start();
    }

    public void hide() {
        // Timeline: a 1500 ms wait (this delay replaces the 500 passed in), then a 500 ms fade, so
        // the row leaves about two seconds after hide is called.
        AnimatorSet hideAnimator = createHideAnimator(500);
        hideAnimator.setStartDelay(1500);
        hideAnimator.start();
        hideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Order matters here: cancelAnimations drops pending listeners, reset then marks
                // the row free, and only after that does onGiftFinished let the owner put the next
                // gift on this row.
                cancelAnimations();
                reset();
                if (animationListener != null) {
                    animationListener.onGiftFinished();
                }
            }
        });
        pendingAnimators.add(hideAnimator);
    }

    public void showGift(int number) {
        // Marks the row busy before anything starts, so an owner checking isAnimating does not
        // pick this row twice.
        animating = true;

        setHardwareEnable(true);

        //设置动画时长
        if (number < 100) {
            duration = 10000;
        } else if (number < 1000) {
            duration = 11000;
        } else {
            duration = 13000;
        }
        if (combo > 0) {
            duration = 3000;
        }

        setTranslationX(0);

        // Horizontal rest position of the gift image: dip2px(117) plus dip2px(22).
        int distance = ScreenUtil2.getInstance().dip2px(117) + ScreenUtil2.getInstance().dip2px(22);
        // Starting tv_num_view one full width left of its place keeps it out of sight until
        // numberIn slides it in.
        numOffset = ClipboardUtil.measureWidth(tv_num_view);
        tv_num_view.setTranslationY(-ScreenUtil2.getInstance().dip2px(5));
        tv_num_view.setTranslationX(-numOffset);

        AnimatorSet showSet = new AnimatorSet();
        AnimatorSet inSet = new AnimatorSet();

        //礼物布局动画
        ObjectAnimator maskIn = com.selterel.base.utils.AnimatorUtil.createTranslationX(giftLayout, -layoutOffset, 0);
        maskIn.setDuration(300);

        //连击数字
        float destX = distance + layoutOffset + ScreenUtil2.getInstance().dip2px(20);
        ObjectAnimator numberIn = com.selterel.base.utils.AnimatorUtil.createTranslationX(tv_num_view, -numOffset, destX);
        numberIn.setInterpolator(new AccelerateInterpolator());
        numberIn.setDuration(300);
        numberIn.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                //2,3倍的数字

                if (combo > 0 && tv_num_view != null) {
                    tv_num_view.setVisibility(VISIBLE);
                }
            }
        });

        //礼物平移
        imageTranslation = ClipboardUtil.measureWidth(giftImage);
        ObjectAnimator giftIn = com.selterel.base.utils.AnimatorUtil.createTranslationX(giftImage, -imageTranslation, distance);
        giftIn.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                // Only frame-animation backgrounds set by setGiftInfo are started, and only after
                // the image has arrived.
                if (!animatedBackground) {
                    return;
                }
                AnimationDrawable animationDrawable = (AnimationDrawable) giftImage.getBackground();
                if (animationDrawable != null) {
                    animationDrawable.start();
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                giftImage.setVisibility(View.VISIBLE);
            }

        });
        giftIn.setDuration(300);

        //布局动画集合
        inSet.play(maskIn).with(numberIn).before(giftIn);

        // Plain gifts count up after the entry and hide when showSet ends. Combos start their step
        // animation 500 ms from now, overlapping the entry, and leave hiding to the combo step's
        // end handler.
        if (combo == 0) {
            comboAnimatorSet = createCountAnimator(tv_gift_cout, number);
            showSet.play(inSet).before(comboAnimatorSet);
        } else {
            updateCombo(combo, 500);
            showSet.play(inSet);
        }

        showSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Because layoutView is this view, the row becomes visible when the entry starts;
                // reset hides it again.
                layoutView.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                //非连击时结束后收起
                if (combo == 0) {
                    hide();
                }
            }
        });
        showSet.start();
        pendingAnimators.add(showSet);
    }

    public void updateCombo(int comboNum, long animationTime) {
        combo = comboNum;
        playCountAnimation(tv_gift_cout, comboNum, animationTime);
    }

    public boolean isAnimating() {
        return animating;
    }

    /**
     * Puts every moved view back at its off-screen start, undoes the hide fade and lift, and marks
     * the row free; texts other than the count keep their last values.
     */
    public void reset() {
        animating = false;
        tv_gift_cout.setText("1");
        giftImage.setVisibility(View.INVISIBLE);
        layoutView.setVisibility(View.INVISIBLE);
        giftLayout.setTranslationX(-layoutOffset);
        giftImage.setTranslationX(-imageTranslation);
        tv_num_view.setTranslationX(-numOffset);
        setTranslationY(0);
        setAlpha(1.0f);
    }

    public void cancelAnimations() {
        setHardwareEnable(false);
        // Background frames are stopped and removed here, so a later gift without animation does
        // not show the old frames.
        Drawable background = giftImage.getBackground();
        if (background != null && background instanceof AnimationDrawable) {
            ((AnimationDrawable) background).stop();
        }
        ViewUtils.setBackground(giftImage, null);
        giftImage.clearAnimation();
        tv_num_view.clearAnimation();
        tv_gift_cout.clearAnimation();
        layoutView.clearAnimation();
        giftLayout.clearAnimation();
        clearAnimation();
        // Listeners are removed before cancel because cancelling an Animator also reports an end
        // to its listeners, which would otherwise run hide or onGiftFinished again.
        for (Animator animator : pendingAnimators
                ) {
            animator.removeAllListeners();
            animator.cancel();
        }
        pendingAnimators.clear();
    }

    public AnimationListener getAnimationListener() {
        return animationListener;
    }

    public int getCombo() {
        return combo;
    }

    public String getGiftType() {
        return giftType;
    }

    public int getKey() {
        // Fixes the key to this view's hashCode on first use, so every image load for this row
        // uses the same key.
        if (key == -1) {
            key = hashCode();
        }
        return key;
    }

    public String getSendUid() {
        return sendUid;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setGiftInfo(GiftBannerData data) {
        // A null data leaves all views and fields as they were.
        if (data != null) {
            sendUid = data.getUid();
            giftId = data.getComboId();
            giftType = data.getItemType();
            anonymous = data.stealthy;
            if (data.getAnimation() != null) {
                animatedBackground = true;
                backgroundDrawable = data.getAnimation();
                // The image is cleared so the frame animation set as the background shows through;
                // giftIn starts it.
                giftImage.setImageDrawable(null);
                if (backgroundDrawable != null) {
                    giftImage.setBackgroundDrawable(backgroundDrawable);
                } else {
                    giftImage.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.img_gift_normal));
                }
            } else {
                animatedBackground = false;
                // Without frames, the static gift image comes from the URL, or from the default
                // drawable when the URL is empty.
                if (!TextUtils.isEmpty(data.getGiftUrl())) {
                    ImageLoader2.loadImage(giftImage, data.getGiftUrl(), getKey(), true);
                } else {
                    giftImage.setImageDrawable(context.getResources().getDrawable(R.drawable.img_gift_normal));
                }
            }


            combo = data.getCombo();

            String avatarUrl = "";
            if (data.stealthy) {
                try {
                    avatarUrl = Uri.parse("res://" + context.getPackageName() + "/" + R.drawable.img_mystery_man_touxiang).toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                avatarUrl = data.avatar;
            }
            ImageLoader2.loadImage(headView, avatarUrl, getKey(), true);

            if (data.getUsername() != null) {
                senderView.setText(data.getUsername());
            }
            StringBuffer whatBuilder = new StringBuffer();
            // from values 2, 3 and 4 show cheer text built from the host name, or from the default
            // host string when the name is empty; every other value shows the send string followed
            // by the gift name.
            if (from == 2 || from == 3 || from == 4) {
                String hostName = TextUtils.isEmpty(data.getHostName()) ? getResources().getString(R.string.search_tab_host) :
                        String.format(getResources().getString(R.string.team), data.getHostName());
                whatBuilder.append(getResources().getString(R.string.sport_for))
                        .append(hostName)
                        .append(getResources().getString(R.string.sport_cheer));
            } else {
                whatBuilder.append(getResources().getString(R.string.str_send))
                        .append(data.getGiftName());
            }
            sendWhatView.setText(whatBuilder.toString());
            // Combo rows keep the count hidden until numberIn ends; plain rows show it at once.
            if (combo > 0) {
                tv_num_view.setVisibility(GONE);
            } else {
                tv_num_view.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * 是否使用硬件加速
     */
    public void setHardwareEnable(boolean hasHardware){
        // Switches the header views between a hardware layer during animation and no layer
        // afterwards; the gift image is switched too unless frame animation is in use.
        int layerType = LAYER_TYPE_NONE;
        if(hasHardware){
            layerType = LAYER_TYPE_HARDWARE;
        }
        if(headView!=null){
            headView.setLayerType(layerType, null);
        }
        if(senderView!=null){
            senderView.setLayerType(layerType, null);
        }
        if(sendWhatView!=null){
            sendWhatView.setLayerType(layerType, null);
        }
        if(giftImage!=null&&!animatedBackground){
            giftImage.setLayerType(layerType, null);
        }
    }


    public void setOnBigGiftAnimationListener(AnimationListener listener) {
        animationListener = listener;
    }

    /**
     * onComboStep receives the row's combo id after each step and returns false once it has
     * started another step, or true when the row may hide; onGiftFinished fires after the row has
     * reset.
     */
    public interface AnimationListener {
        void onGiftFinished();

        boolean onComboStep(int step);
    }
}
