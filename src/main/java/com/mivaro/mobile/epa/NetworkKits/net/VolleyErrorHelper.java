/*
 * Turns a Volley error into a user-facing Chinese message by testing its type in a fixed order. In
 * Volley, NoConnectionError is a subclass of NetworkError, so it must be tested first to get its
 * own message. ServerError and AuthFailureError include the HTTP status code when a response is
 * attached. Any other object, null included, gets the final fallback message.
 */
package com.mivaro.mobile.epa.NetworkKits.net;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

public class VolleyErrorHelper {

    public static String getMessage(Object error) {
        if (error instanceof TimeoutError) {
            return "联网超时，请稍后再试";
        } else if (error instanceof NoConnectionError) {
            return "网络未连接";
        } else if (error instanceof NetworkError) {
            return "当前网络不佳，请稍后再试";
        } else if (error instanceof ParseError) {
            return "系统繁忙，请稍后再试(N601)";
        } else if (isServerProblem(error)) {
            return handleServerError(error, NetKitApplication.getmContext());
        }
        return "网速不给力";
    }

    private static String handleServerError(Object error, Context context) {
        NetworkResponse response = ((VolleyError) error).networkResponse;
        if (response != null) {
            // A status of 503 gives "系统繁忙，请稍后再试(N503)". Without a response, the network message is
            // used instead.
            return String.format("系统繁忙，请稍后再试(N%1$d)", response.statusCode);
        }
        return "当前网络不佳，请稍后再试";
    }

    private static boolean isNetworkProblem(Object error) {
        return (error instanceof NetworkError) || (error instanceof NoConnectionError);
    }

    private static boolean isServerProblem(Object error) {
        return (error instanceof ServerError) || (error instanceof AuthFailureError);
    }
}
