/*
 * Abstract base that wires a horizontal RecyclerViewPager, a GiftStripPagerTabLayout and a
 * PageIndicatorView, so subclasses only decide how page changes and tab clicks map onto each
 * other. setupPager installs a page listener that runs three steps in order: it forwards to the
 * optional pageChangeListener, records currentPage, and only then calls the abstract
 * onPageChanged. That last call happens only after both setupTabLayout and setupPageIndicator have
 * stored their views. Tab clicks go straight to the abstract onTabClicked. tabPositions is stored
 * for subclasses and is not read here.
 */
package com.selterel.tga.clean.commonlive.giftwindow;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

import cn.calvavel.customtablayout.GiftStripPagerTabLayout;
import cn.calvavel.customtablayout.TabItem;

import com.selterel.tga.R;
import com.selterel.tga.clean.view.giftlistview.GiftItemAdapter;
import com.selterel.tga.clean.view.giftlistview.PageIndicatorView;
import com.selterel.utils.log.Logger2;
import com.selterel.views.recycler.adapter.BaseAdapter2;
import com.selterel.views.recyclerviewpager.RecyclerViewPager;

public abstract class GiftPagerController {
    protected RecyclerViewPager pagerView;
    protected RecyclerViewPager.OnPageChangedListener pageChangeListener;
    /**
     * Last page reported by the pager and never negative; it stays 0 until the first page change.
     */
    protected int currentPage = 0;
    protected Context context;
    protected BaseAdapter2.ViewBinder viewAdapter;
    protected GiftStripPagerTabLayout tabLayout;
    protected PageIndicatorView pageIndicator;
    protected int[] tabPositions;

    public GiftPagerController(Context context) {
        this.context = context;
    }

    public RecyclerViewPager setupPager(RecyclerViewPager pagerView) {
        this.pagerView = pagerView;
        pagerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        pagerView.setHasFixedSize(true);
        pagerView.setLongClickable(true);
        pagerView.setInertia(true);
        pagerView.addOnPageChangedListener(new RecyclerViewPager.OnPageChangedListener() {
            @Override
            public void onPageChanged(int oldPosition, int newPosition) {
                Logger2.debug(">>>--newPosition: " + newPosition);
                if (pageChangeListener != null) {
                    pageChangeListener.onPageChanged(oldPosition, newPosition);
                }
                // A negative position such as -1 is clamped to 0, so currentPage stays usable as
                // an index.
                currentPage = newPosition > 0 ? newPosition : 0;
                // Subclasses are not notified until both the tab strip and the indicator are set,
                // so their onPageChanged can use both without null checks.
                if (tabLayout != null && pageIndicator != null) {
                    GiftPagerController.this.onPageChanged(oldPosition, newPosition);
                }
            }
        });

        // Posted to the pager's message queue, so the static adapter flag is switched on after the
        // current UI work finishes rather than in the middle of pager setup.
        pagerView.post(new Runnable() {
            @Override
            public void run() {
                GiftItemAdapter.setAnimationEnabled(true);
            }
        });
        return pagerView;
    }

    public abstract void onPageChanged(int oldPosition, int newPosition);

    public void setupTabLayout(GiftStripPagerTabLayout tabLayout) {
        this.tabLayout = tabLayout;
        this.tabLayout.setOnTabClickListener(new GiftStripPagerTabLayout.OnTabClickListener() {
            @Override
            public void onTabClick(TabItem tab, int position) {
                GiftPagerController.this.onTabClicked(tab, position);
            }
        });
    }

    public abstract void onTabClicked(TabItem tab, int position);

    public void setupPageIndicator(PageIndicatorView pageIndicator) {
        // The dot drawables are applied before the view is stored, so the indicator is styled
        // before any page change can reach a subclass.
        pageIndicator.setDotDrawables(R.drawable.shape_dot_orange, R.drawable.shape_dot_gray);
        this.pageIndicator = pageIndicator;
    }

    public void setTabPositions(int[] tabPositions) {
        this.tabPositions = tabPositions;
    }
}
