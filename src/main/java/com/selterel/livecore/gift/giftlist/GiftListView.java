/*
 * A gift panel window made of a tab strip, a paged gift grid with a dot indicator, and a bottom
 * bar with balance, send and recharge controls that is rearranged for portrait or landscape.
 * GiftListPanel, built in initViews, handles paging, tabs and adapter binding, and user actions go
 * to a GiftListViewCallback. setThemeDispatcher binds a GiftWindowManager, whose onWindowReady
 * callback applies a WindowTheme to the bar and the panel. setPreData must be called after it,
 * because it uses that manager without a null check. The selected gift lives in selectedGift: the
 * grid listener sets it, a page change or setShown clears it, and the send button reads it.
 */
package com.selterel.livecore.gift.giftlist;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.calvavel.customtablayout.GiftStripPagerTabLayout;

import com.selterel.coreviews.ViewUtils2;
import com.selterel.livecore.R;
import com.selterel.livecore.domain.entity.gift.Gifts;
import com.selterel.livecore.domain.entity.gift.RoomGifts;
import com.selterel.livecore.domain.entity.gift.TabGifts;
import com.selterel.views.recyclerviewpager.RecyclerViewPager;
import com.selterel.livecore.gift.window.BaseRoomWindow;
import com.selterel.livecore.gift.window.GiftWindowManager;
import com.selterel.livecore.gift.window.WindowTheme;

import java.util.List;

public class GiftListView extends BaseRoomWindow implements GiftWindowManager.WindowListener {

    private RelativeLayout giftBottomPanel;
    private View giftLine;
    private RelativeLayout sendOthersLayout;
    private TextView balanceText;
    private RelativeLayout toRechargeLayout;
    private ImageView toRechargeIcon;
    private TextView sendBtn;
    private TextView sendText;
    private TextView restGiftText;
    private TextView targetNameText;

    /**
     * Assigned only by setPreData once data is ready. showWindow and setStockGifts depend on it.
     */
    private RoomGifts roomGifts;
    private GiftListPanel panelHelper;
    private GiftListViewCallback callback;
    private Gifts selectedGift;

    private WindowTheme theme;
    private String targetName;
    private GiftWindowManager themeDispatcher;

    public GiftListView(Context context) {
        this(context, null);
    }

