/*
 * Splits tabbed gift lists into fixed-size pages and feeds them to the pager's GiftListAdapter2.
 * Three structures stay aligned by page index: pageGifts (the gifts of each page), pageViews (an
 * inner GiftListAdapter per page, or a Stock marker for an empty stock tab) and the pager
 * adapter's items. Each TabGifts records its page range as startIndex (inclusive) and endIndex
 * (exclusive), which onTabClicked and onPageChanged use to map between tabs and pages. initAdapter
 * has to run before bindTabs, updateTabPages or resetPages, since they cast and use the pager's
 * adapter; selection and count updates walk pageGifts and push changed items into the matching
 * page adapter.
 */
package com.selterel.livecore.gift.giftlist;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;

import cn.calvavel.customtablayout.TabItem;

import com.selterel.livearch.layout.adapter.BaseRecyclerAdapter;
import com.selterel.livecore.R;
import com.selterel.livecore.domain.entity.gift.Gifts;
import com.selterel.livecore.domain.entity.gift.Stock;
import com.selterel.livecore.domain.entity.gift.TabGifts;
import com.selterel.livecore.gift.window.GiftPagerController;
import com.selterel.livecore.gift.window.WindowTheme;
import com.selterel.utils.log.Logger2;
import com.selterel.utils.common.ScreenUtil2;

import java.util.ArrayList;
import java.util.List;

public class GiftListPanel extends GiftPagerController {

    /** Columns and rows of a gift page: the full-width portrait panel, the landscape side panel (as the tga's gift pager). */
    private static final int[] PORTRAIT_GRID = {4, 2};
    /**
     * Index 0 is the column count and index 1 the row count, so a page holds 8 gifts in portrait
     * and 6 in landscape.
     */
    private static final int[] LANDSCAPE_GRID = {2, 3};

    private GiftListAdapter2 adapter = null;
    /**
     * pageGifts and pageViews are index-aligned: entry i of each describes pager page i.
     */
    private List<List<Gifts>> pageGifts = new ArrayList<>();
    private List<TabGifts> tabGifts;
    private List<Object> pageViews = new ArrayList<>();
    private PageChangeListener pageListener;


    public GiftListPanel(Context context) {
        super(context);
        setColors(PORTRAIT_GRID, LANDSCAPE_GRID);

    }

    /**
     * Splits the available list height evenly over the rows and returns half of each row's slack,
     * because the adapter's decoration applies the result to both top and bottom of every cell.
     * Example: 400px available, 2 rows and a 150px item give a 200px row, 50px slack and 25px
     * above and below each cell. In landscape the tab bar height is subtracted only while the tab
     * bar is visible.
     */
    private int computeVerticalSpacing(boolean portrait, int rows) {
        int allHeight;
        if (portrait) {
            allHeight = context.getResources().getDimensionPixelOffset(R.dimen.view_gift_list_height_without_tab)//礼物列表高度
                    - context.getResources().getDimensionPixelOffset(R.dimen.view_recharge_height)//充值高度
                    - ScreenUtil2.dip2px(context, 10.0F);//额外10dp
        } else {
            if (tabLayout != null && tabLayout.getVisibility() == View.VISIBLE) {
                allHeight = ScreenUtil2.getInstance().getScreenShortSide()//全屏高度
                        - context.getResources().getDimensionPixelOffset(R.dimen.view_recharge_landscape_height)//充值高度
                        - context.getResources().getDimensionPixelOffset(R.dimen.view_gift_tab_height)//tablayout高度
                        - ScreenUtil2.dip2px(context, 10.0F);//额外10dp
            } else {
                allHeight = ScreenUtil2.getInstance().getScreenShortSide()//全屏高度
                        - context.getResources().getDimensionPixelOffset(R.dimen.view_recharge_landscape_height)//充值高度
                        - ScreenUtil2.dip2px(context, 10.0F);//额外10dp
            }
        }
        int itemHeight = context.getResources().getDimensionPixelOffset(R.dimen.view_gift_item_height);
        int gridHeight = allHeight / rows;
        int spacing = gridHeight - itemHeight;
        // A row shorter than an item yields 0 rather than negative offsets.
        if (spacing < 0) {//itemHeight > 每行的高度
            spacing = 0;
        }
        return spacing / 2;
    }

