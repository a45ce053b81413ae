/*
 * Holds a picked gift together with its page index, position and tab name, which handleGift and
 * updateCount use to act on that slot.
 */
package com.selviren.liveroom.module.live.common.gift;

import com.selviren.liveroom.base.record.BaseRecord;
import com.selviren.liveroom.chat.record.bean.GiftAbundantRecord;

public class SelectedGiftRecord extends BaseRecord {
    public GiftAbundantRecord gift;
    public int pageIndex;
    public int position;
    public String tabName;
    /**
     * Defaults to 536870911, a positive value. setShowType shows the use label only when this is 0
     * or less.
     */
    public int maxNum = Integer.MAX_VALUE / 4;

    public GiftAbundantRecord getGift() {
        return gift;
    }

    public void setGift(GiftAbundantRecord gift) {
        this.gift = gift;
    }
}
