/*
 * Answers a fragment_lifecycle request. If the fragment_delegate param is a support-library
 * Fragment, the result has code 8 and carries a new FragmentDelegate wrapping it under the same
 * key; anything else gives code 1.
 */
package com.selterel.tga.clean.a.lifecycle;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.selterel.tga.core.action.ActionResult;
import com.selterel.tga.core.action.BaseAction;
import com.selterel.tga.core.execution.ActionRequest;

/**
 * fragment 生命周期
 */

public class FragmentLifecycleAction extends BaseAction {

    @Override
    public ActionResult execute(Context context, ActionRequest request) throws Exception {
        Object object = request.getParams().get("fragment_delegate");
        // instanceof is false for null, so a request without the param falls through to the code-1
        // result.
        if(object instanceof Fragment){
            Fragment fragment = (Fragment) object;
            return new ActionResult.Builder()
                    .setCode(8)
                    .setMessage("return a fragment lifecycle : "+ fragment.getClass().getSimpleName())
                    .putObject("fragment_delegate",new FragmentDelegate(fragment))
                    .build();
        }
        return new ActionResult.Builder()
                .setCode(1)
                .setMessage("the request obj is not a android.support.v4.app.Fragment")
                .build();
    }
}
