/*
 * Holds the pager, tab strip, page indicator and layout settings shared by gift list views, and
 * wires the widgets' events to the abstract onTabClick and onPageChanged. setPager and
 * setTabLayout must be called before those events can arrive; both install listeners that forward
 * to the subclass. Spans are kept per orientation, with {4, 2} used when none are set.
 */
package com.selterel.gift.giftlistview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

import cn.calvavel.customtablayout.GiftStripPagerTabLayout;
import cn.calvavel.customtablayout.TabItem;

import com.selterel.basecomponent.adapter.listener.OnItemClickListener;
import com.selterel.tga.R;
import com.selterel.utils.log.Logger2;
import com.selterel.livecore.gift.giftlist.PageIndicatorView;
import com.selterel.views.recyclerviewpager.RecyclerViewPager;

public abstract class GiftListViewBase {

    protected RecyclerViewPager pager;
    protected OnItemClickListener itemClickListener;
    protected RecyclerViewPager.OnPageChangedListener pageListener;
    protected int[] itemSizes;
    protected int[] portraitSpans;
    protected int[] landscapeSpans;
    protected GiftStripPagerTabLayout tabLayout;
    protected PageIndicatorView pageIndicator;
    protected Context context;
    /**
     * Last pager position reported, never below 0.
     */
    protected int currentPage = 0;

    public GiftListViewBase(Context context) {
        this.context = context;
    }

    public RecyclerViewPager setPager(RecyclerViewPager pager) {
        this.pager = pager;
        this.pager.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        this.pager.setHasFixedSize(true);
        this.pager.setLongClickable(true);
        // Each page change first reaches pageListener, then updates currentPage, and reaches the
        // subclass only when a page indicator is set.
        this.pager.addOnPageChangedListener(new RecyclerViewPager.OnPageChangedListener() {
            @Override
            public void onPageChanged(int oldPosition, int newPosition) {
                Logger2.log(">>>--newPosition: " + newPosition);
                if (pageListener != null) {
                    pageListener.onPageChanged(oldPosition, newPosition);
                }
                currentPage = newPosition > 0 ? newPosition : 0;
                if (pageIndicator != null) {
                    GiftListViewBase.this.onPageChanged(oldPosition, newPosition);
                }
            }
        });
        // Enabling item animation is posted to the pager's message queue, so it runs after work
        // already queued on the UI thread.
        pager.post(new Runnable() {
            @Override
            public void run() {
                GiftItemAdapter.setAnimationEnabled(true);
            }
        });
        return this.pager;
    }

    /**
     * tablayout 点击
     *
     * @param tabItem
     * @param position
     */
    public abstract void onTabClick(TabItem tabItem, int position);

    /**
     * recyclerViewpeger 页面改变回调
     *
     * @param oldPosition
     * @param newPosition
     */
    public abstract void onPageChanged(int oldPosition, int newPosition);

    public void setTabLayout(GiftStripPagerTabLayout tabLayout) {
        this.tabLayout = tabLayout;
        this.tabLayout.setOnTabClickListener(new GiftStripPagerTabLayout.OnTabClickListener() {
            @Override
            public void onTabClick(TabItem tabItem, int position) {
                GiftListViewBase.this.onTabClick(tabItem, position);
            }
        });
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setPageIndicator(PageIndicatorView pageIndicator) {
        pageIndicator.setDotDrawables(R.drawable.shape_dot_orange, R.drawable.shape_dot_gray);
        this.pageIndicator = pageIndicator;
    }

    public void setItemSizes(int[] itemSizes) {
        this.itemSizes = itemSizes;
    }

    public void setSpans(int[] portraitSpans, int[] landscapeSpans) {
        this.portraitSpans = portraitSpans;
        this.landscapeSpans = landscapeSpans;
    }

    /**
     * Index 0 is the column count and index 1 the row count; a missing array for the orientation
     * falls back to 4 columns by 2 rows.
     */
    public int[] getSpans(boolean isPortrait) {
        int[] spans = isPortrait ? portraitSpans : landscapeSpans;
        if (spans == null) {
            spans = new int[2];
            spans[0] = 4;
            spans[1] = 2;
        }
        return spans;
    }

    /**
     * Needs a pager set, since it is read for logging.
     */
    public int getCurPageIndex() {
        Logger2.log("getCurPageIndex: " + currentPage + "  ---getCurrentPosition: " + pager.getCurrentPosition());
        return currentPage;
    }
}
