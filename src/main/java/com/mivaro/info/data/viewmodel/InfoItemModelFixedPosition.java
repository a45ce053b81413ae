/*
 * Base for feed items pinned to a fixed position, with natural ordering by indexs.
 */
package com.mivaro.info.data.viewmodel;

import android.support.annotation.NonNull;

/**
 * 固定位置的资讯
 */

public abstract class InfoItemModelFixedPosition extends InfoItemModelBase implements Comparable<InfoItemModelFixedPosition> {
    /**
     * 视频id
     */
    private int  vedioId;


    private int indexs;

    private int floorContentId;


    public int getVedioId() {
        return vedioId;
    }

    public void setVedioId(int vedioId) {
        this.vedioId = vedioId;
    }

    public int getIndexs() {
        return indexs;
    }

    public void setIndexs(int indexs) {
        this.indexs = indexs;
    }

    public int getFloorContentId() {
        return floorContentId;
    }

    public void setFloorContentId(int floorContentId) {
        this.floorContentId = floorContentId;
    }

    /**
     * Sorts ascending by indexs, e.g. 2 before 5. Comparing with < and > instead of subtracting
     * avoids int overflow for extreme values. Equal indexs give 0, so a stable sort keeps their
     * input order.
     */
    @Override
    public int compareTo(@NonNull InfoItemModelFixedPosition o) {
         return indexs<o.getIndexs() ? -1:indexs>o.getIndexs()? 1:0;
    }
}
