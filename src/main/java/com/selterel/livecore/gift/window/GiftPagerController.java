/*
 * Wires a RecyclerViewPager, a tab strip and a page indicator to abstract page and tab callbacks,
 * and tracks the current page index for subclasses. Bind the pager first, because
 * getCurrentPageIndex reads it directly. Page changes reach onPageChanged only after both the tab
 * layout and the indicator are bound. Tab clicks reach onTabClicked as soon as the tab layout is
 * bound. The theme, the select listener and the color arrays are only stored here, for subclasses.
 */
package com.selterel.livecore.gift.window;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

import cn.calvavel.customtablayout.GiftStripPagerTabLayout;
import cn.calvavel.customtablayout.TabItem;

import com.selterel.livecore.R;
import com.selterel.livecore.gift.giftlist.GiftListAdapter;
import com.selterel.livecore.gift.giftlist.PageIndicatorView;
import com.selterel.views.recyclerviewpager.RecyclerViewPager;
import com.selterel.utils.log.Logger2;

public abstract class GiftPagerController {
    protected int pageIndex = 0;
    protected WindowTheme listener;
    protected GiftListAdapter.GiftSelectListener listAdapter;
    protected GiftStripPagerTabLayout tabLayout;
    protected Context context;
    protected PageIndicatorView pageIndicator;
    protected RecyclerViewPager pager;
    protected int[] lightColors;
    protected int[] darkColors;

    public GiftPagerController(Context context) {
        this.context = context;
    }

    public RecyclerViewPager bindPager(RecyclerViewPager pager) {
        this.pager = pager;
        pager.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        pager.setHasFixedSize(true);
        pager.setLongClickable(true);
        pager.setInertia(true);
        pager.addOnPageChangedListener(new RecyclerViewPager.OnPageChangedListener() {

            @Override
            public void onPageChanged(int prePage, int page) {
                // Negative pages are clamped, so page -1 is stored as 0. The index is updated even
                // when the forwarded callback is skipped.
                pageIndex = page > 0 ? page : 0;
                if (tabLayout != null && pageIndicator != null) {
                    GiftPagerController.this.onPageChanged(prePage, page);
                }
            }

        });
        // Item animations are enabled on a later main-thread message, after the current binding
        // work has finished.
        pager.post(new Runnable() {
            @Override
            public void run() {
                GiftListAdapter.setAnimationEnabled(true);
            }
        });
        return pager;
    }

    public abstract void onPageChanged(int prePosition, int position);

    public abstract void onTabClicked(TabItem tabItem, int oldPageIndex);

    public void bindTabLayout(GiftStripPagerTabLayout tabLayout) {
        this.tabLayout = tabLayout;
        this.tabLayout.setOnTabClickListener(new GiftStripPagerTabLayout.OnTabClickListener() {
            @Override
            public void onTabClick(TabItem tabItem, int previousPageIndex) {
                onTabClicked(tabItem, previousPageIndex);
            }
        });
    }


    public void bindPageIndicator(PageIndicatorView pageIndicator) {
        pageIndicator.setDotDrawables(R.drawable.shape_dot_orange, R.drawable.shape_dot_gray);
        this.pageIndicator = pageIndicator;
    }

    public void setListAdapter(GiftListAdapter.GiftSelectListener listAdapter) {
        this.listAdapter = listAdapter;
    }

    public void setListener(WindowTheme listener) {
        this.listener = listener;
    }

    public void setColors(int[] lightColors, int[] darkColors) {
        this.lightColors = lightColors;
        this.darkColors = darkColors;
    }

    public int[] getColors(boolean isLight) {
        int[] colors = isLight ? this.lightColors : this.darkColors;
        // Falls back to a fixed two-element array when the requested color set was never provided.
        return colors == null ? new int[]{4, 2} : colors;
    }

    public int getCurrentPageIndex() {
        // Throws if bindPager has not been called, since pager is dereferenced here for the log.
        Logger2.log("getCurPageIndex: " + pageIndex + "  ---getCurrentPosition: " + pager.getCurrentPosition());
        return pageIndex;
    }
}