    /**
     * Takes the width per column minus the item width and returns it whole, since the decoration
     * uses it only as a left offset. Portrait uses the screen's short side as the list width,
     * landscape a fixed dimension. Example: 1080px over 4 columns is 270px per column; a 240px
     * item leaves 30px.
     */
    private int computeHorizontalSpacing(boolean portrait, int spanCount) {
        int recyclerViewWidth = portrait ? ScreenUtil2.getInstance().getScreenShortSide()
                : context.getResources().getDimensionPixelOffset(R.dimen.view_gift_list_width);
        int itemWidth = context.getResources().getDimensionPixelOffset(R.dimen.view_gift_item_width);
        itemWidth = ScreenUtil2.getInstance().dip2px(itemWidth);
        int gridWidth = recyclerViewWidth / spanCount;
        int spacing = gridWidth - itemWidth;
        if (spacing < 0) {//itemWidth > 每行的宽度
            spacing = 0;
        }
        return spacing;
    }


    /**
     * Each page gets its own inner adapter; a click first marks that gift selected across all
     * pages through selectGift, then forwards the page adapter, position and gift to listAdapter.
     */
    private GiftListAdapter createPageView(List<Gifts> gifts) {
        final GiftListAdapter giftAdapter = new GiftListAdapter(context);
        giftAdapter.addItems(gifts);
        giftAdapter.setTheme(listener);
        giftAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<Gifts>() {
            @Override
            public void onItemClick(int position, Gifts item) {
                selectGift(item.getId());
                listAdapter.onGiftSelected(giftAdapter, position, item);
            }
        });
        return giftAdapter;
    }

    /**
     * Writes page pageIndex in place when it already exists, otherwise appends it, and does the
     * same for its new adapter in pageViews and the pager adapter so the three stay aligned.
     * Appending assumes pageIndex equals the current size; a larger index still lands at the end.
     */
    private void setPageGifts(int pageIndex, List<Gifts> giftList) {

        if (pageGifts.size() > pageIndex) {//page有数据，进行set

            pageGifts.set(pageIndex, giftList);
        } else {//page没有数据，进行add
            pageGifts.add(giftList);
        }
        GiftListAdapter adapter = createPageView(giftList);
        if (pageViews.size() > pageIndex) {
            pageViews.set(pageIndex, adapter);
            ((GiftListAdapter2) pager.getAdapter()).setItem(pageIndex, adapter);
        } else {
            pageViews.add(adapter);
            ((GiftListAdapter2) pager.getAdapter()).addItem(adapter);

        }
    }


    /**
     * 更新tab里面的数据
     *
     * @param tabGift
     */
    public TabGifts updateTabPages(boolean portrait, TabGifts tabGift, List<Gifts> tempList) {
        // Rebuilds one tab's pages in place from its stored startIndex: page k of the tab is
        // written at startIndex + k, pageIndex counts pages written, and endIndex becomes
        // startIndex + pageIndex. startIndex must already have been set, as bindTabs does.
        if (tabGift != null) {
            //假如页在数组中的index是 vpStartIndex ~ vpEndIndex
            int index = tabGift.getStartIndex();
            int pageIndex = 0;
            int[] gridArray = getColors(portrait);
            List<Gifts> pageGiftsTemp = new ArrayList<>();
            List<Gifts> _gifts = tempList;
            if (_gifts == null) {
                _gifts = new ArrayList<>();
            }

            // A stock tab with no gifts keeps a single page that shows the Stock header instead of
            // a grid.
            if (tabGift.isStock() && _gifts.size() == 0) {//这一个tab里面全部是特殊礼物
                //将这一页的数据替换成空数组
                pageGifts.set(index, new ArrayList<Gifts>());
                ((GiftListAdapter2) pager.getAdapter()).setItem(index, new Stock());
                pageIndex++;
                tabGift.setPageNum(1);
            } else {

                // Fewer gifts than a page holds fit on one page; an empty non-stock list also
                // takes this path and writes one empty page.
                if (_gifts.size() < (gridArray[0] * gridArray[1]) ) {
                    pageGiftsTemp.addAll(_gifts);
                    setPageGifts(pageIndex++ + index, pageGiftsTemp);
                } else {
                    // Example with 8 per page and 19 gifts: pages fill at i = 7 and i = 15, and
                    // the 3 left over are flushed at i = 18, giving pageIndex 3. When the count is
                    // an exact multiple, the first check empties the buffer, so the second adds no
                    // empty page.
                    for (int i = 0; i < _gifts.size(); i++) {
                        //分页，一页一页来看
                        pageGiftsTemp.add(_gifts.get(i));
                        if (pageGiftsTemp.size() == gridArray[0] * gridArray[1]) {

                            setPageGifts(pageIndex++ + index, pageGiftsTemp);
                            pageGiftsTemp = new ArrayList<>();
                        }
                        if (pageGiftsTemp.size() > 0 && i == _gifts.size() - 1) {
                            setPageGifts( pageIndex++ + index, pageGiftsTemp);
                            pageGiftsTemp = new ArrayList<>();
                        }
                    }

                    // This works out to index + pageIndex, so every page after this tab's new last
                    // page is removed, including pages of any later tabs.
                    int pageNum = pageGifts.size() - (pageGifts.size() - index - pageIndex);//去掉后面的页
                    if (pageNum < pageGifts.size()) {
                        for (int i = pageGifts.size() - 1; i >= pageNum; i--) {
                            pageGifts.remove(i);
                        }
                    }
                    // Removal runs from the end so earlier indices stay valid, and each pageViews
                    // entry is removed from the pager adapter at the same index.
                    int pageViewNum = pageViews.size() - (pageViews.size() - index - pageIndex);//去掉后面的页
                    if (pageViewNum < pageViews.size()) {
                        for (int i = pageViews.size() - 1; i >= pageViewNum; i--) {
                            pageViews.remove(i);
                            ((GiftListAdapter2) pager.getAdapter()).removeItem(i);
                        }
                    }

                }
                tabGift.setPageNum(pageIndex);
            }


            // The list stored back is a new empty list when tempList was null.
            tabGift.setGifts(_gifts);

            //记录滑动页的index
            tabGift.setEndIndex(index + pageIndex);
        }
        return tabGift;
    }

    /**
     * 设置数据，绑定UI
     *
     * @param gifts
     * @return 各page的adapter
     */
    public List<Object> bindTabs(boolean portrait, List<TabGifts> gifts) {
        // Rebuilds every page from scratch: clears both page lists, pages each tab's gifts,
        // assigns start, end and tab indexes, fills the tab titles, then creates one page view per
        // page and hands them to the pager adapter with spacing for the current orientation.
        this.tabGifts = gifts;
        pageGifts.clear();
        pageViews.clear();
        final int[] gridArray = getColors(portrait);
        List<Gifts> pageGiftsTemp = new ArrayList<>();
        if (gifts != null) {
            // tabIndex advances only after a tab that has gifts, while the page indexes advance by
            // each tab's page count.
            int tabIndex = 0;
            int vpStartIndex = 0;//开始页的index
            int vpEndIndex = 0;//结束页的index
            int lastPageNum = 0;//上一个gift的总页数
            //遍历每个tab,找到每个tab中包含的每个page下面要展示的礼物，设置每个page的gifts数据
            for (int j = 0; j < gifts.size(); j++) {
                int pageIndex = 0;
                TabGifts tabGift = gifts.get(j);
                List<Gifts> _gifts = tabGift.getGifts();
                if (_gifts == null) {
                    _gifts = new ArrayList<>();
                }
                // The empty page added here becomes a Stock marker when page views are built
                // below.
                if (tabGift.isStock() && _gifts.size() == 0) {
                    pageGifts.add(new ArrayList<Gifts>());
                    pageIndex++;
                    tabGift.setPageNum(1);
                } else {

                    // A non-stock tab with no gifts adds no page and its page count is not set
                    // here, so its start and end indexes are equal and no pager position maps to
                    // it.
                    if (_gifts.size() > 0) {
                        if (_gifts.size() < (gridArray[0] * gridArray[1])) {
                            pageGiftsTemp.addAll(_gifts);
                            pageIndex++;
                            pageGifts.add(pageGiftsTemp);
                            pageGiftsTemp = new ArrayList<>();
                        } else {
                            for (int i = 0; i < _gifts.size(); i++) {
                                //分页，一页一页来看
                                pageGiftsTemp.add(_gifts.get(i));
                                if (pageGiftsTemp.size() == gridArray[0] * gridArray[1]) {
                                    pageIndex++;
                                    pageGifts.add(pageGiftsTemp);
                                    pageGiftsTemp = new ArrayList<>();
                                }
                                if (pageGiftsTemp.size() > 0 && i == _gifts.size() - 1) {
                                    pageIndex++;
                                    pageGifts.add(pageGiftsTemp);
                                    pageGiftsTemp = new ArrayList<>();
                                }
                            }
                        }


                        //设置每个tab总共有多少页
                        if (lastPageNum == 0) {
                            // The difference between the current page count and the count after
                            // the previous tab is this tab's share; e.g. 3 pages before and 5 now
                            // gives 2.
                            tabGift.setPageNum(pageGifts.size());
                        } else {
                            tabGift.setPageNum(pageGifts.size() - lastPageNum);
                        }
                    }
                }
                tabGift.setTabIndex(tabIndex);
                tabGift.setStartIndex(vpStartIndex);
                //记录滑动页的index
                vpEndIndex += pageIndex;
                tabGift.setEndIndex(vpEndIndex);
                Logger2.log(">>>--" + tabGift.getName() + "  vpStartIndex: " + tabGift.getStartIndex() + "  vpEndIndex: " + tabGift.getEndIndex() + "  tabIndex: " + tabGift.getTabIndex());
                Logger2.log(">>>--" + tabGift.getName() + "  pageNum: " + tabGift.getPageNum());

                // The next tab's pages begin where this tab's end.
                vpStartIndex = vpEndIndex;
                lastPageNum = pageGifts.size();
                if (_gifts.size() > 0) {
                    tabIndex++;
                }

            }
            // A title is kept only for a named tab whose gift list is non-null and either has
            // gifts or belongs to a stock tab.
            if (tabLayout != null) {
                List<String> titles = new ArrayList<>();
                for (TabGifts tabGift : gifts) {
                    if (tabGift != null && !TextUtils.isEmpty(tabGift.getName()) && tabGift.getGifts() != null && (tabGift.getGifts().size() > 0 || tabGift.isStock())) {
                        titles.add(tabGift.getName());
                    }
                }
                if (titles.size() > 0) {
                    tabLayout.setData(titles);
                    //最多显示5个
                    int defalutTabNum = portrait ? 5 : 3;
                    if (titles.size() <= defalutTabNum) {
                        tabLayout.setVisibleTabCount(titles.size());
                    } else {
                        tabLayout.setVisibleTabCount(defalutTabNum);
                    }


                }
            }
        }
        if (pager != null && pager.getAdapter() != null) {
            pager.smoothScrollToPosition(0);
        }

        // The indicator reflects the first tab: hidden when it has a single page, otherwise sized
        // to its page count with page 0 selected.
        if (pageIndicator != null && tabGifts != null && tabGifts.size() > 0) {
            TabGifts tabGift = tabGifts.get(0);
            if (tabGift != null && tabGift.getPageNum() >= 1) {
                if (tabGift.getPageNum() == 1) {
                    pageIndicator.setVisibility(View.INVISIBLE);
                } else {
                    pageIndicator.setVisibility(View.VISIBLE);
                    pageIndicator.setPageCount(tabGift.getPageNum());
                    pageIndicator.setSelectedPage(0);
                }
            }
        }
        // Empty page lists become Stock markers, which GiftListAdapter2 renders as the stock
        // header; every other page gets a new inner adapter.
        for (int i = 0; i < pageGifts.size(); i++) {
            if (pageGifts.get(i) != null && pageGifts.get(i).size() == 0) {
                pageViews.add(new Stock());
            } else {
                pageViews.add(createPageView(pageGifts.get(i)));
            }

        }
        tabLayout.setVisibilityByDataAndPortrait(View.VISIBLE);
        ((GiftListAdapter2) pager.getAdapter()).updateLayout(pageViews, computeVerticalSpacing(portrait, gridArray[1]), computeHorizontalSpacing(portrait, gridArray[0]), gridArray[0]);

        return pageViews;
    }

    /**
     * Without a pager nothing is created.
     */
    public void initAdapter() {

        if (pager != null) {
            adapter = new GiftListAdapter2(context);
            pager.setAdapter(adapter);
        }

    }

    /**
     * Empty effect ids and null animations are ignored; others go into GiftListAdapter's static
     * cache.
     */
    public void playAnimation(AnimationDrawable anim, String effectId) {

        if (TextUtils.isEmpty(effectId) || anim == null) {
            return;
        }
        GiftListAdapter.cacheAnimation(anim, effectId);

    }

    /**
     * Marks the gift with the given id selected and clears every other selected gift, refreshing
     * only entries whose flag changed. An id that no gift has, as with the -1 passed from
     * onPageChanged, clears all selection.
     */
    public void selectGift(int id) {
        for (int i = 0; i < pageGifts.size(); i++) {
            for (int j = 0; j < pageGifts.get(i).size(); j++) {
                Gifts item = pageGifts.get(i).get(j);
                if (item.getId() == id) {
                    if (!item.isSelect()) {

                        pageGifts.get(i).get(j).setSelect(true);
                        // Stock pages have no inner adapter, so only GiftListAdapter pages are
                        // refreshed.
                        if (pageViews.get(i) instanceof GiftListAdapter) {
                            ((GiftListAdapter) pageViews.get(i)).replaceItem(item, pageGifts.get(i).get(j));

                        }
                    }
                } else {
                    if (item.isSelect()) {
                        pageGifts.get(i).get(j).setSelect(false);
                        if (pageViews.get(i) instanceof GiftListAdapter) {
                            ((GiftListAdapter) pageViews.get(i)).replaceItem(item, pageGifts.get(i).get(j));
                        }
                    }
                }
            }
        }

    }


    @Override
    public void onTabClicked(TabItem tab, int position) {
        // Scrolls to the first page of the tab at that position; positions past the tab list are
        // ignored.
        if (tabGifts != null && tabGifts.size() > position) {
            int vpStartIndex = tabGifts.get(position).getStartIndex();
            pager.smoothScrollToPosition(vpStartIndex);
        }
    }

    @Override
    public void onPageChanged(int position, int offset) {
        // Finds the first tab whose startIndex to endIndex range contains offset, clears
        // selection, notifies pageListener, highlights the tab and points the indicator at the
        // page within it. Example: a tab covering pages 3 to 5 (end 6) and offset 4 select
        // indicator page 1 of 3. Tabs with no pages have equal indexes and never match.
        if (tabGifts != null) {
            for (TabGifts tabGift : tabGifts) {
                if (tabGift != null) {
                    int vpStartIndex = tabGift.getStartIndex();
                    int vpEndIndex = tabGift.getEndIndex();
                    if (offset >= vpStartIndex && offset < vpEndIndex) {
                        selectGift(-1);
                        if (pageListener != null) {
                            pageListener.onPageChanged(position, offset);
                        }
                        if (tabLayout != null) {
                            int tabIndex = tabGift.getTabIndex();
                            Logger2.log(">>>--name: " + tabGift.getName() + "  tabIndex: " + tabIndex);
                            tabLayout.setCurrentItem(tabIndex);
                        }
                        int pageSum = tabGift.getPageNum();
                        if (pageIndicator != null) {
                            if (pageSum > 1 && pageIndicator != null) {
                                pageIndicator.setVisibility(View.VISIBLE);
                                pageIndicator.setPageCount(pageSum);
                            } else {
                                pageIndicator.setVisibility(View.INVISIBLE);
                            }
                            pageIndicator.setSelectedPage(offset - vpStartIndex);
                        }
                        break;
                    }
                }
            }
        }


    }


    /**
     * 更新礼物的免费、库存和聚合数量
     *
     * @param gifts
     */
    public void updateGift(Gifts gifts) {
        // Copies counts onto every page entry with the same id, each only when the entry's own
        // state allows it: the free count when the current one is not negative, the stock count
        // when the current one is above 0, the polymer count when the entry is a polymer gift.
        if (gifts != null) {

            for (int i = 0; i < pageGifts.size(); i++) {
                for (int j = 0; j < pageGifts.get(i).size(); j++) {
                    Gifts item = pageGifts.get(i).get(j);
                    if (pageGifts.get(i).get(j).getId() == gifts.getId()) {
                        if (pageGifts.get(i).get(j).getFreeGiftNum() >= 0) {
                            pageGifts.get(i).get(j).setFreeGiftNum(gifts.getFreeGiftNum());
                        }
                        if (pageGifts.get(i).get(j).getStockGiftNum() > 0) {
                            pageGifts.get(i).get(j).setStockGiftNum(gifts.getStockGiftNum());
                        }
                        if (pageGifts.get(i).get(j).isPolymer()) {
                            pageGifts.get(i).get(j).setPolymerActualCount(gifts.getPolymerActualCount());
                        }
                        if (pageViews.get(i) instanceof GiftListAdapter) {
                            ((GiftListAdapter) pageViews.get(i)).replaceItem(item, pageGifts.get(i).get(j));

                        }

                    }
                }
            }


        }
    }


    public void setPageListener(PageChangeListener listener) {
        pageListener = listener;
    }

    /**
     * 切换主题
     *
     * @param giftWindow 礼物窗口
     */
    @Override
    public void setListener(WindowTheme giftWindow) {
        // super.setListener runs first; the pager adapter, once created, then gets listener as its
        // theme.
        super.setListener(giftWindow);
        if (adapter != null) {
            adapter.setGiftWindow(listener);
        }
    }

    /**
     * Scrolls to page 0 and removes the pager adapter's items from the last index down, one per
     * pageViews entry; pageGifts and pageViews themselves are kept.
     */
    public void resetPages() {
        if (pager != null && pager.getAdapter() != null) {
            pager.smoothScrollToPosition(0);
            for (int i = pageViews.size() - 1; i >= 0; i--) {
                ((GiftListAdapter2) pager.getAdapter()).removeItem(i);
            }
        }
    }

    /**
     * Clears GiftListAdapter's static animation cache.
     */
    public void release() {
        GiftListAdapter.clearAnimationCache();
        pageIndex = 0;
    }


    /**
     * Receives the pager's position and offset whenever the offset falls inside a tab's page
     * range.
     */
    public interface PageChangeListener {
        void onPageChanged(int position, int offset);
    }


}
