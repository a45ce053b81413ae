/*
 * Opens a web page by URL when this action runs, handing it to a route class registered with the
 * SDK when one exists and falling back to the built-in web view screen otherwise.
 */
package com.selterel.tga.activity;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.selterel.tga.core.action.ActionResult;
import com.selterel.tga.core.action.BaseAction;
import com.selterel.tga.core.execution.ActionRequest;
import com.selterel.tga.sdk.SelteRelSdk;
import com.selterel.tga.sdk.callback.IRoute;

public class WebViewRouter extends BaseAction {

    @Override
    public ActionResult execute(Context context, ActionRequest request) throws Exception {

        // An Activity context is required, presumably for starting a screen; any other context
        // type fails before the request params are read.
        if (!(context instanceof Activity)) {
            throw new RuntimeException("必须传入activity级别的context");
        }
        String url = (String) request.getParams().get("url");
        if (TextUtils.isEmpty(url)) {
            throw new RuntimeException("url is required");
        }
            // The title is not validated, so it may be null and is passed on as is.
            String activityTitle= (String) request.getParams().get("activityTitle");
            Class myRoute = SelteRelSdk.getInstance().getiRoute();

            if (myRoute != null) {
                // The route class is instantiated anew on every call, so it needs an accessible
                // no-argument constructor; reflection failures propagate out of execute.
                IRoute route = (IRoute) myRoute.newInstance();
                // Returning false means the custom route declined, and the built-in screen opens
                // instead.
                if(!route.jumpWebViewActivity(context,url,activityTitle)){
                    QtWebViewActivity
                            .getInstance()
                            .url(url)
                            .title(activityTitle)
                            .start(context);
                }
            } else  {
                QtWebViewActivity
                        .getInstance()
                        .url(url)
                        .title(activityTitle)
                        .start(context);
            }

        // The same result, code 8 with "success", is returned whichever screen was started.
        ActionResult actionResult = new ActionResult
                .Builder()
                .setCode(8)
                .setMessage("success").build();

        return actionResult;
    }
}
