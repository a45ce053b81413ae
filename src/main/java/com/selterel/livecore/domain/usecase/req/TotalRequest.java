package com.selterel.livecore.domain.usecase.req;

import com.selterel.livearch.presenter3.BaseParams;

/**
 * Request carrying one int total; the field is package-private, so classes in this package can set
 * it.
 */
public class TotalRequest extends BaseParams {
    int total;

    public int getTotal() {
        return total;
    }
}
