/*
 * Splits the gifts of every tab into fixed-size pages, builds one GiftItemAdapter per page and
 * hands them to a GiftPagesAdapter shown by a horizontal RecyclerViewPager. Each TabGift is
 * stamped with its half-open range of pager positions, and that range ties the pager, the tab
 * strip and the page indicator together: page changes move the tab and dots, and tab clicks scroll
 * the pager. Callers bind the pager, tab layout and indicator and set the listeners before
 * loadGifts, which dereferences the pager and tab layout. Selection state lives on the Gifts
 * objects in pages, whose indices match pageAdapters one to one.
 */
package com.selterel.tga.clean.view.giftlistview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import cn.calvavel.customtablayout.GiftStripPagerTabLayout;
import cn.calvavel.customtablayout.TabItem;

import com.selterel.basedomain.entity.AllTabGifts;
import com.selterel.basedomain.entity.Gifts;
import com.selterel.basedomain.entity.clean.TabGift;
import com.selterel.tga.R;
import com.selterel.utils.common.ScreenUtil2;
import com.selterel.utils.log.Logger2;
import com.selterel.livecore.gift.giftlist.PageIndicatorView;
import com.selterel.views.recycler.adapter.BaseAdapter2;
import com.selterel.views.recyclerviewpager.RecyclerViewPager;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class GiftPagerController {
    /**
     * Columns then rows per page: 4 by 2 when horizontal and 2 by 3 otherwise, so a page holds 8
     * or 6 gifts.
     */
    private static final int[] wideSpanCounts = new int[]{4, 2};
    private static final int[] narrowSpanCounts = new int[]{2, 3};
    private Context context;
    /**
     * Gift lists per pager position, rebuilt by loadGifts; index i pairs with pageAdapters index
     * i.
     */
    private List<List<Gifts>> pages;
    private List<GiftItemAdapter> pageAdapters;
    private BaseAdapter2.ViewBinder selectListener;
    private RecyclerViewPager.OnPageChangedListener pageChangeListener;
    private GiftPagesAdapter pagesAdapter = null;
    private PageIndicatorView pageIndicator;
    private RecyclerViewPager pager;
    private GiftStripPagerTabLayout tabLayout;
    private AllTabGifts allTabGifts;
    private List<TabGift> tabGifts;
    private int[] itemSpacing;

    public GiftPagerController(Context context) {
        this.context = context;
        pages = new ArrayList<>();
        pageAdapters = new ArrayList<>();
        pagesAdapter = new GiftPagesAdapter(context);
    }

    /**
     * Returns the vertical gap placed above and below each item: the list height split among rows,
     * minus the item height, floored at zero, then halved. With a list height of 400 px, 2 rows
     * and an item height of 160 px, the result is (200 - 160) / 2 = 20 px. Horizontal mode always
     * deducts the tab strip height; otherwise it is deducted only while the strip is visible.
     */
    private int computeGridHeight(boolean horizontal, int rows) {
        int listHeight = 0;
        if (horizontal) {
            listHeight = context.getResources().getDimensionPixelOffset(R.dimen.view_gift_list_height)
                    - context.getResources().getDimensionPixelOffset(R.dimen.view_recharge_height)
                    - context.getResources().getDimensionPixelOffset(R.dimen.view_gift_tab_height)
                    - ScreenUtil2.dip2px(context, 10);
        } else {
            if (tabLayout != null && tabLayout.getVisibility() == View.VISIBLE) {
                listHeight = ScreenUtil2.getInstance().getScreenLongSide()
                        - context.getResources().getDimensionPixelOffset(R.dimen.view_recharge_height)//充值弹窗高度
                        - context.getResources().getDimensionPixelOffset(R.dimen.view_gift_tab_height)//礼物类目高度
                        - ScreenUtil2.dip2px(context, 10);
            } else {
                listHeight = ScreenUtil2.getInstance().getScreenLongSide()
                        - context.getResources().getDimensionPixelOffset(R.dimen.view_recharge_height)//充值弹窗高度
                        - ScreenUtil2.dip2px(context, 10);
            }
        }
        int itemHeight = context.getResources().getDimensionPixelOffset(R.dimen.view_gift_item_height);
        int dy = (listHeight / rows) - itemHeight;
        if (dy < 0) {
            dy = 0;
        }
        dy = dy / 2;
        return dy;
    }

    /**
     * The item listener first marks the tapped gift as the only selected one across all pages,
     * then passes the tap on to selectListener, which must be set before any tap.
     */
    private GiftItemAdapter createPageAdapter(final List<Gifts> gifts, GridLayoutManager layoutManager) {
        GiftItemAdapter adapter = new GiftItemAdapter(context, layoutManager);
        adapter.addAll(gifts);
        adapter.setExtraValues(itemSpacing);
        adapter.setOnItemDataListener(new BaseAdapter2.OnItemDataListener<Gifts>() {
            @Override
            public void onItemData(int position, Gifts data) {
                selectGift(data.getGiftId());
                selectListener.bind(adapter, position, data);
            }
        });
        return adapter;
    }

    private int[] getSpanCounts(boolean horizontal) {
        return horizontal ? wideSpanCounts : narrowSpanCounts;
    }

    /**
     * Returns the left offset per item: the column width split among columns, minus the item
     * width, floored at zero and not halved. With 1920 px, 4 columns and a 200 px item, each item
     * gets 480 - 200 = 280 px.
     */
    private int computeItemWidth(boolean horizontal, int columns) {
        int columnWidth = horizontal ? ScreenUtil2.getInstance().getScreenLongSide() : context.getResources().getDimensionPixelOffset(R.dimen.view_gift_list_width);
        int itemWidth = context.getResources().getDimensionPixelOffset(R.dimen.view_gift_item_width);
        int dx = (columnWidth / columns) - itemWidth;
        if (dx < 0) {
            dx = 0;
        }
        return dx;
    }

    /**
     * Attaches the shared pages adapter to a horizontal pager; must run before loadGifts, which
     * pushes pages through pager.getAdapter().
     */
    public RecyclerViewPager bindPager(RecyclerViewPager productPager) {
        this.pager = productPager;
        pager.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        pager.setAdapter(pagesAdapter);
        pager.setHasFixedSize(true);
        pager.setLongClickable(true);
        pager.addOnPageChangedListener(new RecyclerViewPager.OnPageChangedListener() {
            @Override
            public void onPageChanged(int oldPosition, int newPosition) {
                Logger2.debug(">>>--newPosition: " + newPosition);
                if (pageChangeListener != null) {
                    pageChangeListener.onPageChanged(oldPosition, newPosition);
                }
                if (tabLayout == null || pageIndicator == null || tabGifts == null) {
                    return;
                }
                for (TabGift tabGift : tabGifts) {
                    if (tabGift != null) {
                        int vpStartIndex = tabGift.getStartIndex();
                        int vpEndiIndex = tabGift.getEndIndex();
                        // Ranges are half-open: tabs of 19 and 5 gifts at 8 per page give [0,3)
                        // and [3,4), so position 3 selects the second tab.
                        if (newPosition >= vpStartIndex && newPosition < vpEndiIndex) {
                            int tabIndex = tabGift.getTabIndex();
                            Logger2.debug(">>>--name: " + tabGift.name + "  tabIndex: " + tabIndex);
                            tabLayout.setCurrentItem(tabIndex);
                            int pageNum = tabGift.getPageNum();
                            if (pageNum > 1 && pageIndicator != null) {
                                pageIndicator.setVisibility(View.VISIBLE);
                                pageIndicator.setPageCount(pageNum);
                            } else {
                                pageIndicator.setVisibility(View.INVISIBLE);
                            }
                            if (pageIndicator != null) {
                                // The dot index is the page's offset within its tab, so position 4
                                // in a tab starting at 3 selects dot 1.
                                pageIndicator.setSelectedPage(newPosition - vpStartIndex);
                            }
                            break;
                        }
                    }
                }
            }
        });
        // Posted so that animation turns on only after work already queued on the pager's thread;
        // it then stays on for all adapters.
        pager.post(new Runnable() {
            @Override
            public void run() {
                GiftItemAdapter.setAnimationEnabled(true);
            }
        });
        return pager;
    }

    /**
     * Rebuilds every page and adapter from scratch, stamps page ranges onto the TabGift objects,
     * refreshes the tabs and indicator, and returns the new adapters in pager order.
     */
    public List<GiftItemAdapter> loadGifts(boolean horizontal, AllTabGifts allTabGifts) {
        this.allTabGifts = allTabGifts;
        pages.clear();
        pageAdapters.clear();
        int[] spanCounts = getSpanCounts(horizontal);
        List<Gifts> carrier = new ArrayList<>();
        if (allTabGifts != null) {
            tabGifts = allTabGifts.getAllTabGifts();
            int vpStartIndex = 0;
            int rawPageCount, lastPageCount = 0;
            // split each tab's gifts into pages of columns * rows items
            for (int i = 0; i < tabGifts.size(); i++) {
                TabGift tabGift = tabGifts.get(i);
                List<Gifts> originalGifts = tabGift.getGiftses();
                rawPageCount = 0;
                // A tab with fewer gifts than a full page, including an empty tab, still gets
                // exactly one page, so every tab owns at least one pager position.
                if (originalGifts.size() < spanCounts[0] * spanCounts[1]) {
                    carrier.addAll(originalGifts);
                    pages.add(carrier);
                    rawPageCount++;
                    carrier = new ArrayList<>();
                } else {
                    for (int j = 0; j < originalGifts.size(); j++) {
                        carrier.add(originalGifts.get(j));
                        if (carrier.size() == spanCounts[0] * spanCounts[1]) {
                            pages.add(carrier);
                            rawPageCount++;
                            carrier = new ArrayList<>();
                        }
                        // Flushes the partial last page; when the count is an exact multiple,
                        // carrier is empty here and no empty page is added. 19 gifts at 8 per page
                        // give pages of 8, 8 and 3.
                        if (carrier.size() > 0 && j == originalGifts.size() - 1) {
                            pages.add(carrier);
                            rawPageCount++;
                            carrier = new ArrayList<>();
                        }
                    }
                }
                // Because every tab adds at least one page, lastPageCount is zero only for the
                // first tab, and both branches give the number of pages this tab added.
                if (lastPageCount == 0) {
                    tabGift.setpageNum(pages.size());
                } else {
                    tabGift.setpageNum(pages.size() - lastPageCount);
                }
                tabGift.setTabIndex(i);
                tabGift.setStartVpIndex(vpStartIndex);
                tabGift.setEndVpIndex(vpStartIndex + rawPageCount);
                Logger2.debug(">>>--" + tabGift.name + "  vpStartIndex: " + tabGift.getStartIndex() + "  vpEndIndex: " + tabGift.getEndIndex() + "  tabIndex: " + tabGift.getTabIndex());
                Logger2.debug(">>>--" + tabGift.name + "  pageNum: " + tabGift.getPageNum());
                vpStartIndex += rawPageCount;
                // Carrier is always empty at this point, so pages never mix gifts of two tabs.
                lastPageCount = pages.size();
            }
            if (tabLayout != null) {
                List<String> titles = allTabGifts.getAllTablist();
                if (titles != null && tabGifts.size() > 0) {
                    tabLayout.setData(titles);
                    // At most 5 tabs are visible at once when horizontal and 3 otherwise, or fewer
                    // when there are fewer titles.
                    if (horizontal) {
                        int visibleCount = 5;
                        if (titles.size() <= visibleCount)
                            tabLayout.setVisibleTabCount(titles.size());
                        else
                            tabLayout.setVisibleTabCount(visibleCount);
                    } else {
                        int visibleCount = 3;
                        if (titles.size() <= visibleCount)
                            tabLayout.setVisibleTabCount(titles.size());
                        else
                            tabLayout.setVisibleTabCount(visibleCount);
                    }
                }
            }
        }
        if (pager != null && pager.getAdapter() != null) {
            pager.smoothScrollToPosition(0);
        }
        // Matches the indicator to the first tab, since the pager is sent back to position 0 just
        // above.
        if (pageIndicator != null && tabGifts != null && tabGifts.size() > 0) {
            TabGift tabGift = tabGifts.get(0);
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
        // One grid manager with the column count is created and handed to every page adapter.
        GridLayoutManager manager = new GridLayoutManager(context, spanCounts[0]);
        for (List<Gifts> gift : pages) {
            pageAdapters.add(createPageAdapter(gift, manager));
        }
        tabLayout.setVisibilityByDataAndPortrait(0);
        ((GiftPagesAdapter) pager.getAdapter()).updatePages(pageAdapters, computeGridHeight(horizontal, spanCounts[1]), computeItemWidth(horizontal, spanCounts[0]), spanCounts[0]);
        return pageAdapters;
    }

    public void clearFrameCache() {
        GiftItemAdapter.clearCache();
    }

    /**
     * Marks only the gift with productId as selected across all pages. replace is called with the
     * same object, through the adapter of the page that holds it, for that gift and for any gift
     * that was selected before; gifts that stay unselected are not passed. If no gift matches,
     * every selection is cleared.
     */
    public void selectGift(int productId) {
        for (int i = 0; i < pages.size(); i++) {
            for (int j = 0; j < pages.get(i).size(); j++) {
                Gifts before = pages.get(i).get(j).isSelect() ? pages.get(i).get(j) : null;
                boolean isLastSelect = false;
                if (pages.get(i).get(j).getGiftId() == productId) {
                    isLastSelect = true;
                }
                if (isLastSelect) {
                    before = pages.get(i).get(j);
                }
                pages.get(i).get(j).setSelect(isLastSelect);
                if (isLastSelect) {
                    pageAdapters.get(i).replace(before, pages.get(i).get(j));
                } else if (before != null) {
                    pageAdapters.get(i).replace(before, pages.get(i).get(j));
                }
            }
        }
    }

    public void bindTabLayout(GiftStripPagerTabLayout tabLayout) {
        this.tabLayout = tabLayout;
        this.tabLayout.setOnTabClickListener(new GiftStripPagerTabLayout.OnTabClickListener() {
            @Override
            public void onTabClick(TabItem tabItem, int position) {
                // Ignored until gifts are loaded or when position is past the end of the tab list;
                // otherwise scrolls to the tab's first pager position.
                if (allTabGifts != null && tabGifts != null && tabGifts.size() > position) {
                    TabGift tabGift = tabGifts.get(position);
                    int index = tabGift.getStartIndex();
                    Logger2.debug(">>>--index: " + index + "   pos: " + position);
                    pager.smoothScrollToPosition(index);
                }
            }
        });
    }

    public void bindPageIndicator(PageIndicatorView pageIndicator) {
        // The dot drawables are set on the indicator before it is stored for page-change updates.
        pageIndicator.setDotDrawables(R.drawable.shape_dot_orange, R.drawable.shape_dot_gray);
        this.pageIndicator = pageIndicator;
    }

    public void setSelectListener(BaseAdapter2.ViewBinder listener) {
        this.selectListener = listener;
    }

    public void setPageChangeListener(RecyclerViewPager.OnPageChangedListener listener) {
        this.pageChangeListener = listener;
    }

    /**
     * Passed unchanged to every page adapter created afterwards as its extraValues, whose index 2
     * is the title color.
     */
    public void setItemSpacing(int[] itemSpacing) {
        this.itemSpacing = itemSpacing;
    }
}
