/*
 * Stores the caller's activity in AppContextHolder when constructed, then forwards cashier content
 * requests to ChannelRequest, with results delivered to the given Volley listeners.
 */
package com.renbenix.sdk.app;

import android.app.Activity;

import com.android.volley.Response;
import com.renbenix.sdk.context.AppContextHolder;
import com.renbenix.sdk.manager.ChannelRequest;

public class CashierContentTask {

    public CashierContentTask(Activity activity) {
        AppContextHolder.getInstance().setActivity(activity);
    }

    
    public void getCashierContent(String uri, Response.Listener<String> tListener, Response.ErrorListener errorListener){
        new ChannelRequest().requestChannel(uri, tListener, errorListener);
    }
}
