/*
 * Starts the bind verification when a switchGeetest request carries status 1; any other status
 * gets a success answer and no dialog.
 */
package com.selterel.geetest;

import android.content.Context;

import java.util.Map;

import com.selterel.tga.core.action.ActionResult;
import com.selterel.tga.core.action.BaseAction;
import com.selterel.tga.core.execution.ActionRequest;

public class SwitchGeetestHandler extends BaseAction {

    @Override
    public ActionResult execute(Context context, ActionRequest request) throws Exception {
        Map<String, Object> params = request.getParams();
        // Unboxing throws if status is missing or null, so callers must always send it.
        int status=(Integer)params.get("status");
        if(status==1) {
            GeetestBindManager.getInstance().startVerify(context);
        }
        return new ActionResult.Builder().setCode(8).setMessage("success").build();
    }
}
