/*
 * Runs one action and wraps the outcome in an ActionResponse. Async actions are submitted to the
 * given executor, and the response carries the Future. Other actions execute on the calling
 * thread, and the response carries the result. A failure in either path becomes a result with code
 * 0 and the exception's message, except in debug mode, where it is rethrown.
 */
package com.selterel.tga.core.execution;

import android.content.Context;
import android.support.annotation.NonNull;

import com.selterel.tga.core.DebugConfig;
import com.selterel.tga.core.action.Action;
import com.selterel.tga.core.action.ActionResult;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public class DefaultActionRunner implements ActionRunner {

    /**
     * Created once per runner, from the clock at construction, and stamped on every request this
     * runner runs.
     */
    private RequestId requestId = RequestId.generate();
    private Action action;

    public DefaultActionRunner(@NonNull Action action) {
        this.action = action;
    }

    public static ActionRunner create(Action action) {
        return new DefaultActionRunner(action);
    }

    @Override
    public ActionResponse run(ExecutorService executor, Context context, ActionRequest request) {

        request.setRequestId(requestId);

        ActionResponse.Builder responseBuilder = new ActionResponse.Builder();

        if (action.isAsync(context, request)) {
            try {
                Future<ActionResult> future = executor.submit(new ActionTask(context, request, action));
                responseBuilder.setFuture(future);
            } catch (Exception e) {
                if (DebugConfig.isDebug()) {
                    throw new RuntimeException(e);
                }
                responseBuilder.setResult(new ActionResult.Builder().setCode(0).setMessage(e.getMessage()).build());
            }
        } else {
            try {
                responseBuilder.setResult(action.execute(context, request));
            } catch (Exception e) {
                if (DebugConfig.isDebug()) {
                    throw new RuntimeException(e);
                }
                responseBuilder.setResult(new ActionResult.Builder().setCode(0).setMessage(e.getMessage()).build());
            }
        }

        ActionResponse response = responseBuilder.build();

        // Only a sync result has its code set at this point. An async response still reads 0 here,
        // so this check never fires for async actions.
        if (response.getCode() == 6 && DebugConfig.isDebug()) {
            throw new RuntimeException(response.getMessage());
        }
        return response;
    }




}
