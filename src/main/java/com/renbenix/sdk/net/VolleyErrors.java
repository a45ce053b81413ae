/*
 * Turns a Volley error into a user-facing message, read from string resources by name.
 */
package com.renbenix.sdk.net;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.renbenix.sdk.context.AppContextHolder;
import com.renbenix.sdk.payhelper.ResourceUtils;

public class VolleyErrors {
    /**
     * The order of checks matters because NoConnectionError is a subclass of NetworkError and must
     * be tested first. Anything unmatched, including null or a non-Volley object, gets the
     * slow-network message. Server and auth failures get the generic server message.
     */
    public static String getErrorMessage(final Object volleyError) {
        if (volleyError instanceof TimeoutError) {
            return ResourceUtils.getStringByName("renbenix_netWorkTimeOut");
        } else if (volleyError instanceof NoConnectionError) {
            return ResourceUtils.getStringByName("renbenix_no_network");
        } else if (volleyError instanceof NetworkError) {
            return ResourceUtils.getStringByName("renbenix_networkerror");
        } else if (volleyError instanceof ParseError) {
            return ResourceUtils.getStringByName("renbenix_network_response_parse_error");
        } else if (isServerError(volleyError)) {
            return getServerErrorMessage(volleyError, AppContextHolder.getInstance().context);
        } else {
            return ResourceUtils.getStringByName("renbenix_slow_network_speed");
        }
    }

    /**
     * With a response, its status code is formatted into the resource string, so a 503 fills in
     * 503. Without a response, the string is returned unformatted.
     */
    private static String getServerErrorMessage(Object error, Context context) {
        VolleyError volleyError = (VolleyError) error;
        NetworkResponse response = volleyError.networkResponse;
        return (response != null) ? String.format(ResourceUtils.getStringByName("renbenix_generic_server_error"), response.statusCode) : ResourceUtils.getStringByName("renbenix_generic_server_error");
    }

    private static boolean isServerError(Object error) {
        return (error instanceof ServerError) || (error instanceof AuthFailureError);
    }
}
