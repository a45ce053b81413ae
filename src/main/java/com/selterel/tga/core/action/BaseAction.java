/*
 * Base for synchronous actions: isAsync returns false, so subclasses implement only execute.
 */
package com.selterel.tga.core.action;

import android.content.Context;

import com.selterel.tga.core.execution.ActionRequest;

public abstract class BaseAction implements Action {


    @Override
    public boolean isAsync(Context context, ActionRequest request) {
        return false;
    }

}
