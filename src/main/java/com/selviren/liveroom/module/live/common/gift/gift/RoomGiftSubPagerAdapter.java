/*
 * Shows a gift list as swipeable pages, one GridView per page, each backed by its own
 * RoomGiftListAdapter over the same shared list. setGridViewNum must run first: it sizes the
 * pages, builds every grid and is the only place mGridViews is created, and getCount and the other
 * page methods read that array. A callback set with setOnPolymerCallBack reaches only grids built
 * afterwards, so it must be set before that call. Clicks, stock changes and progress updates are
 * routed by page index to that page's adapter.
 */
package com.selviren.liveroom.module.live.common.gift.gift;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.selviren.liveroom.chat.record.bean.GiftAbundantRecord;
import com.selviren.liveroom.record.PolymerProgressRecord;
import com.selviren.liveroom.record.SendGiftResultInfo;

import java.util.List;

public class RoomGiftSubPagerAdapter extends PagerAdapter {
    /**
     * perCol is the number of rows on a page and perRow the number of items in each row, which
     * goes to setNumColumns; setGridViewNum overwrites both.
     */
    private int perCol = 2;//一页中的每列
    private int perRow = 5;//一页中的每行
    private Context mContext;
    private GridView[] mGridViews;
    private List<GiftAbundantRecord> giftConfigRecords;
    private int index;
    private String tabName;
    private OnItemClickListener itemClickListener = null;
    private OnPolymerCallBack onPolymerCallBack = null;
    private boolean fullScreen;

    public RoomGiftSubPagerAdapter(List<GiftAbundantRecord> gift, int index,
                                   boolean fullScreen, Context mContext) {
        this.index = index;
        this.mContext = mContext;
        this.fullScreen = fullScreen;
        this.giftConfigRecords = gift;
    }

    /**
     * position is the item's place on that page; an out-of-range page index, or a call before
     * setGridViewNum, does nothing.
     */
    public void changeInVentory(int pageIndex, int position, SendGiftResultInfo giftResultInfo) {
        if (mGridViews != null && mGridViews.length > pageIndex) {
            GridView gridView = mGridViews[pageIndex];
            RoomGiftListAdapter adapter = (RoomGiftListAdapter) gridView.getAdapter();
            adapter.changeInventory(position, giftResultInfo);
            // A removed item shifts the later pages of the shared list too, so every page redraws.
            for (GridView page : mGridViews) {
                ((RoomGiftListAdapter) page.getAdapter()).notifyDataSetChanged();
            }
        }
    }

    /**
     * The record carries both its page and its position, so only that page's adapter updates the
     * progress.
     */
    public void changePolymerProgress(PolymerProgressRecord r) {
        if (mGridViews != null && mGridViews.length > r.getPageIndex()) {
            GridView gridView = mGridViews[r.getPageIndex()];
            RoomGiftListAdapter adapter = (RoomGiftListAdapter) gridView.getAdapter();
            adapter.changePolymerProgress(r.getPosition(), r);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * POSITION_NONE makes the pager drop and re-create every page on notifyDataSetChanged, so the
     * grids rebuilt by setGridViewNum replace the old ones on screen.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return mGridViews.length;
    }

    /**
     * Add the grid view of the given page to the container
     *
     * @param position
     */
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Grids are kept in mGridViews rather than built here, so a page removed by destroyItem
        // and shown again re-adds the same GridView with its adapter.
        GridView gridview = mGridViews[position];
        container.addView(gridview);
        return gridview;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    /**
     * Set the number of items in a row and the number of rows in a page
     *
     * @param row
     * @param col
     */
    public void setGridViewNum(int row, int col) {
        perRow = row;
        perCol = col;
        // The page count rounds up: with 23 gifts and 5 by 2 pages, 10 fit per page and ceil(2.3)
        // gives 3 pages, the last holding 3 gifts; an empty list gives no pages.
        int pageGiftCount = perRow * perCol;
        int pageCount = (int) Math.ceil(giftConfigRecords.size()
                / (float) pageGiftCount);
        mGridViews = new GridView[pageCount];
        for (int i = 0; i < mGridViews.length; i++) {
            final GridView gridView = new GridView(mContext);
            gridView.setNumColumns(perRow);
            // A transparent selector hides the default press highlight.
            gridView.setSelector(new ColorDrawable(0));
            // Each page adapter gets the whole list plus its page index i and the page size, not a
            // slice of the list.
            RoomGiftListAdapter adapter = new RoomGiftListAdapter(giftConfigRecords, index, i,
                    pageGiftCount, fullScreen, mContext);
            if (onPolymerCallBack != null) {
                adapter.setOnPolymerCallBack(onPolymerCallBack);
            }

            gridView.setAdapter(adapter);

            final int pageIndex = i;
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {
                    GiftAbundantRecord curData = (GiftAbundantRecord) gridView.getItemAtPosition(position);
                    // The listener returns true to take over the click; when it returns false, or
                    // none is set, the tapped item becomes selected on this page.
                    if (itemClickListener != null) {
                        if (!itemClickListener.onItemClickListener(curData, pageIndex, position)) {
                            setSelectedItem(pageIndex, position);
                        }
                    } else {
                        setSelectedItem(pageIndex, position);
                    }

                }
            });
            mGridViews[i] = (gridView);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        itemClickListener = l;
    }

    public void setOnPolymerCallBack(OnPolymerCallBack l) {
        onPolymerCallBack = l;

    }

    /**
     * 控制选中页的指定item
     *
     * @param pageIndex
     * @param index
     */
    public void setSelectedItem(int pageIndex, int index) {
        // Selection is set only on this page's adapter; other pages are not cleared here.
        if (pageIndex < mGridViews.length) {
            RoomGiftListAdapter adapter = (RoomGiftListAdapter) mGridViews[pageIndex]
                    .getAdapter();
            adapter.setSelectedItem(index);
        }
    }

    /**
     * Returning true means the click was handled and the default selection is skipped.
     */
    public interface OnItemClickListener {
        public boolean onItemClickListener(GiftAbundantRecord r,
                                           int pageIndex, int index);
    }

    public interface OnPolymerCallBack {
        public void onPolymerCallBack(int typePolymerStatus, int pageIndex,
                                      int index, String prompt);
    }
}
