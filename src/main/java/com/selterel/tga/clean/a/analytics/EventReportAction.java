/*
 * Handles an analytics-event request. It reads the tag, action, label, category and send-now flag
 * from the request headers, builds a UserEvent from them and hands it to Analytics.onEvent under
 * that tag. A request with an empty tag is rejected with code 1 before any event is built.
 */
package com.selterel.tga.clean.a.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.selterel.b.event.UserEvent;
import com.selterel.b.tracker.Analytics;
import com.selterel.tga.core.action.ActionResult;
import com.selterel.tga.core.action.BaseAction;
import com.selterel.tga.core.execution.ActionRequest;
import com.selterel.utils.log.Logger2;

import java.util.Map;

/**
 * 事件上报
 */

public class EventReportAction extends BaseAction {

    @Override
    public ActionResult execute(Context context, ActionRequest request) throws Exception {
        Map<String, String> headers = request.getHeaders();
        String tag = headers.get("tag");
        String action = headers.get("event_action");
        String label = headers.get("label_action");
        String immediately = headers.get("reportNow");
        String category = headers.get("type");
        // A missing or empty reportNow header means false, and Boolean.parseBoolean gives true
        // only for "true" in any letter case, so values such as "yes" or "1" also mean false.
        boolean reportNow = TextUtils.isEmpty(immediately) ? false : Boolean.parseBoolean(immediately);

        // Only the tag is checked; an empty action, label or category is passed to the builder as
        // it is.
        if (TextUtils.isEmpty(tag)) {
            return new ActionResult.Builder()
                    .setCode(1)
                    .setMessage("LoggerContract.OnEvent.TAG is null")
                    .build();
        }

        UserEvent event = new UserEvent.UserEventBuilder()
                .setAction(action)
                .setLabel(label)
                .setCategory(category)
                .setSendImmediately(reportNow)
                .build();

        Analytics.onEvent(tag, event);
        Logger2.info("数据打点-->" + event.toJson().toString());
        // Success uses code 8 and failure code 1, the same pair the lifecycle actions return.
        return new ActionResult.Builder()
                .setCode(8)
                .setMessage("success")
                .build();

    }
}
