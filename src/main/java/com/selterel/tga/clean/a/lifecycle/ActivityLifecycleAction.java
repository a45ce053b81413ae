/*
 * Answers an activity_lifecycle request. When the activity_delegate param is an Activity, the
 * result has code 8 and carries a new ActivityDelegate under that same key; otherwise the result
 * has code 1.
 */
package com.selterel.tga.clean.a.lifecycle;

import android.app.Activity;
import android.content.Context;

import com.selterel.tga.core.action.ActionResult;
import com.selterel.tga.core.action.BaseAction;
import com.selterel.tga.core.execution.ActionRequest;

/**
 * activity 生命周期
 */

public class ActivityLifecycleAction extends BaseAction {
    @Override
    public ActionResult execute(Context context, ActionRequest request) throws Exception {
        Object object = request.getParams().get("activity_delegate");
        // instanceof is false for null, so a missing param takes the failure path.
        if(object instanceof Activity){
             Activity activity = (Activity) object;
            // Each successful request builds a fresh ActivityDelegate, so
            // ActivityStack.pushActivity runs again for the same activity every time.
            return new ActionResult.Builder()
                    .setCode(8)
                    .setMessage("return a activity lifecycle : "+activity.getClass().getSimpleName())
                    .putObject("activity_delegate",new ActivityDelegate(activity))
                    .build();
        }
        return new ActionResult.Builder()
                .setCode(1)
                .setMessage("the request obj  not instanceof android.support.app.Activity")
                .build();
    }
}