    public GiftListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Besides sizing the send button and bottom panel, this moves the recharge block. In portrait
     * it sits right of the send-others block, which is vertically centred. In landscape it sits
     * below that block. Passing 0 to addRule removes the rule of the other orientation.
     */
    private void updateLayoutForOrientation() {
        Drawable rightDrawable = getResources().getDrawable(R.drawable.ic_user_longbi_small);
        int size = ViewUtils2.dp2px(getContext(), 15.0F);
        rightDrawable.setBounds(0, 0, size, size);
        balanceText.setCompoundDrawables(null, null, rightDrawable, null);

        ViewGroup.LayoutParams sendParams = sendBtn.getLayoutParams();
        ViewGroup.LayoutParams bottomPanelParams = giftBottomPanel.getLayoutParams();
        RelativeLayout.LayoutParams toRechargeParams = (RelativeLayout.LayoutParams) toRechargeLayout.getLayoutParams();
        RelativeLayout.LayoutParams sendOthersParams = (RelativeLayout.LayoutParams) sendOthersLayout.getLayoutParams();
        if (portrait) {
            sendParams.width = getResources().getDimensionPixelOffset(R.dimen.gift_send_btn_portrait_width);
            bottomPanelParams.height = getResources().getDimensionPixelOffset(R.dimen.view_recharge_height);
            toRechargeParams.addRule(RelativeLayout.BELOW, 0);
            toRechargeParams.addRule(RelativeLayout.RIGHT_OF, R.id.rl_send_others);
            sendOthersParams.addRule(RelativeLayout.CENTER_VERTICAL);
        } else {
            sendParams.width = getResources().getDimensionPixelOffset(R.dimen.gift_send_btn_landscape_width);
            bottomPanelParams.height = getResources().getDimensionPixelOffset(R.dimen.view_recharge_landscape_height);
            toRechargeParams.addRule(RelativeLayout.BELOW, R.id.rl_send_others);
            toRechargeParams.addRule(RelativeLayout.RIGHT_OF, 0);
            sendOthersParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);
        }
        sendBtn.requestLayout();
    }


    /**
     * The portrait flag is set first, because updateLayoutForOrientation reads it. A null input
     * skips adjustLayoutParams and returns null.
     */
    public RelativeLayout.LayoutParams applyLayoutParams(RelativeLayout.LayoutParams layoutParams, boolean isPortrait) {
        setIsPortrait(isPortrait);
        updateLayoutForOrientation();
        return layoutParams == null ? null : adjustLayoutParams(layoutParams);
    }

    @Override
    protected void initViews() {
        super.initViews();
        tabLayout = (GiftStripPagerTabLayout) findViewById(R.id.gift_tab);
        pager = (RecyclerViewPager) findViewById(R.id.list);
        pageIndicator = (PageIndicatorView) findViewById(R.id.indicator);

        giftBottomPanel = (RelativeLayout) findViewById(R.id.giftBottomPanel);
        sendOthersLayout = (RelativeLayout) findViewById(R.id.rl_send_others);
        giftLine = findViewById(R.id.vGiftLine);
        balanceText = (TextView) findViewById(R.id.balanceText);
        sendBtn = (TextView) findViewById(R.id.sendBtn);
        restGiftText = (TextView) findViewById(R.id.tv_rest_gift);
        sendText = (TextView) findViewById(R.id.tv_send);
        toRechargeIcon = (ImageView) findViewById(R.id.ivToRecharge);
        toRechargeLayout = (RelativeLayout) findViewById(R.id.rlToRecarge);
        targetNameText = (TextView) findViewById(R.id.tv_name_to_send);

        // Order matters here. The indicator dot size is set before binding, and the pager, tab
        // layout and indicator are all bound before initAdapter and the first bindTabs. That first
        // bindTabs passes null tab items and uses the device's current orientation.
        panelHelper = new GiftListPanel(getContext());
        pageIndicator.setDotSize(6);
        panelHelper.bindPageIndicator(pageIndicator);
        panelHelper.bindTabLayout(tabLayout);
        // Keep the pager that bindPager returns, since later code uses that reference and not
        // the one from findViewById.
        pager = panelHelper.bindPager(pager);
        panelHelper.initAdapter();
        panelHelper.bindTabs(getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT, null);
    }

    public void setGifts(Gifts gifts) {
        if (gifts != null) {
            panelHelper.updateGift(gifts);
        }
    }

    @Override
    public void onWindowReady(WindowTheme windowTheme) {
        theme = windowTheme;
        applyTheme(windowTheme);
        if (giftLine != null) {
            giftLine.setVisibility(portrait ? VISIBLE : GONE);
        }
        if (giftBottomPanel != null) {
            giftBottomPanel.setBackgroundColor(theme.getPanelBackgroundColor());
        }
        if (restGiftText != null) {
            restGiftText.setTextColor(theme.getTextColor());
        }
        if (sendText != null) {
            sendText.setTextColor(theme.getTextColor());
        }
        if (sendBtn != null) {
            sendBtn.setBackgroundResource(theme.getSendButtonBackground());
        }
        if (panelHelper != null) {
            panelHelper.setListener(theme);
        }
    }

    /**
     * Null or empty text leaves the previous balance on screen.
     */
    public void setBalanceText(String text) {
        if (balanceText != null && !TextUtils.isEmpty(text)) {
            balanceText.setText(text);
        }
    }

    /**
     * After the panel plays the animation, only the changed item is rebound, so the adapter can
     * pick up the animation for that one position.
     */
    public void updateGiftAnimation(String gifname, AnimationDrawable animation, RecyclerView.Adapter adapter, int pos) {
        if (gifname != null && animation != null && panelHelper != null) {
            panelHelper.playAnimation(animation, gifname);
            if (adapter != null)
                adapter.notifyItemChanged(pos);
        }
    }

    /**
     * Has no effect until setPreData has stored room data with tab items. Only the first tab whose
     * name equals the stock tab label receives the new pages.
     */
    public void setStockGifts(List<Gifts> gifts) {
        if (roomGifts == null || roomGifts.getTabItems() == null) {
            return;
        }
        // look up the stock ("库存") tab
        TabGifts tabGfits = null;
        for (int i = 0; i < roomGifts.getTabItems().size(); i++) {
            TabGifts tabGift = roomGifts.getTabItems().get(i);
            if ("库存".equals(tabGift.getName())) {
                tabGfits = tabGift;
                break;
            }
        }

        if (tabGfits != null) {
            panelHelper.updateTabPages(portrait, tabGfits, gifts);
        }
    }


    @Override
    public void setShown(boolean shown) {
        if (theme != null && sendBtn != null) {
            sendBtn.setBackgroundResource(theme.getSendButtonBackground());
        }
        if (panelHelper != null) {
            panelHelper.resetPages();
            panelHelper.release();
        }
        selectedGift = null;
        if (callback != null) {
            callback.onVisibilityChanged(false);
        }
        super.setShown(shown);
    }

    @Override
    public void initData() {
        tabHeight = getResources().getDimensionPixelOffset(R.dimen.view_gift_tab_height);
        portraitHeight = getResources().getDimensionPixelOffset(R.dimen.view_gift_list_height_without_tab);
        landscapeWidth = getResources().getDimensionPixelOffset(R.dimen.view_gift_list_width);
    }

    /**
     * An empty name clears the label but keeps the last non-empty targetName, so
     * updateTargetNameText can restore it later.
     */
    public void setTargetName(String name) {
        if (!TextUtils.isEmpty(name)) {
            targetName = name;
            setTargetNameView(name);
        } else {
            setTargetNameView("");
        }
    }

    @Override
    public void onRefreshClick() {
        loadingLayout.setVisibility(GONE);
        if (callback != null) {
            callback.onDismissed();
        }
        Toast.makeText(getContext(), R.string.getting_gift_list, Toast.LENGTH_SHORT).show();
        setShown(true);
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        panelHelper.setPageListener(new GiftListPanel.PageChangeListener() {
            @Override
            public void onPageChanged(int preIndex, int curIndex) {
                selectedGift = null;
                sendBtn.setBackgroundResource(R.drawable.shape_gift_send_light);
            }
        });

        panelHelper.setListAdapter(new GiftListAdapter.GiftSelectListener() {
            @Override
            public void onGiftSelected(RecyclerView.Adapter adapter, int position, Object data) {
                // The offset is the index of the current page's first gift: 8 gifts per portrait
                // page and 6 per landscape page. Page 2 in portrait gives 16, and page 0 gives 0.
                if (data == null || callback == null) {
                    return;
                }
                // gifts per page: 8 in portrait, 6 in landscape
                int offset = 0;
                if (panelHelper != null && panelHelper.getCurrentPageIndex() > 0) {
                    if (portrait) {
                        offset = 8 * panelHelper.getCurrentPageIndex();
                    } else {
                        offset = 6 * panelHelper.getCurrentPageIndex();
                    }
                }
                try {
                    selectedGift = (Gifts) data;
                    String name = selectedGift.getName();
                    // A gift named flower, or one without options, is sent at once through
                    // onComboSend. Any other gift is handed over with its adapter and position so
                    // options can be chosen, and the send button turns orange.
                    if (!TextUtils.isEmpty(name) && (name.equals("flower") || !selectedGift.isHasOptions())) {
                        callback.onComboSend(selectedGift, offset);
                    } else {
                        callback.onGiftSelectedWithOptions(selectedGift, adapter, position, offset);
                        sendBtn.setBackgroundResource(R.drawable.shape_gift_send_orange);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        sendBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until a gift has been selected since the last page change or hide.
                if (selectedGift != null && callback != null) {
                    callback.onSendGift(selectedGift);
                }
            }
        });
        toRechargeIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onRechargeClick();
                }
            }
        });
        toRechargeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onRechargeClick();
                }
            }
        });
    }

    @Override
    public void showWindow() {
        if (roomGifts != null && roomGifts.getId() != -1 || loadingLayout.getVisibility() != GONE) {
            panelHelper.selectGift(-1);
            if (callback != null) {
                callback.onVisibilityChanged(true);
            }
            super.showWindow();
        } else {
            Toast.makeText(getContext(), "正在获取礼物列表...", Toast.LENGTH_SHORT).show();
        }
    }

    public void updateTargetNameText() {
        if (targetNameText != null && !TextUtils.isEmpty(targetName)) {
            targetNameText.setText(targetName);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.layout_gift_listview_lzc;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (panelHelper != null) {
            panelHelper.release();
        }
    }

    public void setOnGiftListViewCallback(GiftListViewCallback callback) {
        this.callback = callback;
    }

    /**
     * Data counts as ready when it has tab items or an id of -1. Otherwise the loading layout
     * stays visible. The theme manager is asked to show the window before this check, so it runs
     * even for null data. Tabs are rebuilt only when tab items exist.
     */
    public void setPreData(RoomGifts data) {
        boolean ready = data != null && (data.getTabItems() != null || data.getId() == -1);
        if (loadingLayout != null) {
            loadingLayout.setVisibility(ready ? GONE : VISIBLE);
        }

        themeDispatcher.showWindow(portrait);
        if (!ready) return;

        roomGifts = data;
        if (data.getTabItems() != null)
            panelHelper.bindTabs(portrait, data.getTabItems());
    }

    public void setTargetNameView(String targetName) {
        if (targetNameText != null) {
            targetNameText.setText(targetName);
        }
    }

    public void setThemeDispatcher(GiftWindowManager themeDispatcher) {
        // Binding happens here and the first showWindow request is made straight away. This must
        // happen before setPreData, which calls this manager unconditionally.
        this.themeDispatcher = themeDispatcher;
        themeDispatcher.bind(this, getContext());
        themeDispatcher.showWindow(portrait);
    }

    /**
     * The host implements this. In the two selection methods, the index arguments are page offsets
     * computed in the grid listener.
     */
    public interface GiftListViewCallback {
        void onRechargeClick();

        void onSendGift(Gifts gifts);

        void onComboSend(Gifts gift, int index);

        void onGiftSelectedWithOptions(Gifts gift, RecyclerView.Adapter adapter, int index, int offset);

        void onVisibilityChanged(boolean showing);

        void onDismissed();
    }
}
