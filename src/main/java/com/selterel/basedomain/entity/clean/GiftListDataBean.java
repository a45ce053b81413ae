/*
 * Bundles a success flag with a gift list and the all-tab gifts. An instance is built either empty
 * through the no-argument constructor or filled through the three-argument one.
 */
package com.selterel.basedomain.entity.clean;

import com.selterel.basedomain.entity.AllTabGifts;
import com.selterel.basedomain.entity.Gifts;

import java.util.List;

/**
 * Marked deprecated, so each use of this class draws a deprecation warning at build time.
 */
@Deprecated
public class GiftListDataBean {
    private boolean  isSuccess;
    private List<Gifts> giftses;
    private AllTabGifts allTabGifts;

    /**
     * Leaves isSuccess false and both references null until the setters run.
     */
    public GiftListDataBean() {
    }

    public GiftListDataBean(boolean isSuccess, List<Gifts> giftses, AllTabGifts allTabGifts) {
        this.isSuccess = isSuccess;
        this.giftses = giftses;
        this.allTabGifts = allTabGifts;
    }

    public AllTabGifts getAllTabGifts() {
        return allTabGifts;
    }

    public List<Gifts> getGiftses() {
        return giftses;
    }

    public boolean isSuccess() {
        return isSuccess;
    }


    public void setAllTabGifts(AllTabGifts allTabGifts) {
        this.allTabGifts = allTabGifts;
    }

    public void setGiftses(List<Gifts> giftses) {
        this.giftses = giftses;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }
}
