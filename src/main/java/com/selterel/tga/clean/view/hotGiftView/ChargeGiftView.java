/*
 * Displays one featured gift with its name, price and combo sender, and decides when that gift is
 * shown. updateChargeGift receives a GiftListEvent through an EventBus subscription. It chooses an
 * activity gift whose time window covers now, or it schedules timers for a window that starts
 * later. Otherwise it falls back to the first gift of the key-0 list. bindGift fills the views,
 * refresh restyles them for the orientation and the from value, and setVisibilityFor shows the
 * view only when there is a gift and the last server flag allows it. Combo sends from ComboView
 * are passed to GiftSendListener together with currentGift.
 */
package com.selterel.tga.clean.view.hotGiftView;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.selterel.base.utils.ViewUtils;
import com.selterel.basedomain.entity.Gifts;
import com.selterel.basedomain.f.SafeSubscriber;
import com.selterel.tga.clean.base.layout.BaseFrameLayout;
import com.selterel.tga.clean.event.GiftListEvent;
import com.selterel.tga.clean.rx.LifecycleSchedulerTransformer;
import com.selterel.tga.clean.view.combowindow.ComboView;
import com.selterel.util.misc.TimeFormatter;
import com.selterel.util.format.MoneyFormatter;
import com.selterel.utils.common.ConnectivityUtils;
import com.selterel.utils.common.ScreenUtil2;
import com.selterel.utils.log.Logger2;
import com.zalnera.androidphone.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

import rx.Observable;

public class ChargeGiftView extends BaseFrameLayout {
    @Nullable
    @BindView(R.id.broad_content)
    TextView tvChargeGiftPrice;
    @Nullable
    @BindView(R.id.app_name)
    TextView tvChargeGiftName;
    @Nullable
    @BindView(R.id.box_user_info)
    LinearLayout rlChargeGiftBg;
    @Nullable
    @BindView(R.id.channel_item3)
    ComboView comboView;

    @BindView(R.id.channel_item2)
    View chargeGiftFullPanel;

    /**
     * The gift on screen. It decides hasGift, visibility and what a combo send reports, so it
     * stays null until an event or a timer sets it.
     */
    private Gifts currentGift;
    /**
     * The non-empty list from the key-0 entry. Its first gift is the fallback whenever no activity
     * gift is current.
     */
    private List<Gifts> chargeGiftList;
    /**
     * Holds the future activity gift by its key so scheduleShow can look it up when its timer
     * fires. It is rebuilt for every activity entry visited.
     */
    private Map<Integer, Gifts> giftMap;

    private GiftSendListener giftSendListener;
    private ComboView.ChargeGiftListener chargeGiftClickListener;

    /**
     * Set to true in portrait and false in landscape by refreshBackgroundFlag.
     */
    private boolean backgroundEnabled = true;
    /**
     * Chooses the margin and style variant in updateBackground. It defaults to 1.
     */
    private int from = 1;
    /**
     * Set once an end timer finds no fallback gift. While it is set, refresh does not restyle.
     */
    private boolean hidden = false;
    /**
     * The last visibility sent by the server. Local show requests are honoured only while it is
     * true.
     */
    private boolean visibleByDefault = true;

