package com.selterel.livecore.domain.usecase.req;

import com.selterel.livearch.presenter3.BaseParams;

/**
 * Request carrying one untyped payload; getPayload returns it as Object, so callers must cast it.
 */
public class PayloadRequest extends BaseParams {
    private Object payload;

    public Object getPayload() {
        return payload;
    }
}
