/*
 * Action that opens the store at the page given by the "itemPage" header and returns code 8.
 */
package com.selterel.tga.clean.action;

import android.content.Context;

import com.selterel.tga.clean.clockin.IntParser;
import com.selterel.tga.clean.data.AppNavigator;
import com.selterel.tga.core.action.ActionResult;
import com.selterel.tga.core.action.BaseAction;
import com.selterel.tga.core.execution.ActionRequest;

import javax.inject.Inject;

public class ItemPageAction extends BaseAction {
    private AppNavigator navigator;

    @Inject
    public ItemPageAction(AppNavigator navigator) {
        this.navigator = navigator;
    }

    @Override
    public ActionResult execute(Context context, ActionRequest actionRequest) throws Exception {
        String itemPage = actionRequest.getHeaders().get("itemPage");
        // 0 is the fallback handed to IntParser. The result goes straight to openStore without a
        // range check.
        int defaultPage = IntParser.parseIntOrDefault(itemPage, 0);
        navigator.openStore(context, defaultPage);
        return new ActionResult.Builder()
                .setCode(8).build();
    }
}