    public ChargeGiftView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChargeGiftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Fires once after a delay of whole seconds, and the integer division truncates. For example,
     * an end 90,500 ms ahead gives a 90 s delay. The timer then replaces the gift with the first
     * regular gift, or hides the view if there is none.
     */
    private void scheduleHide(long endTime) {
        Observable.timer(
                (endTime - TimeFormatter.getCurrentMillis()) / TimeUnit.SECONDS.toMillis(1),
                TimeUnit.SECONDS)
                .compose(new LifecycleSchedulerTransformer.Builder<>(this).build())
                .subscribe(new SafeSubscriber<Long>() {
                    @Override
                    public void onSafeNext(Long aLong) {
                        super.onSafeNext(aLong);
                        if (ChargeGiftView.this != null) {
                            Gifts fallback = chargeGiftList != null && chargeGiftList.size() > 0 ?
                                    chargeGiftList.get(0) : null;
                            currentGift = fallback;
                            bindGift(fallback);
                            if (fallback != null) {
                                hidden = false;
                                ChargeGiftView.this.refresh();
                                ChargeGiftView.this.setVisibilityFor(View.VISIBLE, false);
                            } else {
                                hidden = true;
                                ChargeGiftView.this.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    /**
     * When the start time arrives, shows the activity gift stored under key in giftMap. If giftMap
     * was rebuilt and has no entry for key, currentGift becomes null, bindGift stops early and
     * setVisibilityFor leaves the view GONE.
     */
    private void scheduleShow(long startTime, int key) {
        Observable.timer(
                (startTime - TimeFormatter.getCurrentMillis()) / TimeUnit.SECONDS.toMillis(1),
                TimeUnit.SECONDS)
                .compose(new LifecycleSchedulerTransformer.Builder<>(this).build())
                .subscribe(new SafeSubscriber<Long>() {
                    @Override
                    public void onSafeNext(Long aLong) {
                        super.onSafeNext(aLong);
                        if (ChargeGiftView.this != null) {
                            if (giftMap != null) {
                                currentGift = giftMap.get(key);
                                bindGift(currentGift);
                            }
                            hidden = false;
                            ChargeGiftView.this.refresh();
                            ChargeGiftView.this.setVisibilityFor(View.VISIBLE, false);
                        }
                    }
                });
    }

    /**
     * Binding is skipped when ConnectivityUtils.isNull reports true for the gift or the views.
     * Money cost takes priority over bean cost. Bean is truncated, so 12.7 shows "12". With
     * neither cost the free label shows and no icon is set.
     */
    private void bindGift(Gifts gift) {
        if (ConnectivityUtils.isNull(gift, comboView, tvChargeGiftName, tvChargeGiftPrice)) {
            return;
        }
        comboView.setData(gift);
        tvChargeGiftName.setText(gift.getTitle());

        double money = gift.getMoneyCost();
        double bean = gift.getBeanCost();

        int space = ScreenUtil2.dip2px(context, 6.0F);
        Drawable drawable = null;

        if (money > 0) {
            tvChargeGiftPrice.setText(MoneyFormatter.format(money, false));
            drawable = getResources().getDrawable(com.selterel.tga.R.drawable.ic_user_longbi_small);
        } else if (bean > 0) {
            tvChargeGiftPrice.setText(String.valueOf((int)bean));
            drawable = getResources().getDrawable(com.selterel.tga.R.drawable.ic_user_longdou);
        } else {
            tvChargeGiftPrice.setText("免费");
        }

        if (drawable != null) {
            // Shrinks the icon by 6 dp, converted to pixels, on each side of its minimum size.
            drawable.setBounds(0, 0,drawable.getMinimumWidth() - space, drawable.getMinimumHeight() - space);
        }
        // A null drawable here removes any icon left from a previously bound gift.
        tvChargeGiftPrice.setCompoundDrawables(null, null, drawable, null);
    }

    private boolean refreshBackgroundFlag() {
        ScreenUtil2.getInstance();
        backgroundEnabled = ScreenUtil2.isPortrait(context);
        return backgroundEnabled;
    }

    /**
     * In portrait, from == 0 keeps the default style, and any other value gets a 16 dp bottom
     * margin with a transparent style. In landscape, from values 1 to 3 get a 56 dp margin, and
     * every landscape case uses the default style.
     */
    private void updateBackground() {
        if (backgroundEnabled) {
            if (from == 0) {
                applyDefaultStyle();
            } else {
                if (rlChargeGiftBg != null) {
                    // The cast needs the background view's parent to be a LinearLayout, or it
                    // throws ClassCastException.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rlChargeGiftBg.getLayoutParams();
                    params.bottomMargin = ScreenUtil2.dip2px(context, 16.0F);
                    rlChargeGiftBg.requestLayout();
                }
                applyTransparentStyle();
            }
        } else {
            if (from == 1
                    || from == 2
                    || from == 3) {
                if (rlChargeGiftBg != null) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rlChargeGiftBg.getLayoutParams();
                    params.bottomMargin = ScreenUtil2.dip2px(context, 56.0F);
                    rlChargeGiftBg.requestLayout();
                }
            }
            applyDefaultStyle();
        }
    }

    private void applyTransparentStyle() {
        if (ConnectivityUtils.isNull(rlChargeGiftBg, tvChargeGiftName)) {
            return;
        }
        // 0 is fully transparent ARGB, so the parent shows through behind opaque black text.
        rlChargeGiftBg.setBackgroundColor(0);
        tvChargeGiftName.setTextColor(0xFF000000); //黑色
    }

    private void applyDefaultStyle() {
        if (ConnectivityUtils.isNull(rlChargeGiftBg, tvChargeGiftName)) {
            return;
        }
        Drawable defDrawable = getResources().getDrawable(com.selterel.tga.R.drawable.shap_charge_gift_view_bg);
        if (defDrawable != null) {
            ViewUtils.setBackground(rlChargeGiftBg, defDrawable);
        }
        tvChargeGiftName.setTextColor(0xFFFFFFFF);
    }

    @Override
    protected int getLayout() {
        return com.selterel.tga.R.layout.layout_hot_gift_view;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setOnChargeGiftClickListener(ComboView.ChargeGiftListener chargeGiftClickListener) {
        this.chargeGiftClickListener = chargeGiftClickListener;
    }

    public void setOnGiftSendListener(GiftSendListener giftSendListener) {
        this.giftSendListener = giftSendListener;
    }

    @Override
    protected void initListener() {
        super.initListener();
        if (comboView != null) {
            comboView.setOnComboListener(new ComboView.ComboListener() {
                @Override
                public void onComboSent(int number, boolean isLast) {
                    // A combo send is dropped unless both a listener and a current gift exist.
                    if (giftSendListener != null && currentGift != null) {
                        giftSendListener.onGiftSend(currentGift, number, isLast);
                    }
                }
            });
            comboView.setOnChargeGiftClickListener(new ComboView.ChargeGiftListener() {
                @Override
                public void onComboStateChanged(boolean isComboing) {
                    if (chargeGiftClickListener != null) {
                        chargeGiftClickListener.onComboStateChanged(isComboing);
                    }
                }

                @Override
                public boolean onChargeClick(View view) {
                    // Reports the click as not handled when no outer listener is set.
                    return chargeGiftClickListener != null && chargeGiftClickListener.onChargeClick(view);
                }
            });
        }
    }

    /**
     * A server call records its flag and then shows the view only if a gift exists. A local call
     * needs the server flag, a VISIBLE request and a gift all at once. For example, after a server
     * GONE, a local VISIBLE still leaves the view GONE.
     */
    public void setVisibilityFor(int visibility, boolean fromServer) {
        if (fromServer) {
            visibleByDefault = (visibility == View.VISIBLE);
            if (hasGift()) {
                this.setVisibility(visibility);
            } else {
                this.setVisibility(View.GONE);
            }
        } else {
            if (visibleByDefault && visibility == View.VISIBLE && hasGift()) {
                this.setVisibility(View.VISIBLE);
            } else {
                this.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Restyles only when a gift is bound and no end timer has hidden the view.
     */
    public void refresh() {
        if (currentGift != null) {
            if (!hidden) {
                refreshBackgroundFlag();
                updateBackground();
            }
        }
    }

    public boolean hasGift() {
        return currentGift != null;
    }

    public Gifts getCurrentChargeGift() {
        return currentGift != null ? currentGift : null;
    }

    @Subscribe
    public void updateChargeGift(GiftListEvent giftListEvent) {
        Map<Integer, List<Gifts>> chargeGiftMap = null;
        if (giftListEvent != null)
            chargeGiftMap = giftListEvent.giftMap;
        if (chargeGiftMap != null && chargeGiftMap.size() > 0) {
            Long now = TimeFormatter.getCurrentMillis();
            Logger2.debug("chargeGiftMap: " + chargeGiftMap.size());
            Gifts activityGift = null;
            // The order in which entries are visited follows the event map's iteration order.
            // Breaking after an active or future activity also skips any key-0 entry not yet
            // visited, so chargeGiftList keeps its earlier value.
            for (Map.Entry<Integer, List<Gifts>> entry : chargeGiftMap.entrySet()) {
                if (entry.getKey() == 0) {
                    if (entry.getValue() != null && entry.getValue().size() > 0)
                        chargeGiftList = entry.getValue();
                }
                if (entry.getKey() > 0) {
                    // 活动
                    giftMap = new HashMap<>();
                    List<Gifts> giftList = entry.getValue();
                    if (giftList != null && giftList.size() > 0) {
                        activityGift = giftList.get(0);
                        long start = 0, end = 0;
                        try {
                            start = Long.parseLong(TimeFormatter.extractNumber(activityGift.getStartTime()));
                            end = Long.parseLong(TimeFormatter.extractNumber(activityGift.getEndTime()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // An active window keeps activityGift as current and only schedules the
                        // end. For example, with now 10,000, start 5,000 and end 70,000, the view
                        // hides or falls back after (70,000−10,000)/1000 = 60 s.
                        if (start <= now && now < end) {
                            Logger2.debug("需要结束时间");
                            scheduleHide(end);
                            break;
                        } else if (start > now) {
                            Logger2.debug("需要开始和结束时间");
                            giftMap.put(entry.getKey(), activityGift);
                            scheduleShow(start, entry.getKey());
                            scheduleHide(end);
                            activityGift = null;
                            break;
                        }
                        // already ended: keep looking
                        activityGift = null;
                    }
                }
            }
            // The active activity gift wins. Otherwise the first regular gift is used, or null.
            Gifts gift = activityGift != null ? activityGift :
                    (chargeGiftList != null && chargeGiftList.size() > 0 ?
                            chargeGiftList.get(0) : null);
            this.currentGift = gift;
            bindGift(gift);
            if (gift != null) {
                refresh();
                setVisibilityFor(visibleByDefault ? View.VISIBLE : View.GONE, false);
            } else {
                setVisibilityFor(View.GONE, false);
            }

        } else {
            // A null or empty event hides the view, but currentGift is left unchanged.
            setVisibilityFor(View.GONE, false);
        }
    }

    /**
     * Receives the current gift, the combo count from ComboView and whether this send is the last
     * of the combo.
     */
    public interface GiftSendListener {
        void onGiftSend(Gifts gift, int number, boolean isLast);
    }
}
