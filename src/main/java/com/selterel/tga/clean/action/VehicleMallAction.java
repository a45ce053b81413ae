/*
 * Action that sends a logged-out user to login and a logged-in user to the default store page. It
 * checks login state through AccountHelper on each execution, and both branches return code 8.
 */
package com.selterel.tga.clean.action;

import android.content.Context;

import com.selterel.livearch.account.AccountHelper;
import com.selterel.tga.clean.data.AppNavigator;
import com.selterel.tga.core.action.ActionResult;
import com.selterel.tga.core.action.BaseAction;
import com.selterel.tga.core.execution.ActionRequest;

import javax.inject.Inject;

public class VehicleMallAction extends BaseAction {
    private AppNavigator navigator;

    @Inject
    public VehicleMallAction(AppNavigator navigator) {
        this.navigator = navigator;
    }

    @Override
    public ActionResult execute(Context context,
                                ActionRequest actionRequest) throws Exception {
        ActionResult result;
        // Login state is read at execution time rather than at injection, so one instance serves
        // both the logged-in and logged-out cases.
        if (!AccountHelper.Companion.isLogin()) {
            navigator.gotoLogin(context, true);
            result = new ActionResult.Builder().setCode(8).build();
        } else {
            navigator.openStoreDefault(context);
            result = new ActionResult.Builder().setCode(8).build();
        }

        return result;
    }
}
