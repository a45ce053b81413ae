/*
 * Play report that adds the total and finished ad counts to the common fields. As with every int
 * field, a count of 0 is left out of the query.
 */
package com.zalnera.android.ad.vast.bip;

public class AdPlayLog extends BaseBipLog {

    private static final long serialVersionUID = 4817202664462090061L;

    @BipLogField(key = ("maxc"))
    private int adTotalCount;

    @BipLogField(key = ("fcnt"))
    private int adFinishCount;


    @Override
    public String getBaseLogUrl() {
        return "http://ads.data.example/play/1.html?";
    }


    public void setAdFinishCount(int adFinishCount) {
        this.adFinishCount = adFinishCount;
    }

    public void setAdTotalCount(int adTotalCount) {
        this.adTotalCount = adTotalCount;
    }



}
