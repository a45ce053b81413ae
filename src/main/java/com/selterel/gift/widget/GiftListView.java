/*
 * A sliding gift-picking window built on BaseRoomWindow. initView finds the tab strip, pager,
 * indicator and bottom-panel views, and hands the pager, indicator and tab layout to a
 * GiftListView2 that builds and lays out the pages. initListener routes taps on gifts, the send
 * button and the recharge controls to an onGiftListViewCallback. The host sets the room type with
 * setFrom, passes gift data to setPreData and balance text to updateBalanceText. Room type and
 * orientation together pick a theme index, and its colour array styles the bottom panel, the
 * balance label and the send button.
 */
package com.selterel.gift.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.calvavel.customtablayout.GiftStripPagerTabLayout;

import com.selterel.utils.common.ScreenUtil2;
import com.selterel.basecomponent.adapter.listener.OnItemClickListener;
import com.selterel.gift.data.model.Gifts;
import com.selterel.gift.data.model.RoomGifts;
import com.selterel.gift.giftlistview.BaseRoomWindow;
import com.selterel.gift.giftlistview.GiftListView2;
import com.selterel.livearch.utils.ToastUtils2;
import com.selterel.tga.R;
import com.selterel.livecore.gift.giftlist.PageIndicatorView;
import com.selterel.views.recyclerviewpager.RecyclerViewPager;

public class GiftListView extends BaseRoomWindow {
    private GiftListView2 mPagerManager;
    private onGiftListViewCallback mCallback;
    private RelativeLayout mBottomPanel;
    private View divView;
    /**
     * Room type set by setFrom. Types 1, 2 and 3 get an orientation-dependent theme in
     * updateTheme, any other value gets fixed theme 1, and type 1 also hides the divider in
     * landscape.
     */
    public int mRoomType;
    /**
     * Last gift data accepted by setPreData, kept so onDirectionChange can lay the pages out again
     * and show can check that it holds tab items.
     */
    private RoomGifts mRoomGifts;
    /**
     * Gift picked by the last item tap. The send button only acts while this is non-null, and
     * dismiss clears it.
     */
    private Gifts mSelectedGift;
    private TextView tvBalance;
    private TextView tvCharge;
    private TextView tvSend;
    private TextView tvLabelBalance;
    private ImageView ivToCharge;
    private RelativeLayout rlToRecarge;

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
     * Rearranges the balance row for the current orientation. Portrait shows the recharge text
     * button and the balance label, puts the coin icon to the right of the balance and uses an 8dp
     * left margin. Landscape shows the recharge icon instead, hides the label, puts the icon on
     * the left and uses a 15dp margin.
     */
    private void updateBalanceDisplay() {
        Drawable gold = getResources().getDrawable(R.mipmap.ic_user_longbi_small);
        // Both bounds use the minimum width, so the icon is drawn square whatever its intrinsic
        // height.
        gold.setBounds(0, 0, gold.getMinimumWidth(), gold.getMinimumWidth());
        // The margin is changed on the existing params object in place, so requestLayout is what
        // makes the new value take effect.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tvBalance.getLayoutParams();
        if (isPortrait) {
            tvCharge.setVisibility(View.VISIBLE);
            ivToCharge.setVisibility(View.GONE);
            if (tvLabelBalance.getVisibility() == View.GONE) {
                tvLabelBalance.setVisibility(View.VISIBLE);
            }
            tvBalance.setCompoundDrawables(null, null, gold, null);
            lp.leftMargin = ScreenUtil2.dip2px(getContext(), 8);
            tvBalance.requestLayout();
        } else {
            tvCharge.setVisibility(View.GONE);
            ivToCharge.setVisibility(View.VISIBLE);
            if (mRoomType == 1) {
                divView.setVisibility(View.GONE);
            }
            tvLabelBalance.setVisibility(View.GONE);
            tvBalance.setCompoundDrawables(gold, null, null, null);
            lp.leftMargin = ScreenUtil2.dip2px(getContext(), 15);
            tvBalance.requestLayout();
        }
    }

    @Override
    public void dismiss(boolean animate) {
        if (mViewPager != null && mViewPager.getAdapter() != null) {
            mViewPager.smoothScrollToPosition(0);
        }
        if (mThemeColor != null && tvSend != null)
            tvSend.setBackgroundResource(mThemeColor[3]);
        if (mPagerManager != null) {
            mPagerManager.reset();
        }
        mSelectedGift = null;
        if (null != mCallback) {
            mCallback.onGiftListStatus(false);
        }
        super.dismiss(animate);
    }

