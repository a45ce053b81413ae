package com.selterel.base.network.model;

import com.selterel.net.request.ParamMap;

/**
 * The query parameters of a {@link NetRequest}.
 */
public class RequestInfo {
    private ParamMap params;

    /**
     * Keeps the map it is given rather than a copy; later changes to that map show here.
     */
    public RequestInfo(ParamMap params) {
        this.params = params;
    }

    public ParamMap getParams() {
        return params;
    }
}
