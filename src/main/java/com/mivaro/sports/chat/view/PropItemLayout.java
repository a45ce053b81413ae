/*
 * Shows one chat-room gift banner on either the home side or the guest side and runs its count-up.
 * bindProp fills the sender line and gift image from a PropModel, and showLayout reveals the side
 * chosen by the model's to field. A PropAnimator passed to playSendAnimation then drives the
 * slide-in, the count pulse and the fade-out. The shown number combo climbs one step at a time
 * towards propTotal through message 1002 on uiHandler, fed by startTimer and a 299 ms poll; once
 * nothing has been left to count for 3300 ms, the listener is given this banner's index. reset and
 * release return the banner to an unbound, ended state.
 */
package com.mivaro.sports.chat.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.sports.chat.R;
import com.mivaro.sports.chat.entity.model.PropModel;
import com.mivaro.sports.chat.ui.ImageLoader2;
import com.mivaro.sports.chat.ui.PropAnimator;
import com.mivaro.sports.chat.ui.ViewAnimators;

/**
 * 聊天室礼物数量布局封装
 */
public class PropItemLayout extends FrameLayout implements Handler.Callback {
    /**
     * Called through onCountChanged when the hide delay runs out; release clears it.
     */
    private OnPropListener propListener;

    protected boolean showStatus;
    /**
     * Starts true and only showLayout sets it false, so a fresh or reset banner counts as
     * finished.
     */
    private boolean endStatus = true;

    /**
     * Both handlers deliver to handleMessage on this view. uiHandler carries message 1002 and the
     * hide runnable, while pollHandler carries only the poll runnable, so stopPolling can empty
     * pollHandler without dropping pending count steps.
     */
    private Handler uiHandler = new Handler(this);
    private Handler pollHandler = new Handler(this);
    private PropModel propModel;
    private int index; // 当前tag
    /**
     * Number of gifts to show for the bound model, raised by setPropCount. combo is the number
     * already displayed, and the 1002 path never takes combo past this total, because a step is
     * only sent while propTotal > combo.
     */
    private int propTotal;
    private int combo = 0; // 当前显示的数字
    private Runnable pollRunnable;
    private HideRunnable hideRunnable;

    private TextView homeUserTv, guestUserTv;// 用户、礼物UI
    private ImageView homeImg, guestImg;
    private LinearLayout homeCountLayout, guestCountLayout; // 数字布局
    private PropCountView homeCountView, guestCountView; // 数字

    private RelativeLayout homeItem, guestItem;//主队、客队两侧的礼物view
    private Context context;
    private PropAnimator animHelper;
    private View rootView;

    public PropItemLayout(@NonNull Context context) {
        this(context, null);
    }

