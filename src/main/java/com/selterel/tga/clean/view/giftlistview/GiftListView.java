/*
 * Shows a gift picker panel that pages through gifts, tracks the chosen gift, and reports sends,
 * recharge taps, retries and hiding to a GiftListCallback. inflateLayout finds the child views and
 * wires the pager, page indicator and tab strip into a GiftPagerController; afterInit attaches the
 * listeners. setPreData shows or hides the loading panel, calls init to pick a colour theme, and
 * loads tab gifts on success. dismiss resets the pager and send button, then hides the panel,
 * optionally with an animation.
 */
package com.selterel.tga.clean.view.giftlistview;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.calvavel.customtablayout.GiftStripPagerTabLayout;

import com.selterel.basedomain.entity.Gifts;
import com.selterel.basedomain.entity.clean.GiftListDataBean;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.layout.BaseRelativeLayout;
import com.selterel.tga.clean.clockin.ToastUtil2;
import com.selterel.base.utils.AnimatorUtil;
import com.selterel.views.recycler.adapter.BaseAdapter2;
import com.selterel.views.recyclerviewpager.RecyclerViewPager;

@Deprecated
public class GiftListView extends BaseRelativeLayout {
    public GiftListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private GiftStripPagerTabLayout tabLayout;
    private RecyclerViewPager recyclerPager;
    /**
     * This indicator type comes from another package, not from this package's PageIndicatorView.
     */
    private com.selterel.livecore.gift.giftlist.PageIndicatorView pageIndicator;
    /**
     * Owns the pager adapter, page indicator and tab strip wiring. It is created in inflateLayout,
     * so methods that use it must run after inflation.
     */
    private GiftPagerController adapterHelper;
    private RelativeLayout loadingPanel, errorPortraitPanel, errorLandscapePanel, giftBottomPanel;
    /**
     * Gift from the last selection. It is cleared whenever the panel is dismissed, and the send
     * button does nothing while it is null.
     */
    private Gifts selectedGift;
    private TextView balanceText, rechargeButton, sendButton, restGiftText;
    private RelativeLayout toRechargeLayout;
    private ImageView toRechargeImage;
    private View giftLine;
    private GiftListDataBean preData;

    /**
     * true 竖屏 false 横屏
     */
    private boolean isPortrait = true;
    private Button retryPortraitButton, retryLandscapeButton;
    private GiftListCallback callback;
    /**
     * Seven entries when set: 0 is the pager background, checked tab and loading panel colour; 1
     * the bottom panel colour; 2 the text colour for remaining gifts and loading text; 3 a
     * drawable resource id for the send button; 4 the tab background; 5 and 6 the tab spacing.
     * Null until init runs.
     */
    private int[] themeColors;
    /**
     * Set by setFrom and read only by init: values 1 to 3 choose the orientation-dependent theme,
     * and any other value chooses the dark one.
     */
    private int sourceType;
    private TextView loadingText;

    /**
     * Receiver for everything the panel reports; each call site checks for a null callback first.
     */
    public interface GiftListCallback {
        void onSendGift(Gifts gift);

        void onSendGiftAtPosition(Gifts gifts, RecyclerView.Adapter holder, int position, int currentPage);

        void onSendGiftWithCount(Gifts gifts, int currentPage);

        void onClose();

        void onVisibilityChanged(boolean isVisible);

        void onRetry();
    }

    /**
     * Distances for the dismiss animation, read from dimension resources in inflateLayout.
     */
    private int heightPx;
    private int widthPx;

