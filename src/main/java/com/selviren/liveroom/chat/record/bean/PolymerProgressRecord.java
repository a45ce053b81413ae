/*
 * Holds counts for a progress entry and derives a whole-number percentage from them. Each field
 * has a plain getter and setter, and getProgress reads only actualCount and polymerCount.
 */
package com.selviren.liveroom.chat.record.bean;

import com.selviren.liveroom.base.record.BaseRecord;

public class PolymerProgressRecord extends BaseRecord {

    /**
     * actualCount : 130
     * polymerCount : 1000
     * pageIndex : 2
     * polymerItemName : 大保健
     * Label : 2
     */
    private int actualCount;
    private int polymerCount;
    private int pageIndex;
    private String polymerItemName;
    private int position;
    private int Label;


    public int getActualCount() {
        return actualCount;
    }
    public int getLabel() { return this.Label; }
    public int getPageIndex() { return this.pageIndex; }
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
     * Uses integer division, so the result is truncated: actualCount 130 and polymerCount 1000
     * give 13000 / 1000 = 13. A zero in either count returns 0 before any division. Nothing clamps
     * the result, so an actualCount above polymerCount gives a value over 100.
     */
    public int getProgress(){
        if(polymerCount != 0  && actualCount != 0){
            return actualCount * 100 / polymerCount;
        }

        return 0;
    }

    public void setActualCount(int actualCount) {
        this.actualCount = actualCount;
    }
    public void setLabel(int label) { this.Label = label; }
    public void setPageIndex(int pageIndex) { this.pageIndex = pageIndex; }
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
