/*
 * Request carrying one untyped extra value; getExtra returns it as Object, so callers must cast
 * it.
 */
package com.selterel.livecore.domain.usecase.req;

import com.selterel.livearch.presenter3.BaseParams;

public class ExtraRequest extends BaseParams {
    private Object extra;

    public Object getExtra() {
        return extra;
    }
}
