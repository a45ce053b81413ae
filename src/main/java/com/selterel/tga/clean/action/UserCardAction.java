/*
 * Action that picks its path from the "roomId" header: it posts a YiZhanStateEvent for 0, or shows
 * the user card for that room. It returns code 0 either way.
 */
package com.selterel.tga.clean.action;

import android.content.Context;

import com.selterel.basedomain.entity.clean.CardNeedInfo;
import com.selterel.tga.clean.event.YiZhanStateEvent;
import com.selterel.tga.clean.usercard.QtUserCardFragment;
import com.selterel.tga.core.action.ActionResult;
import com.selterel.tga.core.action.BaseAction;
import com.selterel.tga.core.execution.ActionRequest;
import com.selterel.utils.common.NumberUtil;

import org.greenrobot.eventbus.EventBus;

public class UserCardAction extends BaseAction {

    @Override
    public ActionResult execute(Context context, ActionRequest actionRequest) throws Exception {
        String uid = actionRequest.getHeaders().get("uId");
        // Per the inline note, "true" means the user is stealthy. Boolean.valueOf gives true only
        // for "true" in any case, so a missing header counts as false.
        String isStealth = actionRequest.getHeaders().get("stealthy"); //true : 在隐身 false:不在隐身
        int roomId = NumberUtil.parseInt(actionRequest.getHeaders().get("roomId"), 0);
        // A roomId of 0, whether given explicitly or returned as the parse fallback, takes the
        // event path with the uid and stealth flag.
        if (roomId == 0) {
            EventBus.getDefault().post(new YiZhanStateEvent(uid, Boolean.valueOf(isStealth)));
        } else {
            // The card is built from roomId and uid, with an empty string and false as the other
            // two CardNeedInfo arguments.
            QtUserCardFragment.getInstance()
                    .withCardNeedInfo(new CardNeedInfo(roomId, uid, "", false))
                    .newFragment()
                    .showIfAllowed(context);
        }
        return new ActionResult.Builder().setCode(0).build();
    }
}
