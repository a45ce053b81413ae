/*
 * Fallback action that does no work. It returns a result carrying only its code and message, which
 * are 2 and a fixed text unless the second constructor replaces both.
 */
package com.selterel.tga.core.action;

import android.content.Context;

import com.selterel.tga.core.execution.ActionRequest;

public class NotFoundAction extends BaseAction {

    private String message = "not found the action";
    private int code = 2;

    public NotFoundAction() {
    }

    public NotFoundAction(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public ActionResult execute(Context context, ActionRequest request) {
        return new ActionResult.Builder()
                .setCode(code)
                .setMessage(message)
                .build();
    }
}
