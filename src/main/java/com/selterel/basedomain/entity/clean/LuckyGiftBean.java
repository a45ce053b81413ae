/*
 * Holds lucky gift state as a current value, a current item name and a last value.
 */
package com.selterel.basedomain.entity.clean;

import java.io.Serializable;

public class LuckyGiftBean implements Serializable {

    /**
     * current and last are typed Object, so readers must check the runtime type before casting.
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
