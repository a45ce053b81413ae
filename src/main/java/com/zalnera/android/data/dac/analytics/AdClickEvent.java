/*
 * Builds an ad-click analytics event that adds a jump flag and the clicked rank to the common
 * fields gathered by DacEvent, then writes them into a Bundle for sending.
 */
package com.zalnera.android.data.dac.analytics;

import android.content.Context;
import android.os.Bundle;

public class AdClickEvent extends DacEvent {

    private int rank;
    private String jumpFlag;
    private AdClickEvent(Context context) {
        super(context);
        action = "aclk";
        // Jump defaults to "0"; only the four-argument constructor with clickJump true switches it
        // to "1". Rank is always written, even when 0, because its string form is never empty.
        jumpFlag = String.valueOf(0);
    }
    
    public AdClickEvent(Context context, String keyword, int rank) {
        this(context);
        this.keyword = keyword;
        this.rank = rank;
    }
    
    public AdClickEvent(Context context, String keyword, int rank, boolean clickJump) {
        this(context, keyword, rank);
        if(clickJump) {
            jumpFlag = String.valueOf(1);
        }
    }

    @Override
    protected Bundle toBundle() {
        Bundle data = super.toBundle();

        putIfNotEmpty(data, "jump", jumpFlag);
        putIfNotEmpty(data, "rk", String.valueOf(rank));
       
        return data;
    }
}
