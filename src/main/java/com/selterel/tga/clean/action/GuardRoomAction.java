/*
 * Action that puts the "toUserId" and "avatar" headers into a GuardRoomInfo. It hands that object
 * and the context to gotoGuard on the SelteRelSdk API, then returns code 0.
 */
package com.selterel.tga.clean.action;

import android.content.Context;

import com.selterel.tga.clean.data.AppNavigator;
import com.selterel.tga.clean.react.GuardRoomInfo;
import com.selterel.tga.core.action.ActionResult;
import com.selterel.tga.core.action.BaseAction;
import com.selterel.tga.core.execution.ActionRequest;
import com.selterel.tga.sdk.SelteRelSdk;

import javax.inject.Inject;

public class GuardRoomAction extends BaseAction {
    private AppNavigator navigator;

    @Inject
    public GuardRoomAction(AppNavigator navigator) {
        this.navigator = navigator;
    }

    @Override
    public ActionResult execute(Context context, ActionRequest actionRequest) throws Exception {
        // Neither header value is checked before both go into GuardRoomInfo.
        String userId = actionRequest.getHeaders().get("toUserId");
        String avatar = actionRequest.getHeaders().get("avatar");
        GuardRoomInfo guardRoomInfo = new GuardRoomInfo(userId, avatar);
        SelteRelSdk.getInstance().getApi().gotoGuard(context,guardRoomInfo);
        return new ActionResult.Builder().setCode(0).build();
    }
}
