/*
 * Checks the firstUrl parameter of an initGeetest request and initialises the bind manager with
 * it.
 */
package com.selterel.geetest;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.Map;

import com.selterel.tga.core.action.ActionResult;
import com.selterel.tga.core.action.BaseAction;
import com.selterel.tga.core.execution.ActionRequest;

public class InitGeetestHandler extends BaseAction {

    @Override
    public ActionResult execute(Context context, ActionRequest request) throws Exception {
        // Code 1 marks a rejected request and code 8 a successful init; both rejection paths use
        // the same message.
        if (request.getParams() == null) {
            return new ActionResult.Builder().setCode(1).setMessage("the request object is null").build();
        }
        Map<String, Object> params = request.getParams();
        // A non-String value makes this cast throw, and the exception leaves execute through its
        // throws clause.
        String uri = (String) params.get("firstUrl");
        if (TextUtils.isEmpty(uri)) {
            Log.e("info", "return null");
            return new ActionResult.Builder().setCode(1).setMessage("the request object is null").build();
        }
        GeetestBindManager.getInstance().init(context,uri);
        return new ActionResult.Builder().setCode(8).setMessage("init success").build();
    }
}
