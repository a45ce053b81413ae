/*
 * Starts a risk check from the challenge_risk and gt_risk parameters and answers with code 8
 * straight away; the real outcome arrives later as a riskCallbackAction event.
 */
package com.selterel.geetest;

import android.content.Context;

import java.util.Map;

import com.selterel.tga.core.action.ActionResult;
import com.selterel.tga.core.action.BaseAction;
import com.selterel.tga.core.execution.ActionRequest;

public class RiskVerifyHandler extends BaseAction{

    @Override
    public ActionResult execute(Context context, ActionRequest actionRequest) throws Exception {
        Map<String, Object> params = actionRequest.getParams();
        // An absent key gives null, and that null is still passed on to verifyRisk.
        String challenge = (String) params.get("challenge_risk");
        String gt = (String) params.get("gt_risk");

        GeetestRiskManager.getInstance().verifyRisk(context, challenge, gt);
        return new ActionResult.Builder().setCode(8).setMessage("success").build();
    }

}