    /**
     * Shows the error panel that matches the given orientation and hides the other; does nothing
     * unless both panels were found.
     */
    private void showErrorPanel(boolean isPortrait) {
        if (isPortrait) {
            if (errorLandscapePanel != null && errorPortraitPanel != null) {
                errorPortraitPanel.setVisibility(VISIBLE);
                errorLandscapePanel.setVisibility(GONE);
            }
        } else {
            if (errorLandscapePanel != null && errorPortraitPanel != null) {
                errorPortraitPanel.setVisibility(GONE);
                errorLandscapePanel.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Shared by the loading panel, both error panels and both retry buttons. It hands the retry to
     * the callback, shows a toast and closes the panel with animation.
     */
    private void reloadGiftList() {
        loadingPanel.setVisibility(View.GONE);
        if (callback != null) {
            callback.onRetry();
        }
        ToastUtil2.showToastResource(getContext(), R.string.getting_gift_list);
        dismiss(true);
    }

    @Override
    protected void inflateLayout() {
        super.inflateLayout();
        heightPx = getResources().getDimensionPixelOffset(R.dimen.view_gift_list_height);
        widthPx = getResources().getDimensionPixelOffset(R.dimen.view_gift_list_width);
        tabLayout = (GiftStripPagerTabLayout) findViewById(R.id.gift_tab);
        recyclerPager = (RecyclerViewPager) findViewById(R.id.list);
        pageIndicator = (com.selterel.livecore.gift.giftlist.PageIndicatorView) findViewById(R.id.indicator);
        giftBottomPanel = (RelativeLayout) findViewById(R.id.giftBottomPanel);
        loadingPanel = (RelativeLayout) findViewById(R.id.rl_giftLoading);
        errorPortraitPanel = (RelativeLayout) findViewById(R.id.rl_error_shu);
        errorLandscapePanel = (RelativeLayout) findViewById(R.id.rl_error_heng);
        retryPortraitButton = (Button) findViewById(R.id.bt_fush_shu);
        retryLandscapeButton = (Button) findViewById(R.id.bt_fush_heng);
        giftLine = findViewById(R.id.vGiftLine);
        balanceText = (TextView) findViewById(R.id.balanceText);
        rechargeButton = (TextView) findViewById(R.id.rechargeBtn);
        sendButton = (TextView) findViewById(R.id.sendBtn);
        restGiftText = (TextView) findViewById(R.id.tv_rest_gift);
        toRechargeImage = (ImageView) findViewById(R.id.ivToRecharge);
        toRechargeLayout = (RelativeLayout) findViewById(R.id.rlToRecarge);
        loadingText = (TextView) findViewById(R.id.tv_gift_list_loading);

        loadingPanel.setVisibility(GONE);

        pageIndicator.setDotSize(6);
        recyclerPager.setHasFixedSize(true);
        adapterHelper = new GiftPagerController(context);
        adapterHelper.bindPageIndicator(pageIndicator);
        // bindPager returns the pager to use, and that return value replaces the field.
        recyclerPager = adapterHelper.bindPager(recyclerPager);
        adapterHelper.bindTabLayout(tabLayout);
        // Orientation is sampled here and again in init; the dismiss animation and the page offset
        // use whichever value was stored last.
        isPortrait = getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        // Starts with no gift data; real data arrives through setPreData.
        adapterHelper.loadGifts(isPortrait, null);
        // themeColors is still null here unless init has already run, so this call normally
        // changes nothing.
        applyTheme();
    }

    private void applyTheme() {
        // A null array, or one that is not exactly 7 long, leaves the current colours untouched.
        if (themeColors == null || themeColors.length != 7) return;

        recyclerPager.setBackgroundColor(themeColors[0]);
        giftBottomPanel.setBackgroundColor(themeColors[1]);
        restGiftText.setTextColor(themeColors[2]);
        tabLayout.setTabCheckedColor(themeColors[0]);
        tabLayout.setTabBackground(themeColors[4]);
        tabLayout.setTabSpacing(themeColors[5], themeColors[6]);
        loadingText.setTextColor(themeColors[2]);
        // Loading panel colours are applied only while that panel is showing, and the error panel
        // for the current orientation is shown along with it.
        if (loadingPanel.getVisibility() == VISIBLE) {
            loadingPanel.setBackgroundColor(themeColors[0]);
            showErrorPanel(isPortrait);
        }
        // Index 3 holds a drawable resource id, not a colour.
        sendButton.setBackgroundResource(themeColors[3]);

    }

    @Override
    protected int getLayout() {
        return R.layout.layout_gift_listview;
    }

    @Override
    protected void afterInit() {
        super.afterInit();

        adapterHelper.setSelectListener(new BaseAdapter2.ViewBinder() {
            @Override
            public void bind(RecyclerView.Adapter holder, int position, Object bind) {
                if (null == bind || null == callback) {
                    return;
                }
                int currentPage = 0;
                // Converts the page index into an offset for the callback: page 2 becomes 16 in
                // portrait (2 × 8) and 12 in landscape (2 × 6), and page 0 stays 0.
                if (GiftListView.this.currentPage > 0) {
                    currentPage = isPortrait ? GiftListView.this.currentPage * 8 : GiftListView.this.currentPage * 6;
                }
                try {
                    selectedGift = (Gifts) bind;
                    String giftName = selectedGift.getName();
                    // A gift named flower, or one whose isOptions() is 0, goes straight to
                    // onSendGiftWithCount. Any other gift is reported with its adapter and
                    // position, and the send button switches to the orange background.
                    if (!TextUtils.isEmpty(giftName) && (giftName.equals("flower") || selectedGift.isOptions() == 0)) {

                        callback.onSendGiftWithCount(selectedGift, currentPage);
                    } else {
                        callback.onSendGiftAtPosition(selectedGift, holder, position, currentPage);
                        sendButton.setBackgroundResource(R.drawable.shape_gift_send_orange);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        adapterHelper.setPageChangeListener(new RecyclerViewPager.OnPageChangedListener() {
            @Override
            public void onPageChanged(int oldPosition, int newPosition) {
                // Negative positions are stored as page 0.
                if (newPosition > 0) {
                    currentPage = newPosition;
                } else {
                    currentPage = 0;
                }
            }
        });

        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedGift != null && callback != null) {
                    callback.onSendGift(selectedGift);
                }
            }
        });

        // The recharge button, recharge image and recharge layout all just report onClose.
        rechargeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onClose();
                }
            }
        });
        toRechargeImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onClose();
                }
            }
        });
        toRechargeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onClose();
                }
            }
        });

        loadingPanel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadGiftList();
            }
        });
        errorPortraitPanel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadGiftList();
            }
        });
        errorLandscapePanel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadGiftList();
            }
        });
        retryLandscapeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadGiftList();
            }
        });
        retryPortraitButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadGiftList();
            }
        });

    }

    public void dismiss(boolean animation) {
        // Scrolls the pager back to the first position, so the next opening starts there.
        if (recyclerPager != null && recyclerPager.getAdapter() != null) {// 把recycleview移动到最左
            recyclerPager.smoothScrollToPosition(0);
        }

        // Restores the themed send button background, which a selection may have replaced with the
        // orange one.
        if (themeColors != null && sendButton != null) {// 关闭弹窗后让发送按钮回到@array里配置的背景
            sendButton.setBackgroundResource(themeColors[3]);
        }

        if (adapterHelper != null) {
            adapterHelper.clearFrameCache();
        }
        // Both branches clear selectedGift; the animated branch hides the panel only when the
        // animation ends.
        if (animation) {
            animateDismiss();
        } else {
            selectedGift = null;
            hideWindow();
        }
    }

    private void animateDismiss() {
        selectedGift = null;
        ObjectAnimator anim;
        if (isPortrait) {
            // Portrait animates over heightPx for 180 ms; landscape animates over widthPx for 120
            // ms.
            anim = AnimatorUtil.createTranslationY(this, 0, heightPx).setDuration(180);
        } else {
            anim = AnimatorUtil.createTranslationX(this, 0, widthPx).setDuration(120);
        }

        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                hideWindow();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        anim.start();
    }

    /**
     * Final step of both dismiss paths: the view is gone, unfocused, and the callback learns it is
     * no longer visible.
     */
    private void hideWindow() {
        setVisibility(GONE);
        setFocus(false);
        if (callback != null) {
            callback.onVisibilityChanged(false);
        }
    }

    /**
     * Both focus flags are set together, so the view takes or loses focus in touch mode as well.
     */
    private void setFocus(boolean focusable) {
        setFocusable(focusable);
        setFocusableInTouchMode(focusable);
        if (focusable) {
            requestFocus();
        } else {
            clearFocus();
        }
    }

    /**
     * Needs inflateLayout to have run, since it uses giftLine and adapterHelper. setFrom must be
     * called before it for the source type to take effect.
     */
    public void init() {
        int[] light_colors = context.getResources().getIntArray(R.array.GIFT_WINDOW_DATA_LIGHT);
        int[] dark_colors = context.getResources().getIntArray(R.array.GIFT_WINDOW_DATA_DARK);
        isPortrait = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        switch (sourceType) {
            case 1:
            case 2:
            case 3:
                themeColors = isPortrait ? light_colors : dark_colors;
                // Overwrites slot 3 of the chosen resource array with a drawable id, which
                // applyTheme and dismiss then pass to setBackgroundResource.
                themeColors[3] = isPortrait ? R.drawable.shape_gift_send_light : R.drawable.shape_gift_send_dark;
                // The divider line shows only for source types 1 to 3 in portrait.
                giftLine.setVisibility(isPortrait ? VISIBLE : GONE);
                break;
            default:
                themeColors = dark_colors;
                themeColors[3] = R.drawable.shape_gift_send_dark;
                giftLine.setVisibility(GONE);
                break;
        }
        // The controller receives the full theme array before the colours are applied.
        adapterHelper.setItemSpacing(themeColors);
        applyTheme();

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Frees the controller's frame cache when the view leaves the window, as dismiss also
        // does.
        if (adapterHelper != null) {
            adapterHelper.clearFrameCache();
        }
    }

    /**
     * Page index from the pager's last page change, never negative; used to compute the offset
     * passed to the callback.
     */
    private int currentPage = 0;

    public void setFrom(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setOnGiftListViewCallback(GiftListCallback callback) {
        this.callback = callback;
    }

    public void setPreData(GiftListDataBean preData) {
        // Null data counts as a failure: the loading panel is shown and no gifts are loaded, but
        // the theme is still applied through init.
        boolean isSuccess = null != preData && preData.isSuccess();
        if (loadingPanel != null) {
            loadingPanel.setVisibility(isSuccess ? GONE : VISIBLE);
        }
        init();
        if (isSuccess) {
            this.preData = preData;
            // preData is kept only for successful data, and gifts are reloaded only when the tab
            // list is present.
            if (preData.getAllTabGifts() != null) {
                adapterHelper.loadGifts(isPortrait, preData.getAllTabGifts());
            }
        }
    }
}
