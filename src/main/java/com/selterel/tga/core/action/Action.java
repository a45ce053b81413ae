/*
 * Unit-of-work contract: execute returns an ActionResult, and isAsync tells a runner whether to
 * use an executor.
 */
package com.selterel.tga.core.action;

import android.content.Context;

import com.selterel.tga.core.execution.ActionRequest;

public interface Action {
    ActionResult execute(Context context, ActionRequest request) throws Exception;

    boolean isAsync(Context context, ActionRequest request);
}
