/*
 * Adapts an action to Callable so an executor can run it. call forwards the stored context and
 * request to action.execute. An exception thrown there reaches the caller of Future.get wrapped in
 * an ExecutionException.
 */
package com.selterel.tga.core.execution;

import android.content.Context;
import android.support.annotation.NonNull;

import com.selterel.tga.core.action.Action;
import com.selterel.tga.core.action.ActionResult;

import java.util.concurrent.Callable;

public class ActionTask implements Callable {

    private Context context;
    private ActionRequest request;
    private Action action;

    public ActionTask(Context context, ActionRequest request, @NonNull Action action) {
        this.context = context;
        this.request = request;
        this.action = action;
    }

    public ActionResult runAction() throws Exception {
        return action.execute(context, request);
    }

    @Override
    public Object call() throws Exception {
        return runAction();
    }
}