    public PropItemLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PropItemLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private SpannableStringBuilder buildNickSpan(String nickName) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(nickName);
        //用户名颜色高亮
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_ffe141));
        ssb.setSpan(foregroundColorSpan, 0, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    private void initView(Context context) {
        this.context = context;
        rootView = LayoutInflater.from(this.context).inflate(R.layout.new_gift_item_layout, this, true);
        homeItem = (RelativeLayout) rootView.findViewById(R.id.home_item);
        guestItem = (RelativeLayout) rootView.findViewById(R.id.guest_item);
        homeUserTv = (TextView) rootView.findViewById(R.id.home_tv_user);
        guestUserTv = (TextView) rootView.findViewById(R.id.guest_tv_user);
        homeCountView = (PropCountView) rootView.findViewById(R.id.home_count_view);
        guestCountView = (PropCountView) rootView.findViewById(R.id.guest_count_view);
        homeCountLayout = (LinearLayout) rootView.findViewById(R.id.home_count_layout);
        guestCountLayout = (LinearLayout) rootView.findViewById(R.id.guest_count_layout);
        homeImg = (ImageView) rootView.findViewById(R.id.home_img_prop);
        guestImg = (ImageView) rootView.findViewById(R.id.guest_img_prop);
    }

    /**
     * The runnable reposts itself every 299 ms whether or not it sent a step, so it keeps running
     * until stopPolling or cancelTimers removes it. Each call builds a new runnable and replaces
     * the field.
     */
    private void startPolling() {
        pollRunnable = new Runnable() {
            @Override
            public void run() {
                if (propTotal > combo) {
                    uiHandler.sendEmptyMessage(1002);
                }
                pollHandler.postDelayed(pollRunnable, 299); // 轮询时间
            }
        };
        pollHandler.postDelayed(pollRunnable, 299); // 轮询时间
    }

    /**
     * Stops the poll and any pending hide, so after one count step the banner stays idle until
     * startTimer is called again.
     */
    private void cancelTimers() {
        stopPolling();
        if (hideRunnable != null) {
            uiHandler.removeCallbacks(hideRunnable);
            hideRunnable = null;
        }
    }

    /**
     * Runs 3300 ms after startTimer if no count step arrived in between.
     */
    private void onHideTimeout() {
        cancelTimers();
        if (propListener != null) {
            propListener.onCountChanged(index);
        }
    }

    /**
     * Needs a bound model, because it reads propModel.to. It sets combo to 1 because this
     * animation presents the first gift, and it keeps propAnimator for animateCount and
     * playEndAnimation. Home banners start at x = -1200 tilted -20 degrees; guest banners ("2")
     * start at +1200 tilted +20.
     */
    public AnimatorSet playSendAnimation(PropAnimator propAnimator) {
        setCombo(1);
        animHelper = propAnimator;
        float startX = -1200f;
        float startRotation = -20f;
        if (TextUtils.equals("2", propModel.to)) {
            startX = 1200f;
            startRotation = 20f;
        }
        return propAnimator.animateTranslate(this, startX, 0, startRotation);
    }

    /**
     * Needs playSendAnimation to have stored animHelper first, and does nothing while unbound. It
     * picks the count container and count view ids on the model's side. With animateText true and
     * no sendEffect the animation waits 150 ms; otherwise it starts at once.
     */
    public void animateCount(boolean animateText) {
        long startDelay = 0;
        if (propModel != null) {
            int containerId;
            int countViewId;
            if (TextUtils.equals("2", propModel.to)) {
                containerId = R.id.guest_count_layout;
                countViewId = R.id.guest_count_view;
            } else {
                containerId = R.id.home_count_layout;
                countViewId = R.id.home_count_view;
            }

            if (animateText && TextUtils.isEmpty(propModel.sendEffect)) {
                startDelay = 150;
            }
            animHelper.animateCombo(this, this.rootView, animateText, containerId, countViewId, startDelay);
        }
    }

    public boolean isShowStatus() {
        return showStatus;
    }

    /**
     * For null input it returns false and keeps the previous model. combo is not touched here. The
     * sender line reads like "nick 为 team 送出 gift". A fallback nickname is used when none is
     * given, the team part is dropped when it is empty or "观众", and the gift name is added only
     * when propId is non-empty.
     */
    public boolean bindProp(PropModel propModel) {
        boolean result = false;
        if (propModel != null) {
            this.propModel = propModel;
            // The total is overwritten from the model, not added to; setPropCount is the path that
            // adds.
            propTotal = propModel.count;
            SpannableStringBuilder text = new SpannableStringBuilder();
            if (!TextUtils.isEmpty(propModel.userNickName)) {
                text.append(buildNickSpan(propModel.userNickName));
            } else {
                text.append(buildNickSpan("ExampleApp用户"));
            }
           if (!TextUtils.isEmpty(propModel.toTeamName) && !TextUtils.equals("观众", propModel.toTeamName)) {
                text.append(" 为 ").append(propModel.toTeamName);
            }
            text.append(" 送出 ");
            if (!TextUtils.isEmpty(propModel.propId)) {
                text.append(propModel.propName);
            }

            if ("2".equals(propModel.to)) {
                guestUserTv.setText(text);
                // With a send effect the effect image is shown at once. Without one, the plain
                // icon is loaded into a hidden view, which playIconAnimation later reveals and
                // scales.
                if (!TextUtils.isEmpty(this.propModel.sendEffect)) {
                    guestImg.setVisibility(View.VISIBLE);
                    ImageLoader2.loadCached(context, guestImg, this.propModel.sendEffect, R.drawable.default_prop);//加载图片
                } else {
                    guestImg.setVisibility(View.GONE);
                    ImageLoader2.loadWithPlaceholderFirst(context, this.propModel.sendIcon, guestImg, R.drawable.default_prop);//加载图片
                }
            } else {
                homeUserTv.setText(text);
                if (!TextUtils.isEmpty(this.propModel.sendEffect)) {
                    homeImg.setVisibility(View.VISIBLE);
                    ImageLoader2.loadCached(context, homeImg, this.propModel.sendEffect, R.drawable.default_prop);//加载图片
                } else {
                    homeImg.setVisibility(View.GONE);
                    ImageLoader2.loadWithPlaceholderFirst(context, this.propModel.sendIcon, homeImg, R.drawable.default_prop);//加载图片
                }
            }
            result = true;
        }
        return result;
    }

    /**
     * Uses the animator stored by playSendAnimation, not its argument, and returns null if no send
     * animation has run on this view yet; reset does not clear the stored animator.
     */
    public AnimatorSet playEndAnimation(PropAnimator propAnimator) {
        return animHelper == null ? null : animHelper.animateFadeOut(this, rootView);
    }

    public boolean isEndStatus() {
        return endStatus;
    }

    /**
     * A zero-length animation jumps straight to alpha 0, so the banner disappears but keeps its
     * place in the layout; showLayout sets alpha back to 1.
     */
    public void fadeOut() {
        PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
        ObjectAnimator alph = ObjectAnimator.ofPropertyValuesHolder(PropItemLayout.this, alphaHolder);
        alph.setStartDelay(0);
        alph.setDuration(0);
        alph.start();
    }

    /**
     * Acts only when there is no send effect, because with an effect the image was already made
     * visible in bindProp.
     */
    public void playIconAnimation() {
        View iconView = null;
        if (propModel != null) {
            if ("2".equals(this.propModel.to)) {
                if (TextUtils.isEmpty(propModel.sendEffect)) {
                    guestImg.setVisibility(View.VISIBLE);
                    iconView = guestImg;
                }
            } else {
                if (TextUtils.isEmpty(propModel.sendEffect)) {
                    homeImg.setVisibility(View.VISIBLE);
                    iconView = homeImg;
                }
            }

            if (iconView != null) {
                iconView.startAnimation(ViewAnimators.createScaleSet());
            }
        }
    }

    /**
     * The count row on the shown side starts hidden, and an unbound banner falls back to the home
     * side.
     */
    public void showLayout() {
        if (propModel != null) {
            if ("2".equals(propModel.to)) {
                homeItem.setVisibility(View.GONE);
                guestItem.setVisibility(View.VISIBLE);
                guestCountLayout.setVisibility(View.GONE);
            } else {
                homeItem.setVisibility(View.VISIBLE);
                guestItem.setVisibility(View.GONE);
                homeCountLayout.setVisibility(View.GONE);
            }
        } else {
            homeItem.setVisibility(View.VISIBLE);
            guestItem.setVisibility(View.GONE);
            homeCountLayout.setVisibility(View.GONE);
        }
        setVisibility(View.VISIBLE);
        setAlpha(1f);
        showStatus = true;
        endStatus = false;
    }

    /**
     * If gifts are still waiting, one step is sent at once and no hide is scheduled. Otherwise a
     * hide is scheduled after 1100 * 3 = 3300 ms and polling starts, so a setPropCount in that
     * window is picked up within 299 ms and cancels the hide. Example: with combo 1 and propTotal
     * 3, a step is sent at once and combo becomes 2. The null check makes this a no-op after
     * release.
     */
    public void startTimer() {
        if (uiHandler != null) {
            if (propTotal > combo) {
                uiHandler.sendEmptyMessage(1002);
            } else {
                hideRunnable = new HideRunnable();
                uiHandler.postDelayed(hideRunnable, 1100 * 3);
                startPolling();
            }
        }
    }

    /**
     * Removing everything with a null token is enough because pollHandler only ever holds the poll
     * runnable.
     */
    public void stopPolling() {
        pollHandler.removeCallbacksAndMessages(null);
    }

    public int getCombo() {
        return combo;
    }

    /**
     * Unbound banners report an empty id here, and 0 from getGroupId.
     */
    public String getCurrentPropId() {
        return propModel != null ? propModel.propId : "";
    }

    public String getCurrentSendUserId() {
        return propModel != null ? propModel.username : "";
    }

    public long getGroupId() {
        return propModel != null ? propModel.groupId : 0l;
    }

    public int getIndex() {
        return index;
    }

    private class HideRunnable implements Runnable {
        @Override
        public void run() {
            onHideTimeout();
        }
    }

    /**
     * After release both handlers are null, so startTimer does nothing; the listener is dropped
     * and every field goes back through reset.
     */
    public void release() {
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }
        propListener = null;
        if (pollHandler != null) {
            pollHandler.removeCallbacksAndMessages(null);
            pollHandler = null;
        }
        reset();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Each 1002 advances the display by one, redraws the digits on the model's side, pulses
        // the count without the text animation, and stops the timers, so counting continues only
        // when startTimer runs again. Needs a bound model.
        switch (msg.what) {
            case 1002:
                combo++;
                if ("2".equals(propModel.to)) {
                    guestCountView.setCount(combo);
                } else {
                    homeCountView.setCount(combo);
                }
                animateCount(false);
                cancelTimers();
                break;
            default:
                break;
        }
        // Returning true marks every message as handled, including unknown codes.
        return true;
    }

    /**
     * animHelper is left in place, so playEndAnimation still works after a reset; index -1 marks
     * no slot.
     */
    public void reset() {
        pollRunnable = null;
        hideRunnable = null;
        propModel = null;
        index = -1;
        propTotal = 0;
        combo = 0;
        showStatus = false;
        endStatus = true;
    }

    public void setCombo(int combo) {
        this.combo = combo;
    }

    /**
     * Also sets combo back to 1.
     */
    public void setCurrentEndStatus(boolean endStatus) {
        setCombo(1);
        this.endStatus = endStatus;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setOnPropListener(OnPropListener mPropListener) {
        propListener = mPropListener;
    }

    /**
     * Adds to the running total and writes it back to the model. Example: a total of 3 plus 2
     * gives 5, and the handler path then raises combo from its current value to 5 one step at a
     * time. Needs a bound model.
     */
    public synchronized void setPropCount(int numcourses) {
        propTotal += numcourses;
        propModel.count = propTotal;
    }

    public void setPropViewEndVisibility(boolean isEnd) {
        if (isEnd) {
            setVisibility(INVISIBLE);
        } else {
            setVisibility(INVISIBLE);
        }
    }

    public void setShowStatus(boolean showStatus) {
        this.showStatus = showStatus;
    }

    public interface OnPropListener {
        void onCountChanged(int index);
    }
}
