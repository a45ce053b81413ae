/*
 * Action that opens the room named by the "roomId" header and returns code 0.
 */
package com.selterel.tga.clean.action;

import android.content.Context;

import com.selterel.tga.clean.clockin.navigator.RoomNavigator;
import com.selterel.tga.core.action.ActionResult;
import com.selterel.tga.core.action.BaseAction;
import com.selterel.tga.core.execution.ActionRequest;
import com.selterel.utils.common.NumberUtil;

public class GotoRoomAction extends BaseAction {
    @Override
    public ActionResult execute(Context context, ActionRequest actionRequest) throws Exception {
        String roomId = actionRequest.getHeaders().get("roomId");
        // 0 is the default passed to NumberUtil.parseInt, and gotoRoom receives whatever that call
        // returns, with no further check here.
        RoomNavigator.gotoRoom(NumberUtil.parseInt(roomId, 0), context);
        return new ActionResult.Builder().setCode(0).build();
    }
}
