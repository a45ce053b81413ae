/*
 * Turns a request error into the Chinese text shown to the user. Error types are tested in a fixed
 * order and the first match wins; anything unmatched, null included, gets a generic message.
 */
package com.mivaro.epa_plugin.http;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.mivaro.epa_plugin.AppContext;

public class ErrorMessages {

    public static String getErrorMessage(Object error){
        // In Volley, NoConnectionError extends NetworkError, so it must be tested before
        // isNetworkError or offline users would get the weak-network text.
        if (isTimeoutError(error))
            return "联网超时，请稍后再试";
        if (isNoConnectionError(error))
            return "网络连接不可用，请检查手机是否联网";
        if (isNetworkError(error))
            return "当前网络不佳，请稍后再试";
        if (isParseError(error))
            return "系统繁忙，请稍后再试(N601)";
        if (isServerError(error))
            return getServerErrorMessage(error, AppContext.getContext());
        return "网速不给力";
    }

    private static String getServerErrorMessage(Object error, Context context) {
        // The cast holds because isServerError only accepts ServerError and AuthFailureError, both
        // of which are VolleyErrors.
        NetworkResponse networkResponse = ((VolleyError)error).networkResponse;
        if (networkResponse != null)
            return String.format("系统繁忙，请稍后再试(N%1$d)", networkResponse.statusCode);
        // Without a response, the weak-network text is reused.
        return "当前网络不佳，请稍后再试";
    }

    private static boolean isTimeoutError(Object error) {
        return error instanceof TimeoutError;
    }

    private static boolean isParseError(Object error) {
        return error instanceof ParseError;
    }

    private static boolean isServerError(Object error) {
        return (error instanceof ServerError) || (error instanceof AuthFailureError);
    }

    private static boolean isNoConnectionError(Object error) {
        return error instanceof NoConnectionError;
    }

    private static boolean isNetworkError(Object error) {
        return error instanceof NetworkError;
    }
}
