/*
 * Holds counts for a polymer item and turns them into a whole-number percentage; the other fields
 * are plain values with accessors.
 */
package com.selviren.liveroom.record;

import com.selviren.liveroom.base.record.BaseRecord;

public class PolymerProgressRecord extends BaseRecord {

    private int actualCount;
    private int Label;
    private int pageIndex;
    private int polymerCount;
    private String polymerItemName;
    private int position;

    public int getActualCount() {
        return actualCount;
    }

    public int getLabel() {
        return Label;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPolymerCount() {
        return polymerCount;
    }

    public String getPolymerItemName() {
        return polymerItemName;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Integer division truncates: actualCount 3 and polymerCount 8 give 300 / 8 = 37. A zero in
     * either count returns 0, which also avoids dividing by zero. The result is not capped, so an
     * actualCount of 10 against a polymerCount of 8 gives 125.
     */
    public int getProgress() {
        int progress = 0;
        if (0 != polymerCount && 0 != actualCount) {
            progress = actualCount * 100/ polymerCount;
        }
        return progress;
    }

    public void setActualCount(int actualCount) {
        this.actualCount = actualCount;
    }

    public void setLabel(int label) {
        Label = label;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPolymerCount(int polymerCount) {
        this.polymerCount = polymerCount;
    }

    public void setPolymerItemName(String polymerItemName) {
        this.polymerItemName = polymerItemName;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
