/*
 * Describes one gift tab: a name, start and end time strings, a gift count, the tab's index, its
 * page count, and the start and end page indexes in the pager. The gift list and num change
 * together only through setGiftses, which ignores empty input.
 */
package com.selterel.basedomain.entity.clean;

import com.selterel.basedomain.entity.Gifts;

import java.util.ArrayList;
import java.util.List;

public class TabGift {
    public String name;
    public String startTime;
    public String endTime;
    public int num;
    private int mTabIndex;  //tab索引
    private int mPageNum;   //tab对应的页面个数
    private int mStartIndex;//tab对应的vp对应的页面索引起始
    private int mEndIndex;  //tab对应的vp对应的页面索引终点

    public int getEndIndex() {
        return mEndIndex;
    }

    public List<Gifts> getGiftses() {
        // When nothing is stored, or the stored list is empty, a fresh empty ArrayList is
        // returned, so items a caller adds to it are not kept. Otherwise the stored list itself is
        // returned.
        return mGiftses == null || mGiftses.size() <= 0 ? new ArrayList<Gifts>() : mGiftses;
    }
    public int getPageNum() {
        return mPageNum;
    }

    public int getStartIndex() {
        return mStartIndex;
    }

    public int getTabIndex() {
        return mTabIndex;
    }

    public void setEndVpIndex(int mEndIndex) {
        this.mEndIndex = mEndIndex;
    }

    public void setGiftses(List<Gifts> giftses) {
        // Null or empty input is ignored, so the earlier list and num are kept. For example, after
        // a list of 5 is set, passing an empty list leaves num at 5.
        if (giftses != null && giftses.size() > 0) {
            mGiftses = giftses;
            num = giftses.size();
        }
    }

    public void setStartVpIndex(int mStartIndex) {
        this.mStartIndex = mStartIndex;
    }

    public void setTabIndex(int mTabIndex) {
        this.mTabIndex = mTabIndex;
    }

    public void setpageNum(int mPageNum) {
        this.mPageNum = mPageNum;
    }

    private List<Gifts> mGiftses;



}
