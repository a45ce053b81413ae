/*
 * Shows a single time-limited activity gift with its name, price and combo control, visible only
 * while the current time lies between the gift's start and end. setPreActData parses that window,
 * binds the gift if it is open now, and queues RxJava timers in the shared CompositeDisposable:
 * one binds the gift at the start, one hides it at the end. Those timers are cleared on every new
 * data set, on reset and on detach, and rebuilt on attach. Visibility combines the current gift,
 * the recorded actVisible flag and pendingHide. Styling goes through a GiftWindowManager, with
 * which this view registers as its StyleCallback, and the look is chosen from screen orientation.
 */
package com.selterel.livecore.gift.sendwindow.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selterel.utils.common.ScreenUtil2;
import com.selterel.livearch.layout.frame.BaseFrameLayout;
import com.selterel.livecore.R;
import com.selterel.livecore.domain.entity.gift.ActivityGifts;
import com.selterel.livecore.domain.entity.gift.Gifts;
import com.selterel.livecore.gift.giftlist.GiftPriceUtil;
import com.selterel.livecore.gift.sendwindow.ComboView;
import com.selterel.livecore.gift.window.GiftWindowManager;
import com.selterel.utils.log.Logger2;
import com.selterel.utils.common.ConnectivityUtils;
import com.selterel.util.misc.TimeFormatter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

/**
 * Panel for the single activity gift: it shows the gift only while the activity window is open,
 * and it switches between a transparent and a backgrounded style through GiftWindowManager
 * callbacks.
 */
public class ActivityComboView extends BaseFrameLayout implements GiftWindowManager.StyleCallback {

    private ComboView comboView;
    private TextView nameView;
    private TextView priceView;
    private LinearLayout bgLayout;
    /**
     * Despite its name, loadThemeFlag refreshes this to mean the screen is in portrait; it starts
     * true, so onDarkStyle picks the portrait layout until refreshData has run.
     */
    private boolean lightTheme = true;
    private GiftWindowManager themeDispatcher;
    private ActivityGifts activityGifts;
    private ComboView.ActivityGiftListener activityGiftListener;
    private boolean pendingHide = false; // 活动结束后置为true, 此时不再刷新主题
    private boolean actVisible = true; // 活动的View是否显示
    /**
     * Holds every pending start and end timer so one clear() cancels them all; unlike dispose(),
     * clear() leaves it usable for later timers.
     */
    private final CompositeDisposable timers = new CompositeDisposable();

    public ActivityComboView(Context context) {
        this(context, null);
    }

    public ActivityComboView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActivityComboView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Timers are cleared on detach, so re-running setPreActData with the kept data rebuilds
        // them against the current time.
        if (activityGifts != null) {
            setPreActData(activityGifts);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        timers.clear();
        super.onDetachedFromWindow();
    }

