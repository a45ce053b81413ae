/*
 * Runs a request with an action; an executor is supplied for off-thread work.
 */
package com.selterel.tga.core.execution;

import android.content.Context;

import java.util.concurrent.ExecutorService;

public interface ActionRunner {
    ActionResponse run(ExecutorService executorService, Context context, ActionRequest request);
}
