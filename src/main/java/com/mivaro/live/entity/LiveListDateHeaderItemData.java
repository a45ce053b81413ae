/*
 * Date header row whose identity is its date string alone, so equality checks and hash-based
 * collections treat two headers with the same date as one.
 */
package com.mivaro.live.entity;

import com.mivaro.live.logic.model.DateHeaderItem;
import com.mivaro.live.logic.model.FavorDateHeaderItem;

/**
 * 包含日期的头
 *
 */
public class LiveListDateHeaderItemData implements DateHeaderItem.DateItem, FavorDateHeaderItem.FavorDateItem {
    public String date;

    @Override
    public String getDate() {
        return date;
    }

    /**
     * Requires the exact same class, so a subclass never equals this type; two null dates count as
     * equal and both hash to 0.
     */
    @Override public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        LiveListDateHeaderItemData that = (LiveListDateHeaderItemData) o;

        if (date != null ? !date.equals(that.date) : that.date != null) {
            return false;
        }

        return true;
    }

    @Override public int hashCode() {
        return date != null ? date.hashCode() : 0;
    }
}
