/*
 * Action that opens the login flow through AppNavigator.gotoLogin with true and returns code 0; it
 * reads nothing from the request.
 */
package com.selterel.tga.clean.action;

import android.content.Context;

import com.selterel.tga.clean.data.AppNavigator;
import com.selterel.tga.core.action.ActionResult;
import com.selterel.tga.core.action.BaseAction;
import com.selterel.tga.core.execution.ActionRequest;

import javax.inject.Inject;

public class LoginAction extends BaseAction {
    private AppNavigator navigator;

    @Inject
    public LoginAction(AppNavigator navigator) {

        this.navigator = navigator;

    }

    @Override
    public ActionResult execute(Context context, ActionRequest actionRequest) throws Exception {
        navigator.gotoLogin(context, true);
        return new ActionResult.Builder().setCode(0).build();
    }


}