    private void scheduleEnd(long endTime) {
        long dif = endTime - TimeFormatter.getCurrentMillis();
        // dif is in milliseconds, so an end more than 36 hours away gets no timer; a later
        // setPreActData or re-attach computes it again.
        if (dif <= 129600000) {
            // The delay is truncated to whole seconds, e.g. dif 2500 ms waits 2 s; the timer
            // counts on the io scheduler and the callback is moved to the main thread because it
            // touches views.
            timers.add(Observable.timer(dif / 1000, TimeUnit.SECONDS, io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            pendingHide = true;
                            setVisibility(GONE);
                            // Re-evaluates the stored data now that the end has passed, which
                            // hides the view and drops the timers; if the truncated delay fired
                            // just before the end, the window still reads as open and one more
                            // sub-second end timer is queued.
                            setPreActData(activityGifts);
                        }
                    }));
        }
    }

    private void scheduleStart(long startTime, final Gifts gift) {
        long dif = startTime - TimeFormatter.getCurrentMillis();
        // Unlike scheduleEnd there is no upper bound; the caller only passes a start that lies in
        // the future, so dif is positive.
        timers.add(Observable.timer(dif / 1000, TimeUnit.SECONDS, io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Order matters: the gift is bound and pendingHide cleared before
                        // refreshData, which returns early while pendingHide is set; the
                        // non-forced visibility call then still honours actVisible.
                        bindGift(gift);
                        pendingHide = false;
                        ActivityComboView.this.refreshData();
                        setActViewVisibility(VISIBLE, false);
                    }
                }));
    }

    private void bindGift(Gifts gifts) {
        // Binding is skipped when ConnectivityUtils.isNull reports on the gift or any of the three
        // views.
        if (!ConnectivityUtils.isNull(gifts, comboView, nameView, priceView)) {
            comboView.setData(gifts);
            nameView.setText(gifts.getTitle());
            Drawable img = null;
            int type = gifts.getCostType();
            // The currency icon is drawn 6dp smaller than its intrinsic size in both width and
            // height.
            int drawableMargin = ScreenUtil2.dip2px(getContext(), 6);
            // Cost types 3 and 4, or a zero cost of any type, show the free label with no icon.
            if (type == 3 || type == 4 || gifts.getCostValue() == 0) {
                priceView.setText("免费");
            } else if (type == 1) { //使用龙币购买送的礼物
                priceView.setText(GiftPriceUtil.formatPrice(gifts.getCostValue()));
                img = getResources().getDrawable(R.drawable.ic_user_longbi_small);
            } else if (type == 2) { //龙豆购买送的礼物
                // Type 2 prices are truncated to whole numbers, e.g. 12.7 shows as 12.
                priceView.setText(String.valueOf((int) gifts.getCostValue()));
                img = getResources().getDrawable(R.drawable.ic_user_longdou);
            }
            if (img != null) {
                img.setBounds(0, 0, img.getMinimumWidth() - drawableMargin, img.getMinimumHeight() - drawableMargin);
            }
            // Runs for every branch, so an unknown cost type keeps the old price text but removes
            // any previous icon.
            priceView.setCompoundDrawables(null, null, img, null);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.layout_activity_gift_view;
    }


    @Override
    protected void onPrepare() {
        super.onPrepare();
        // Fields stay null if the layout lacks an id; the other methods check for null before use.
        nameView = (TextView) findViewById(R.id.tv_charge_gift_name);
        priceView = (TextView) findViewById(R.id.tv_charge_gift_price);
        bgLayout = (LinearLayout) findViewById(R.id.rl_charge_gift_bg);
        comboView = (ComboView) findViewById(R.id.combo_view);
    }

    public void setComboNum(int comboNum) {
        // Counts of zero or less are ignored.
        if (comboView != null && comboNum > 0) {
            comboView.showBombNumber(comboNum);
        }
    }

    /**
     * 设置活动View的可见性
     *
     * @param visibility
     * @param force      为true时同时记录actVisible, 非强制调用时只有actVisible为true才会显示
     */
    public void setActViewVisibility(int visibility, boolean force) {
        Logger2.i(">>>>setActViewVisibility---visible:" + visibility + "---isForce:" + force);
        if (force) {
            actVisible = visibility == VISIBLE ? true : false;
            // A forced VISIBLE still yields GONE when there is no current gift.
            setVisibility(getCurrentGift() == null ? GONE : visibility);
        } else {
            // Example: with actVisible false, a non-forced VISIBLE request hides the view.
            setVisibility(visibility == VISIBLE && getCurrentGift() != null && actVisible ? VISIBLE : GONE);
        }
    }

    @Override
    protected void onSetup() {
        super.onSetup();
        if (comboView != null) {
            comboView.setActivityGiftListener(new ComboView.ActivityGiftListener() {
                @Override
                public boolean checkSendAuthority() {
                    // Without an outer listener the combo control is told it may not send.
                    return activityGiftListener != null && activityGiftListener.checkSendAuthority();
                }

                @Override
                public void onCustomNum() {
                    Log.i("QZR", "ActivityComboView  ==  自定义数量");
                    if (activityGiftListener != null) {
                        activityGiftListener.onCustomNum();
                    }
                }

                @Override
                public void onVisible(boolean isVisibility) {
                    if (activityGiftListener != null) {
                        activityGiftListener.onVisible(isVisibility);
                    }
                }

                @Override
                public void sendGift(int num, boolean isCombo) {
                    // Sends are dropped while no activity gift is set, e.g. after reset.
                    if (activityGiftListener != null && getCurrentGift() != null) {
                        activityGiftListener.sendGift(num, isCombo);
                    }
                }
            });
        }
    }

    public boolean isComboReady() {
        // True only when the combo control reports itself expanded.
        return comboView != null && comboView.isExpanded();
    }

    public void dismissCombo() {
        if (comboView != null && comboView.getVisibility() == VISIBLE) {
            comboView.dismiss(true);
        }
    }

    public void refreshData() {
        // Nothing is styled without a gift or after the end timer fired; themeDispatcher is
        // dereferenced below, so setThemeDispatcher must come before any gift is shown.
        if (getCurrentGift() == null || pendingHide) {
            return;
        }
        // loadThemeFlag is called for its side effect of updating lightTheme, which onDarkStyle
        // reads, before the dispatcher applies the style.
        if (loadThemeFlag()) {
            themeDispatcher.applyStyle();
        } else {
            themeDispatcher.applyStyle();
        }
    }

    private boolean loadThemeFlag() {
        ScreenUtil2.getInstance();
        lightTheme = ScreenUtil2.isPortrait(getContext());
        return lightTheme;
    }

    @Override
    public void onDarkStyle() {
        // Portrait gets a 16dp bottom margin and the transparent look, landscape gets 56dp and the
        // backgrounded look; the cast requires bgLayout's parent to be a LinearLayout, and
        // requestLayout makes the new margin take effect.
        if (lightTheme) {
            if (bgLayout != null) {
                ((LinearLayout.LayoutParams) bgLayout.getLayoutParams()).bottomMargin = ScreenUtil2.dip2px(getContext(), 16f);
                bgLayout.requestLayout();
            }
            applyTransparentStyle();
        } else {
            if (bgLayout != null) {
                ((LinearLayout.LayoutParams) bgLayout.getLayoutParams()).bottomMargin = ScreenUtil2.dip2px(getContext(), 56f);
                bgLayout.requestLayout();
            }
            applyBackgroundStyle();
        }
    }

    private void applyTransparentStyle() {
        if (ConnectivityUtils.isNull(bgLayout, nameView)) {
            return;
        }
        // Zero is the ARGB value for fully transparent.
        bgLayout.setBackgroundColor(0);
        nameView.setTextColor(Color.BLACK);
    }

    @Override
    public void onLightStyle() {
        applyBackgroundStyle();
    }

    /**
     * setBackground exists from API 16, which the annotation declares for this method.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void applyBackgroundStyle() {
        if (ConnectivityUtils.isNull(bgLayout, nameView)) {
            return;
        }
        Drawable bgDrawable = getResources().getDrawable(R.drawable.shap_charge_gift_view_bg);
        if (bgDrawable != null) {
            bgLayout.setBackground(bgDrawable);
        }
        nameView.setTextColor(Color.WHITE);
    }

    public Gifts getCurrentGift() {
        // Null both when no data is set and when the data holds no gift; visibility and sending
        // key off this.
        return activityGifts == null ? null : activityGifts.getActivityGifts();
    }

    public void reset() {
        // pendingHide and actVisible are kept, so a later setPreActData starts from their last
        // values.
        timers.clear();
        activityGifts = null;
        setVisibility(GONE);
    }

    public void setOnActivityGiftListener(ComboView.ActivityGiftListener listener) {
        this.activityGiftListener = listener;
    }


    public void setPreActData(ActivityGifts gifts) {
        // Old timers go first, so switching data never leaves a timer running for the previous
        // gift.
        timers.clear();
        this.activityGifts = gifts;
        if (getCurrentGift() != null) {
            Gifts gift = null;
            Long now = TimeFormatter.getCurrentMillis();
            // extractNumber's result must parse as a long, or Long.parseLong throws
            // NumberFormatException.
            long start = Long.parseLong(TimeFormatter.extractNumber(activityGifts.getStartTime()));
            long end = Long.parseLong(TimeFormatter.extractNumber(activityGifts.getEndTime()));
            // Open now: bind the gift; only the end needs a timer.
            if (start <= now && now < end) { //需要结束时间
                Logger2.d(">>>>需要结束时间");
                pendingHide = false;
                if (activityGifts.getActivityGifts() != null) {
                    gift = activityGifts.getActivityGifts();
                }
                scheduleEnd(end);
            } else if (start > now) { //需要开始和结束时间
                Logger2.d(">>>>需要开始和结束时间");
                if (activityGifts.getActivityGifts() != null) {
                    scheduleStart(start, activityGifts.getActivityGifts());
                }
                scheduleEnd(end);
            }
            // When the window has already closed, neither branch runs, so gift is null, no timers
            // are queued and the view is hidden.
            bindGift(gift);
            Logger2.i(">>>>setPreActData---11111");
            if (gift != null) {
                refreshData();
                // Non-forced, so the recorded actVisible still decides.
                setActViewVisibility(actVisible ? View.VISIBLE : View.GONE, false);
            } else {
                setActViewVisibility(View.GONE, false);
            }
        } else {
            Logger2.i(">>>>setPreActData---222222");
            setActViewVisibility(View.GONE, false);
        }
    }

    public void setThemeDispatcher(GiftWindowManager themeDispatcher) {
        this.themeDispatcher = themeDispatcher;
        // Registration comes before the first applyStyle so this view is the callback in effect
        // when the style is first applied.
        this.themeDispatcher.setStyleCallback(this);
        this.themeDispatcher.applyStyle();
    }
}
