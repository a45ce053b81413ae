/*
 * Splits each gift category into fixed-size grid pages for a horizontally paged RecyclerView, and
 * keeps the category tabs, page dots and gift selection in step with it. layoutPages rebuilds the
 * parallel pages and pageAdapters lists and records on each TabGifts its half-open range of pager
 * positions. It then fills the tab strip and indicator and hands the page adapters and computed
 * spacing to the GiftPagesAdapter installed by initPagesAdapter. Page changes and tab clicks from
 * the base class are mapped between pager positions and tabs through those stored ranges.
 */
package com.selterel.gift.giftlistview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;

import cn.calvavel.customtablayout.TabItem;

import com.selterel.utils.common.ScreenUtil2;
import com.selterel.basecomponent.adapter.listener.OnItemClickCallback;
import com.selterel.gift.data.model.Gifts;
import com.selterel.gift.data.model.TabGifts;
import com.selterel.tga.R;
import com.selterel.utils.log.Logger2;

import java.util.ArrayList;
import java.util.List;

public class GiftListView2 extends GiftListViewBase {
    /**
     * Index 0 is the column count and index 1 the row count, so a portrait page holds 4 x 2 = 8
     * gifts and a landscape page 2 x 3 = 6.
     */
    private static final int[] defaultPortraitSpans = {4, 2};
    private static final int[] defaultLandscapeSpans = {2, 3};
    private List<TabGifts> tabGifts;
    private GiftPagesAdapter pagesAdapter = null;
    /**
     * Page i here is shown by pageAdapters.get(i); layoutPages rebuilds both together, and
     * selectGiftById and updateGift rely on that pairing.
     */
    private List<List<Gifts>> pages = new ArrayList<>();
    private List<GiftItemAdapter> pageAdapters = new ArrayList<>();

    public GiftListView2(Context context) {
        super(context);
        setSpans(defaultPortraitSpans, defaultLandscapeSpans);
    }

    /**
     * Returns the gap above and below each cell so the rows fill the height left for the grid,
     * after the recharge bar, the tab bar where it applies, and 10dp are taken off. The per-row
     * slot minus the item height is clamped at 0 and halved because GiftPagesAdapter applies it to
     * both top and bottom: 400px over 2 rows with 150px items gives (200 - 150) / 2 = 25.
     */
    private int calcVerticalSpacing(boolean isPortrait, int row) {
        int recyclerViewHeight;


        if (isPortrait) {
            recyclerViewHeight = context.getResources().getDimensionPixelOffset(R.dimen
                    .view_gift_list_height_sdk) - context.getResources().getDimensionPixelOffset(R
                    .dimen.view_recharge_height) - context.getResources().getDimensionPixelOffset(R
                    .dimen.view_gift_tab_height) - ScreenUtil2.dip2px(context, 10);
        } else if (tabLayout != null && tabLayout.getVisibility() == View.VISIBLE) {
            recyclerViewHeight = ScreenUtil2.getInstance().getScreenWidth() - context.getResources()
                    .getDimensionPixelOffset(R.dimen.view_recharge_height) - context.getResources
                            ().getDimensionPixelOffset(R.dimen.view_gift_tab_height)
                    - ScreenUtil2.dip2px(context, 10);
        } else {

            recyclerViewHeight = ScreenUtil2.getInstance().getScreenWidth() - context.getResources()
                    .getDimensionPixelOffset(R.dimen.view_recharge_height) - ScreenUtil2.dip2px
                    (context, 10);
        }
        int itemHeight = context.getResources().getDimensionPixelOffset(R.dimen
                .view_gift_item_height);
        int spacing = recyclerViewHeight / row - itemHeight;
        if (spacing < 0) spacing = 0;
        return spacing / 2;
    }

    private GiftItemAdapter createPageAdapter(List<Gifts> pageGifts, GridLayoutManager
            layoutManager) {
        final GiftItemAdapter adapter = new GiftItemAdapter(context, layoutManager);
        adapter.setGifts(pageGifts);
        adapter.setTextColors(itemSizes);
        adapter.setOnItemClickCallback(new OnItemClickCallback<Gifts>() {
            @Override
            public void onItemClick(int position, Gifts o) {
                // Selection across all pages is updated before the outside listener runs;
                // itemClickListener must have been set by then.
                selectGiftById(o.getId());
                itemClickListener.onItemClick(adapter, position, o);
            }
        });
        return adapter;
    }

    /**
     * Returns the left offset for each cell, which is the width per column minus the item width,
     * clamped at 0: 1080px over 4 columns with 200px items gives 270 - 200 = 70.
     */
    private int calcHorizontalSpacing(boolean isPortrait, int col) {
        int recyclerViewWidth;
        if (isPortrait) {
            recyclerViewWidth = ScreenUtil2.getInstance().getScreenWidth();
        } else {
            recyclerViewWidth = context.getResources().getDimensionPixelOffset(R.dimen
                    .view_gift_list_width);
        }
        int itemWidth = context.getResources().getDimensionPixelOffset(R.dimen.view_gift_item_width);
        itemWidth = ScreenUtil2.getInstance().dip2px(itemWidth);
        int spacing = recyclerViewWidth / col - itemWidth;
        if (spacing < 0) spacing = 0;
        return spacing;
    }

