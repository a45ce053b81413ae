/*
 * Request carrying one int index, fixed at construction and read through getIndex.
 */
package com.selterel.livecore.domain.usecase.req;

import com.selterel.livearch.presenter3.BaseParams;

public class IndexRequest extends BaseParams {
    private int index;

    public IndexRequest(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
