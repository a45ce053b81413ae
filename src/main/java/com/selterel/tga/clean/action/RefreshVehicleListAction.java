/*
 * Action that posts PendingEvent(true) on the default EventBus when the
 * "is_need_refresh_vehicle_list" header says true, and returns code 8 in every case.
 */
package com.selterel.tga.clean.action;

import android.content.Context;

import com.selterel.tga.clean.event.PendingEvent;
import com.selterel.tga.core.action.ActionResult;
import com.selterel.tga.core.action.BaseAction;
import com.selterel.tga.core.execution.ActionRequest;

import org.greenrobot.eventbus.EventBus;

public class RefreshVehicleListAction extends BaseAction {

    @Override
    public ActionResult execute(Context context, ActionRequest actionRequest) throws Exception {
        String isNeedRefresh= actionRequest.getHeaders().get("is_need_refresh_vehicle_list");
       // Boolean.parseBoolean is true only for "true", ignoring case; null, "", "1" or "yes" all
       // give false, so no event is posted.
       boolean isRefresh=Boolean.parseBoolean(isNeedRefresh);
       if (isRefresh)
       EventBus.getDefault().post(new PendingEvent(true));
        return new ActionResult.Builder()
                .setCode(8).build();
    }
}
