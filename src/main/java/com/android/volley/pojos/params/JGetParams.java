package com.android.volley.pojos.params;

import com.android.volley.Request;

/**
 * Params of a GET request: the fields go into the query string.
 */
public abstract class JGetParams extends IParams {
    @Override
    public int getDoType() {
        // Every GET params class has this method unless it overrides it.
        return Request.Method.GET;
    }
}
