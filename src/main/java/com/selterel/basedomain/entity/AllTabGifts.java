/*
 * Holds a list of gift tabs and derives flattened or filtered views of it. Each getter builds a
 * new list and skips null tabs. getAllTabGifts and getAllTablist also skip tabs whose gift list is
 * null or empty, using the same test, so the tab list and title list line up index by index. A
 * null tab list yields empty results rather than null.
 */
package com.selterel.basedomain.entity;

import com.selterel.basedomain.entity.Gifts;
import com.selterel.basedomain.entity.clean.TabGift;

import java.util.ArrayList;
import java.util.List;

public class AllTabGifts {

    private List<TabGift> mAllTabGifts;


    /**
     * Concatenates the gifts of each tab in tab order. For example, tabs holding 2, 0 and 3 gifts
     * yield a list of 5.
     */
    public List<Gifts> getAllListGifts() {
        List<Gifts> list = new ArrayList<>();
        if (mAllTabGifts != null) {
            for (TabGift allTab : mAllTabGifts) {
                if (allTab != null) {
                    List<Gifts> gifts = allTab.getGiftses();
                    if (gifts != null && gifts.size() > 0) {
                        list.addAll(gifts);
                    }
                }
            }
        }
        return list;
    }

    public List<TabGift> getAllTabGifts() {
        List<TabGift> tabGifts = new ArrayList<>();
        if (mAllTabGifts != null) {
            for (TabGift allTab : mAllTabGifts) {
                if (allTab != null && allTab.getGiftses() != null && allTab.getGiftses().size() > 0) {
                    tabGifts.add(allTab);
                }
            }
        }
        return tabGifts;
    }


    public List<String> getAllTablist() {
        List<String> strTitle =  new ArrayList<>();

        if (mAllTabGifts != null) {
            for (TabGift allTab : mAllTabGifts) {
                if (allTab != null && allTab.getGiftses() != null && allTab.getGiftses().size() > 0) {
                    strTitle.add(allTab.name);
                }
            }
        }
        return strTitle;
    }

    public void setAllTabGifts(List<TabGift> allTabGifts) {
        this.mAllTabGifts = allTabGifts;
    }
}
