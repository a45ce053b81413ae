/*
 * Worker thread that fetches and parses a reply through UnicomService.parseContentWithCoder,
 * stores the returned token and order data through UnicomUtils, and reports the outcome. Results
 * go to an optional SwitchCallback as true or false and to an optional Handler as empty messages:
 * 1 after a number was stored, 0 on failure. The constructor used decides which of the two is set.
 * The Activity and Handler are held only through weak references, so this thread does not keep
 * them alive.
 */
package com.zalnera.sdk.carrieroperator.service;

import android.app.Activity;
import android.os.Handler;

import com.zalnera.sdk.carrieroperator.CarrierLog;
import com.zalnera.sdk.carrieroperator.UnicomService;
import com.zalnera.sdk.carrieroperator.callback.SwitchCallback;
import com.zalnera.sdk.carrieroperator.model.AuthInfo2;
import com.zalnera.sdk.carrieroperator.utils.UnicomUtils;

import java.lang.ref.WeakReference;

public class ParseContentThread extends Thread {
    private String requestUrl;
    private String requestParams;
    private WeakReference<Activity> activityRef;
    private WeakReference<Handler> handlerRef;
    private SwitchCallback resultCallback;
    /**
     * Written from another thread to suppress reporting. It is read once, after the network call
     * returns, so it cannot stop the request itself.
     */
    public volatile boolean stopped;


    public ParseContentThread(Activity activity, String url, String params) {
        requestUrl = url;
        requestParams = params;
        this.activityRef = new WeakReference<Activity>(activity);
    }

    public ParseContentThread(Activity activity, String url, String params, Handler handler) {
        requestUrl = url;
        requestParams = params;
        this.activityRef = new WeakReference<Activity>(activity);
        this.handlerRef = new WeakReference<Handler>(handler);
    }

    public ParseContentThread(Activity activity, String url, String params, SwitchCallback callback) {
        requestUrl = url;
        requestParams = params;
        this.resultCallback = callback;
        this.activityRef = new WeakReference<Activity>(activity);
    }


    public void run() {
        try {
            CarrierLog.logError("UnicomParseContentThread,start get number  requestUrl:" + requestUrl);
            // activityRef.get() may already return null here, and that null is passed straight to
            // the parse call.
            AuthInfo2 authInfo = UnicomService.parseContentWithCoder(activityRef.get(), requestUrl, requestParams, "utf-8");
            if (!stopped) {
                if (authInfo == null) {
                    //notify Fail
                    if (handlerRef != null && handlerRef.get() != null) {
                        handlerRef.get().sendEmptyMessage(0);
                    }
                    if (resultCallback != null) {
                        resultCallback.onResult(false);
                    }
                } else if (activityRef != null && activityRef.get() != null) {
                    // A usable reply has count exactly 1 and a non-null item list; anything else
                    // fails before anything is saved.
                    if (authInfo.count != 1 || authInfo.items == null) {
                        if (resultCallback != null) {
                            resultCallback.onResult(false);
                        }
                        if (handlerRef != null && handlerRef.get() != null) {
                            handlerRef.get().sendEmptyMessage(0);
                        }
                    } else {
                        String number = authInfo.token;
                        CarrierLog.logError("UnicomParseContentThread, get number:" + number);
                        UnicomUtils.saveNumberAndChannel(activityRef.get(), number, "2");

                        UnicomUtils.saveParseContent(activityRef.get(), authInfo.name);
                        // The token was saved above even when this branch reports false. The order
                        // is set to 0 when flag is set or the list does not hold exactly one item;
                        // otherwise the single item's orderId is saved and the callback gets true.
                        if (authInfo.flag || authInfo.items == null || authInfo.items.size() != 1) {
                            UnicomUtils.setUnicomOrder(activityRef.get(), 0);
                            if (resultCallback != null) {
                                resultCallback.onResult(false);
                            }
                        } else {

                            AuthInfo2.ServiceItem serviceItem = authInfo.items.get(0);
                            UnicomUtils.setUnicomOrder(activityRef.get(), serviceItem.orderId);
                            if (resultCallback != null) {
                                resultCallback.onResult(true);
                            }
                        }
                        // Message 1 is sent for both outcomes of the order check, because a number
                        // was saved either way.
                        if (handlerRef != null && handlerRef.get() != null) {
                            handlerRef.get().sendEmptyMessage(1);
                        }
                    }
                } else {
                    //not notify
                    if (resultCallback != null) {
                        resultCallback.onResult(false);
                    }
                }
            }
        } catch (Exception e) {
            // Reports failure whether or not stopped is set. A callback that throws after
            // onResult(true) therefore ends up being called again with false.
            if (resultCallback != null) {
                resultCallback.onResult(false);
            }
            if (handlerRef != null && handlerRef.get() != null) {
                handlerRef.get().sendEmptyMessage(0);
            }
            CarrierLog.logException("UnicomParseContentThread, ParseThread, error: " + e, e);
        }
    }
}