    /**
     * Rebuilds all pages from the tabs and returns the new page adapters, also pushed into the
     * pager's adapter. setPager, setTabLayout and initPagesAdapter must run first, since the end
     * of this method uses the tab layout and casts the pager's adapter to GiftPagesAdapter. A null
     * tabs list yields an empty pager.
     */
    public List<GiftItemAdapter> layoutPages(boolean isPortrait, List<TabGifts> tabs) {
        tabGifts = tabs;
        this.pages.clear();
        this.pageAdapters.clear();
        int[] spans = getSpans(isPortrait);
        List<Gifts> pageGifts = new ArrayList<>();
        if (tabs != null) {
            int vpStartIndex = 0;
            int tempSize = 0;
            for (int indexTab = 0; indexTab < tabs.size(); indexTab++) {
                TabGifts tab = tabs.get(indexTab);
                List<Gifts> gifts = tab.getGifts();
                // 按分类分页，每个分类从新的一页开始
                int pageCount;
                // A tab with fewer gifts than a page holds, even none, still gets exactly one page
                // of its own; each tab's gift list must be non-null here.
                if (gifts.size() < spans[0] * spans[1]) {
                    pageGifts.addAll(gifts);
                    pages.add(pageGifts);
                    pageCount = 1;
                    pageGifts = new ArrayList<>();
                } else {
                    pageCount = 0;
                    // Full pages are added as they fill and the remainder becomes a short last
                    // page: 19 gifts at 8 per page give 8, 8 and 3, while exactly 16 give two
                    // pages because the buffer is already empty after the last gift.
                    for (int indexGift = 0; indexGift < gifts.size(); indexGift++) {
                        pageGifts.add(gifts.get(indexGift));
                        if (pageGifts.size() == spans[0] * spans[1]) {
                            pages.add(pageGifts);
                            pageCount++;
                            pageGifts = new ArrayList<>();
                        }
                        if (pageGifts.size() > 0 && indexGift == gifts.size() - 1) {
                            pages.add(pageGifts);
                            pageCount++;
                            pageGifts = new ArrayList<>();
                        }
                    }
                }
                // tempSize is the page total after the previous tab, so the difference is this
                // tab's page count; it is 0 only before the first tab, as every tab adds a page.
                if (tempSize == 0) {
                    tab.setPageNum(pages.size());
                } else {
                    tab.setPageNum(pages.size() - tempSize);
                }
                tab.setTabIndex(indexTab);
                // The tab owns positions from start to end minus one: tabs with 5 and 19 gifts in
                // portrait get [0,1) and [1,4).
                tab.setStartIndex(vpStartIndex);
                tab.setEndIndex(vpStartIndex + pageCount);
                Logger2.log(">>>--" + tab.getName() + "  vpStartIndex: " + tab.getStartIndex() + "" +
                        "  vpEndIndex: " + tab.getEndIndex() + "  tabIndex: " + tab.getTabIndex());
                Logger2.log(">>>--" + tab.getName() + "  pageNum: " + tab.getPageNum());
                vpStartIndex += pageCount;
                tempSize = pages.size();
            }
            if (tabLayout != null) {
                List<String> names = new ArrayList<>();

                for (TabGifts tabGift : tabs) {
                    if (tabGift == null || TextUtils.isEmpty(tabGift.getName()) || tabGift
                            .getGifts() == null ||
                            tabGift.getGifts().size() <= 0) {
                        continue;
                    }
                    names.add(tabGift.getName());
                }
                if (names.size() > 0) {
                    tabLayout.setData(names);
                    int visibleTabCount;
                    // At most 5 tabs show at once in portrait and 3 in landscape, fewer if there
                    // are fewer names.
                    if (isPortrait) {
                        visibleTabCount = 5;
                    } else {
                        visibleTabCount = 3;
                    }
                    if (names.size() <= visibleTabCount) {
                        tabLayout.setVisibleTabCount(names.size());
                    } else {
                        tabLayout.setVisibleTabCount(visibleTabCount);
                    }

                }

            }

        }
        if (pager != null && pager.getAdapter() != null) {
            pager.smoothScrollToPosition(0);
        }
        if (pageIndicator != null) {

            // The indicator starts out describing the first tab: hidden for a single page,
            // otherwise showing its page count with the first dot selected.
            if (tabGifts != null && tabGifts.size() > 0) {
                TabGifts tab = tabGifts.get(0);
                if (tab != null && tab.getPageNum() >= 1) {
                    if (tab.getPageNum() == 1) {
                        pageIndicator.setVisibility(View.INVISIBLE);
                    } else {
                        pageIndicator.setVisibility(View.VISIBLE);
                        pageIndicator.setPageCount(tab.getPageNum());
                        pageIndicator.setSelectedPage(0);
                    }
                }
            }
        }
        GridLayoutManager layoutManager = new GridLayoutManager(context, spans[0]);
        for (List<Gifts> pageGift : pages) {

            pageAdapters.add(createPageAdapter(pageGift, layoutManager));
        }
        tabLayout.setVisibilityByDataAndPortrait(0);
        ((GiftPagesAdapter) pager.getAdapter()).setPages(pageAdapters, calcVerticalSpacing
                (isPortrait, spans[1]), calcHorizontalSpacing(isPortrait, spans[0]), spans[0]);
        return pageAdapters;
    }

