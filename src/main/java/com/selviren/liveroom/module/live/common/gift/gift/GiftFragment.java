/*
 * Shows one gift tab as a ViewPager of item grids with a row of indicator dots beneath it.
 * setGiftConfigs supplies the tab, and initView builds the pager only if it was called first.
 * initViewPager then creates a RoomGiftSubPagerAdapter over the tab's items, turns item clicks
 * into SelectedGiftRecord objects for the IGiftFragCallback, and rebuilds the dots.
 * setCurSelectGift keeps the grid's highlight in step with the selection held by the parent
 * GiftDialogFragment's presenter, and for inventory tabs also builds the pager lazily or shows the
 * empty view. Progress and inventory updates go to the adapter once it exists.
 */
package com.selviren.liveroom.module.live.common.gift.gift;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selterel.tga.R;
import com.selviren.liveroom.base.event.ServerErrorEvent;
import com.selviren.liveroom.base.ui.BaseFragment;
import com.selviren.liveroom.base.utils.Util;
import com.selviren.liveroom.chat.record.bean.GiftAbundantRecord;
import com.selviren.liveroom.module.live.common.gift.GiftDialogFragment;
import com.selviren.liveroom.module.live.common.gift.SelectedGiftRecord;
import com.selviren.liveroom.record.PolymerProgressRecord;
import com.selviren.liveroom.record.RoomGiftListRecord;
import com.selviren.liveroom.record.SendGiftResultInfo;

import java.util.List;

public class GiftFragment extends BaseFragment {
    private IGiftFragCallback mCallback;
    private ViewPager mViewPager;
    private View mIndicator;
    private ImageView[] mDots;
    private View emptyView;
    private boolean fullScreen = false;
    /**
     * Compared with SelectedGiftRecord.tabName to decide whether the parent's selection belongs to
     * this tab; stays empty until setGiftConfigs.
     */
    private String tabName = "";
    private RoomGiftListRecord.GiftTab giftTab;
    private RoomGiftSubPagerAdapter viewPagerAdapter;
    private boolean isInventory;
    private int index;

    /**
     * Kept so it can be reattached to every new adapter that initViewPager creates.
     */
    private RoomGiftSubPagerAdapter.OnPolymerCallBack onPolymerCallBack;

    public interface IGiftFragCallback {
        void onCallback(SelectedGiftRecord selectedGift);
    }

    @Override
    protected void handleServerErrorEvent(ServerErrorEvent event) {

    }

    @Override
    protected void initArgs() {
        // Missing arguments leave fullScreen and isInventory false and index 0; index, read from
        // the "classic" key, is passed unchanged to the adapter.
        if (getArguments() != null) {
            fullScreen = getArguments().getBoolean("fullScreen", false);
            isInventory = getArguments().getBoolean("isInventory", false);
            index = getArguments().getInt("classic", 0);
        }
    }

