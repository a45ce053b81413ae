/*
 * Holds current and last as untyped Object values beside a String currentItem, with plain
 * accessors and no conversion.
 */
package com.selviren.liveroom.record;

import com.selviren.liveroom.base.record.BaseRecord;

public class LuckyGiftRecord extends BaseRecord {

    /**
     * Because current and last are declared as Object, callers must check the runtime type before
     * casting either one.
     */
    private Object current;
    private String currentItem;
    private Object last;

    public Object getCurrent() {
        return current;
    }

    public String getCurrentItem() {
        return currentItem;
    }

    public Object getLast() {
        return last;
    }

    public void setCurrent(Object current) {
        this.current = current;
    }

    public void setCurrentItem(String currentItem) {
        this.currentItem = currentItem;
    }

    public void setLast(Object last) {
        this.last = last;
    }

}
