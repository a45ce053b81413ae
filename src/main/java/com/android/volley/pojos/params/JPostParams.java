package com.android.volley.pojos.params;

import com.android.volley.Request;

/**
 * Params of a POST request: the fields go into the body.
 */
public abstract class JPostParams extends IParams {
    @Override
    public int getDoType() {
        // Every POST params class has this method unless it overrides it.
        return Request.Method.POST;
    }
}