    /**
     * Does nothing without a pager; layoutPages later reads this adapter back from the pager.
     */
    public void initPagesAdapter() {
        if (pager != null) {
            pagesAdapter = new GiftPagesAdapter(context);
            pager.setAdapter(pagesAdapter);
        }
    }

    /**
     * Selects every gift with the id and deselects all others across all pages, refreshing only
     * the items whose flag changed.
     */
    public void selectGiftById(int giftId) {
        for (int i = 0; i < pages.size(); i++) {
            for (int j = 0; j < pages.get(i).size(); j++) {
                Gifts gifts = pages.get(i).get(j);
                if (gifts.getId() == giftId) {
                    if (!gifts.isSelect()) {
                        pages.get(i).get(j).setSelect(true);
                        pageAdapters.get(i).refreshItem(gifts, pages.get(i).get(j));
                    }
                } else {
                    if (gifts.isSelect()) {
                        pages.get(i).get(j).setSelect(false);
                        pageAdapters.get(i).refreshItem(gifts, pages.get(i).get(j));
                    }
                }
            }
        }
    }

    /**
     * Finds the first tab whose range holds newPosition, highlights it in the strip and shows the
     * offset within that tab: position 2 in a tab spanning [1,4) selects dot 1 of 3. A position
     * outside every range changes nothing.
     */
    @Override
    public void onPageChanged(int oldPosition, int newPosition) {
        if (tabGifts == null) {
            return;
        }
        for (TabGifts tab : tabGifts) {
            if (tab == null) {
                continue;
            }
            int vpStartIndex = tab.getStartIndex();
            int vpEndIndex = tab.getEndIndex();
            if (newPosition >= vpStartIndex && newPosition < vpEndIndex) {
                int tabIndex = tab.getTabIndex();
                Logger2.log(">>>--name: " + tab.getName() + "  tabIndex: " + tabIndex);
                tabLayout.setCurrentItem(tabIndex);


                int pageNum = tab.getPageNum();
                if (pageNum > 1 && pageIndicator != null) {//分页数大于1时显示指示器
                    pageIndicator.setVisibility(View.VISIBLE);
                    pageIndicator.setPageCount(pageNum);
                } else {
                    pageIndicator.setVisibility(View.INVISIBLE);
                }
                if (pageIndicator != null) {
                    pageIndicator.setSelectedPage(newPosition - vpStartIndex);
                }

                return;
            }
        }
    }

    public void startAnimationDrawable(AnimationDrawable animationDrawable, String key) {
        if (!TextUtils.isEmpty(key) && animationDrawable != null) {
            GiftItemAdapter.cacheAnimation(animationDrawable, key);
        }
    }


    /**
     * Scrolls to the first page of the tab at the clicked strip position, used directly as a
     * tabGifts index; out-of-range positions are ignored.
     */
    @Override
    public void onTabClick(TabItem tabItem, int position) {
        if (tabGifts != null && tabGifts.size() > position) {
            int index = tabGifts.get(position).getStartIndex();
            pager.smoothScrollToPosition(index);
        }

    }

    /**
     * Only the free-gift count is copied onto each stored entry with the same id; null is ignored.
     */
    public void updateGift(Gifts gifts) {
        if (gifts == null) {
            return;
        }

        for (int i = 0; i < pages.size(); i++) {
            for (int j = 0; j < pages.get(i).size(); j++) {
                Gifts g = pages.get(i).get(j);
                if (pages.get(i).get(j).getId() == gifts.getId()) {
                    pages.get(i).get(j).setFreeGiftNum(gifts.getFreeGiftNum());
                    pageAdapters.get(i).refreshItem(g, pages.get(i).get(j));
                }
            }
        }

    }


    /**
     * Clears the cache that GiftItemAdapter.cacheAnimation fills and zeroes the current page;
     * pages and tabs from the last layout stay in place.
     */
    public void reset() {
        GiftItemAdapter.clearCache();
        currentPage = 0;
    }
}
