/*
 * GET request description; both constructors are private, and Builder.build reaches the Builder
 * one by reflection.
 */
package com.selviren.liveroom.base.http.params;

import java.util.Map;

public class PluGetParamHandler extends BaseParamHandler {

    private PluGetParamHandler(Builder builder) {
        super(builder);
    }

    private PluGetParamHandler(String method, String... values) {
        super(method, values);
    }

    /**
     * Returns the same shared map as the base class.
     */
    @Override
    public Map<String, String> getQueryParams() {
        return mKeyValues;
    }

    @Override
    public String getRequestType() {
        return "get";
    }
}
