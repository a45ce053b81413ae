/*
 * Action handler that receives a risk-check result as request parameters and logs it. It
 * rebroadcasts the result on the default EventBus as a LabelState carrying the message and success
 * flag. Then it returns a result with code 8 and message "success".
 */
package com.selterel.basedata.support;

import android.content.Context;

import com.selterel.basedomain.event.LabelState;
import com.selterel.tga.core.action.ActionResult;
import com.selterel.tga.core.action.BaseAction;
import com.selterel.tga.core.execution.ActionRequest;
import com.selterel.utils.log.Logger2;

import org.greenrobot.eventbus.EventBus;

public class GeetestCallback extends BaseAction {

    @Override
    public ActionResult execute(Context context, ActionRequest request) throws Exception {
        // Unboxing cast: a missing key yields null and throws NullPointerException, and a
        // non-Boolean value throws ClassCastException; either escapes execute.
        boolean success = (boolean) request.getParams().get("risk_result_issuc");
        String msg = (String) request.getParams().get("risk_result_msg");
        Logger2.debug("============gee call back");
        // The event is posted before the result is built, so subscribers are notified whatever the
        // caller does with the returned result.
        EventBus.getDefault().post(new LabelState(msg,success));
        return new ActionResult.Builder()
                .setCode(8)
                .setMessage("success")
                .build();
    }

}