    /**
     * Applies the orientation and rearranges the balance row even when params is null. Only
     * non-null params go on to be adjusted and returned.
     */
    public RelativeLayout.LayoutParams getDisplayMetrics(RelativeLayout.LayoutParams params, boolean isPortrait) {
        setIsPortrait(isPortrait);
        updateBalanceDisplay();
        if (params == null) {
            return null;
        }
        return updateDisplayMetrics(params);
    }

    @Override
    protected int getLayout() {
        return R.layout.layout_gift_listview;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initListener() {
        super.initListener();
        mPagerManager.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter viewHolder, int position, Object object) {
                if (object != null && mCallback != null) {
                    // Index offset of the current page's first item: 8 items per page in portrait,
                    // 6 in landscape. Page 2 in portrait gives 16, and page 0 always gives 0.
                    int orientation = 0;
                    if (mPagerManager != null && mPagerManager.getCurPageIndex() > 0) {
                        if (isPortrait)
                            orientation += mPagerManager.getCurPageIndex() * 8;
                        else orientation += mPagerManager.getCurPageIndex() * 6;
                    }
                    // A failed cast or an exception thrown by the callback is caught and printed,
                    // so a bad item cannot crash the tap handler.
                    try {
                        mSelectedGift = (Gifts) object;
                        String endpoint_name = mSelectedGift.getName();
                        // A gift named flower, or one without options, goes straight to
                        // onGiftSelectSend. Any other gift, including one with an empty name, goes
                        // to onGiftItemClick, and the send button is highlighted.
                        if (!TextUtils.isEmpty(endpoint_name) && (endpoint_name.equals("flower") || !mSelectedGift.isOptions()))
                            mCallback.onGiftSelectSend(mSelectedGift, orientation); //送礼
                        else {
                            mCallback.onGiftItemClick(mSelectedGift, viewHolder, position, orientation);//弹出
                            tvSend.setBackgroundResource(R.drawable.shape_gift_send_blue);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Does nothing until an item tap has set mSelectedGift.
        tvSend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mSelectedGift != null && mCallback != null) {
                    mCallback.onSendClick(mSelectedGift);
                }
            }
        });

        // The text button, the icon and the surrounding layout all lead to the same onChargeClick.
        tvCharge.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mCallback)
                    mCallback.onChargeClick();
            }
        });

        ivToCharge.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mCallback)
                    mCallback.onChargeClick();
            }
        });

        rlToRecarge.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mCallback)
                    mCallback.onChargeClick();
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        // mPagerTab, mViewPager and mPagerIndicator are base-class fields, and they must be found
        // here before the pager manager is wired to them.
        mPagerTab = (GiftStripPagerTabLayout) findViewById(R.id.gift_tab);
        mViewPager = (RecyclerViewPager) findViewById(R.id.list);
        mPagerIndicator = (PageIndicatorView) findViewById(R.id.indicator);
        mBottomPanel = (RelativeLayout) findViewById(R.id.giftBottomPanel);
        divView = findViewById(R.id.vGiftLine);
        tvBalance = (TextView) findViewById(R.id.balanceText);
        tvCharge = (TextView) findViewById(R.id.rechargeBtn);
        tvSend = (TextView) findViewById(R.id.sendBtn);
        tvLabelBalance = (TextView) findViewById(R.id.tv_rest_gift);
        ivToCharge = (ImageView) findViewById(R.id.ivToRecharge);
        rlToRecarge = (RelativeLayout) findViewById(R.id.rlToRecarge);

        // The indicator and tab layout are handed over before setPager, and the pager it returns
        // replaces mViewPager. The first layout uses the device orientation with no tab items;
        // real items arrive later through setPreData.
        mPagerManager = new GiftListView2(getContext());
        mPagerIndicator.setDotSize(6);
        mPagerManager.setPageIndicator(mPagerIndicator);
        mPagerManager.setTabLayout(mPagerTab);
        mViewPager = mPagerManager.setPager(mViewPager);
        mPagerManager.initPagesAdapter();
        mPagerManager.layoutPages(getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT, null);

    }

    @Override
    public void initWindowSize() {
        // All three sizes come from dimension resources, converted to whole pixels by
        // getDimensionPixelOffset.
        mTabHeight = getResources().getDimensionPixelOffset(R.dimen.view_gift_tab_height);
        mPagerHeight = getResources().getDimensionPixelOffset(R.dimen.view_gift_list_height_sdk);
        mPagerWidth = getResources().getDimensionPixelOffset(R.dimen.view_gift_list_width);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Resets the pager manager when the view leaves the window, as dismiss does.
        if (mPagerManager != null) {
            mPagerManager.reset();
        }
    }


    @Override
    public void onDirectionChange(boolean isPortrait) {
        setIsPortrait(isPortrait);
        dismiss(false);
        updateTheme();
        mPagerManager.setItemSizes(mThemeColor);
        mPagerManager.initPagesAdapter();
        if (mRoomGifts != null && mRoomGifts.getTabItems() != null) {
            mPagerManager.layoutPages(isPortrait, mRoomGifts.getTabItems());
        }
    }

    @Override
    public void onLoadingClick() {
        rlErrorView.setVisibility(GONE);
        if (mCallback != null) {
            mCallback.loadGiftData();
        }
        ToastUtils2.showShortText(getContext(), "正在获取礼物列表...");
        dismiss(true);
    }

    public void setFrom(int type) {
        mRoomType = type;
    }

    public void setOnGiftListViewCallback(onGiftListViewCallback callback) {
        mCallback = callback;
    }

    /**
     * Null data, or data without tab items, shows the error view and keeps the previous
     * mRoomGifts. Otherwise the error view is hidden and the pages are laid out. The theme is
     * refreshed in both cases.
     */
    public void setPreData(RoomGifts gifts) {
        boolean isShow = gifts != null && gifts.getTabItems() != null;
        if (rlErrorView != null) {
            rlErrorView.setVisibility(isShow ? View.GONE : View.VISIBLE);
        }
        updateTheme();
        if (isShow) {
            mRoomGifts = gifts;
            if (gifts.getTabItems() != null) {
                mPagerManager.layoutPages(isPortrait, gifts.getTabItems());
            }
        }
    }

    @Override
    public void show() {
        // Opens when loaded gifts have at least one tab item or the error view is not GONE. With
        // no gifts and the error view hidden, only a loading toast appears. mRoomGifts is only
        // ever set with non-null tab items, so size() here always has a list.
        if (!(mRoomGifts != null && mRoomGifts.getTabItems().size() != 0) && rlErrorView.getVisibility() == View.GONE) {
            ToastUtils2.showShortText(getContext(), "正在获取礼物列表...");
        } else {
            mPagerManager.selectGiftById(-1);
            if (null != mCallback) {
                mCallback.onGiftListStatus(true);
            }
            super.show();
        }
    }

    public void updateBalanceText(String balanceStr) {
        // Null or empty text leaves the previous balance shown.
        if (tvBalance != null && !TextUtils.isEmpty(balanceStr)) {
            tvBalance.setText(balanceStr);
        }
    }

    public void updatePagerAnim(String id, AnimationDrawable frameAnim, RecyclerView.Adapter viewHolder, int position) {
        // Starts the frame animation for the gift id and, when an adapter is given, redraws the
        // item at position. A null id, animation or manager makes the call do nothing.
        if (id != null && frameAnim != null && mPagerManager != null) {
            mPagerManager.startAnimationDrawable(frameAnim, id);
            if (viewHolder != null) {
                viewHolder.notifyItemChanged(position);
            }
        }
    }

    public void updateTheme() {
        // Room types 1 to 3 use theme 0 in portrait and 1 in landscape, with the divider shown
        // only in portrait; every other type uses 1 with the divider hidden. For example, type 2
        // in landscape gives 1. The base updateTheme(int) fills mThemeColor, whose entries 1, 2
        // and 3 colour the panel, the label and the send button.
        int theme = 1;
        switch (mRoomType) {
            default:
                theme = 1;
                divView.setVisibility(View.GONE);
                break;
            case 1:
            case 2:
            case 3:
                theme = isPortrait ? 0 : 1;
                divView.setVisibility(isPortrait ? View.VISIBLE : View.GONE);
                break;
        }
        updateTheme(theme);
        mBottomPanel.setBackgroundColor(mThemeColor[1]);
        tvLabelBalance.setTextColor(mThemeColor[2]);
        tvSend.setBackgroundResource(mThemeColor[3]);
        mPagerManager.setItemSizes(mThemeColor);
    }

    public void updateViewPagerData(Gifts selectedGift) {
        // A null gift is ignored.
        if (selectedGift != null) {
            mPagerManager.updateGift(selectedGift);
        }
    }

    /**
     * Host hooks for recharge taps, gift selection (immediate send or menu), reload requests, the
     * open or closed status and send-button taps.
     */
    public interface onGiftListViewCallback {
        void onChargeClick();

        //弹出menu
        void onGiftItemClick(Gifts object, RecyclerView.Adapter viewHolder, int position, int orientation);

        void loadGiftData();

        void onGiftListStatus(boolean status);

        void onSendClick(Gifts gift);

        void onGiftSelectSend(Gifts gift, int orientation);
    }
}
