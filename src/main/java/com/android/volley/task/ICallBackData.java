package com.android.volley.task;

import android.content.Context;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;

/**
 * Receives the parsed result or the error of a request; the context tells whether the screen is still alive.
 */
public interface ICallBackData {
    /**
     * The result's tags are the request's tag and tag2.
     */
    void resolveResultData(IResult result);

    void onRequestError(VolleyError error);

    Context getContext();
}
