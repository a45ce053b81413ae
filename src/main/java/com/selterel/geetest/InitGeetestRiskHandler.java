/*
 * Initialises the risk manager without reading any parameters and always answers with code 8; each
 * call replaces the manager's SDK helper with a new one.
 */
package com.selterel.geetest;

import android.content.Context;

import com.selterel.tga.core.action.ActionResult;
import com.selterel.tga.core.action.BaseAction;
import com.selterel.tga.core.execution.ActionRequest;

public class InitGeetestRiskHandler extends BaseAction {

    @Override
    public ActionResult execute(Context context, ActionRequest request) throws Exception {
        GeetestRiskManager.getInstance().init(context);
        return new ActionResult.Builder().setCode(8).setMessage("init success").build();
    }
}