    @Override
    protected void initEvents() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int pagerPosition) {
                // Re-applies or clears the highlight for the newly shown page before moving the
                // selected dot.
                setCurSelectGift();
                refreshDots(pagerPosition);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void updatePolymerProgress(PolymerProgressRecord polymerProgressRecord) {
        // Both updates are dropped silently until a tab is set and the pager has been built.
        if (giftTab != null) {
            if (viewPagerAdapter != null) {
                viewPagerAdapter.changePolymerProgress(polymerProgressRecord);
            }
        }
    }

    public void updateSpecicalView(int pageIndex, int currentIndex, SendGiftResultInfo result) {
        if (giftTab != null) {
            if (viewPagerAdapter != null) {
                viewPagerAdapter.changeInVentory(pageIndex, currentIndex, result);
            }
        }
    }

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_room_gift_page, container, false);
        mViewPager = (ViewPager) view.findViewById(R.id.giftpage_viewpager);
        mIndicator = view.findViewById(R.id.giftpage_indicator);
        emptyView = view.findViewById(R.id.empty_text);

        // Without a tab the pager stays empty here; inventory tabs can still build it later
        // through setCurSelectGift.
        if (giftTab != null) {
            initViewPager();
        }
        return view;
    }

    @Override
    protected void loadDatas() {

    }

    @Override
    protected void onClick(View v, String tag) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Rebuilds the pager so the grid size is recomputed for the new orientation; a tab with no
        // items is left as is.
        if (giftTab != null) {
            if (giftTab.getItems() != null && giftTab.getItems().size() > 0) {
                initViewPager();
            }

        }
    }

    private void initViewPager() {
        int row = 2;
        int column;
        // Landscape uses one row and as many columns as quarter-screen-height cells fit across the
        // width, e.g. 1920 / (1080 / 4) = 1920 / 270 = 7 with integer division; portrait uses a
        // fixed 4 x 2 grid.
        if (isLandscape) {
            column = Util.getScreenWidth(getContext()) / (Util.getScreenHeight(getContext()) / 4);
            row = 1;
        } else {
            column = 4;
        }

        List<GiftAbundantRecord> items = giftTab.getItems();
        // A fresh adapter is built on each call, so any highlight set on the old one is lost until
        // setCurSelectGift runs again.
        viewPagerAdapter = new RoomGiftSubPagerAdapter(items, index, fullScreen, getActivity());
        if (onPolymerCallBack != null) {
            viewPagerAdapter.setOnPolymerCallBack(onPolymerCallBack);
        }
        viewPagerAdapter.setOnItemClickListener(new RoomGiftSubPagerAdapter.OnItemClickListener() {
            @Override
            public boolean onItemClickListener(GiftAbundantRecord record, int pageIndex, int position) {
                if (mCallback != null) {
                    SelectedGiftRecord selectedGift = new SelectedGiftRecord();
                    selectedGift.tabName = tabName;
                    selectedGift.pageIndex = pageIndex;
                    selectedGift.position = position;
                    selectedGift.gift = record;
                    mCallback.onCallback(selectedGift);
                }
                return false;
            }
        });
        viewPagerAdapter.setGridViewNum(column, row);
        mViewPager.setAdapter(viewPagerAdapter);

        ((ViewGroup) mIndicator).removeAllViews();
        // One dot per page, with the first one selected; the removeAllViews just above keeps
        // rebuilds from stacking old dots.
        int count = viewPagerAdapter.getCount();
        mDots = new ImageView[count];

        for (int i = 0; i < count; i++) {
            ImageView iv = new ImageView(getActivity());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int space = Util.dp2px(getContext(), 10);
            lp.setMargins(space, space, space, space);
            iv.setLayoutParams(lp);
            iv.setScaleType(ImageView.ScaleType.CENTER);
            iv.setImageResource(R.drawable.selector_gift_pager_indicator);
            iv.setSelected(i == 0);
            ((ViewGroup) mIndicator).addView(iv);
            mDots[i] = iv;
        }

        // INVISIBLE rather than GONE keeps the indicator's space when there is only one page.
        mIndicator.setVisibility(count > 1 ? View.VISIBLE : View.INVISIBLE);
    }

    private void refreshDots(int selectIndex) {
        // Page changes only arrive once an adapter is set, and initViewPager fills mDots in the
        // same pass, so the array is ready whenever this runs.
        for (int i = 0; i < mDots.length; i++) {
            mDots[i].setSelected(i == selectIndex);
        }
    }

    public void setCallback(IGiftFragCallback callback) {
        mCallback = callback;
    }

    public void setCurSelectGift() {
        // Inventory tabs build their pager here on the first call when items exist; with no items
        // the empty view replaces pager and indicator and no selection is applied.
        if (isInventory && viewPagerAdapter == null) {
            if (giftTab != null && giftTab.getItems() != null && giftTab.getItems().size() > 0) {
                emptyView.setVisibility(View.GONE);
                mIndicator.setVisibility(View.VISIBLE);
                mViewPager.setVisibility(View.VISIBLE);
                initViewPager();
            } else {
                emptyView.setVisibility(View.VISIBLE);
                mIndicator.setVisibility(View.GONE);
                mViewPager.setVisibility(View.GONE);
                return;
            }
        }
        int pagerPosition = mViewPager.getCurrentItem();
        // Assumes the parent fragment is a GiftDialogFragment; its presenter holds the selection
        // shared across tabs.
        SelectedGiftRecord selectRecord = ((GiftDialogFragment) getParentFragment()).presenter().getCurSelectedGift();
        // The highlight is restored only when the stored selection is on this tab and on the page
        // now showing; otherwise -1 clears it on that page.
        if (selectRecord != null && selectRecord.tabName.equals(tabName) && selectRecord.pageIndex == pagerPosition) {
            ((RoomGiftSubPagerAdapter) mViewPager.getAdapter()).setSelectedItem(pagerPosition, selectRecord.position);
        } else {
            if (mViewPager.getAdapter() != null) {
                ((RoomGiftSubPagerAdapter) mViewPager.getAdapter()).setSelectedItem(pagerPosition, -1);
            }
        }
    }

    public void setGiftConfigs(RoomGiftListRecord.GiftTab giftTab) {
        // giftTab must not be null, since its name is read at once; call this before the view is
        // created for initView to build the pager.
        this.giftTab = giftTab;
        tabName = giftTab.getName();
    }

    public void updateList(List<GiftAbundantRecord> mList) {
        if (giftTab != null) {
            // Replaces the tab's items and rebuilds pager and dots; ignored before setGiftConfigs.
            giftTab.setItems(mList);
            initViewPager();
        }
    }

    public void setOnPolymerCallBack(RoomGiftSubPagerAdapter.OnPolymerCallBack onPolymerCallBack) {
        this.onPolymerCallBack = onPolymerCallBack;
    }

}
