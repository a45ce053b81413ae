/*
 * Turns ShareParams into a "navigate_provider" ActionRequest and routes it through EventReporter.
 * show discards the router's response; showForResult hands it back.
 */
package com.selterel.livearch.router.share;

import android.content.Context;

import com.selterel.tga.core.EventReporter;
import com.selterel.tga.core.execution.ActionRequest;
import com.selterel.tga.core.execution.ActionResponse;

public class ShareRouter {

    /**
     * Fixes the action name to "showShareViewAction"; both show methods build their request here.
     */
    public static ActionRequest shareAction(ShareParams params) {
        return buildAction("showShareViewAction", params);
    }

    /**
     * Each of the eleven ShareParams strings becomes a header with the same key, and the
     * FragmentManager goes as a param. The name argument lets the same set of headers target
     * another action.
     */
    public static ActionRequest buildAction(String name, ShareParams params) {
        return new ActionRequest.Builder()
                .setTag("navigate_provider")
                .setName(name)
                .putHeader("roomType", params.roomType)
                .putHeader("gameId", params.gameId)
                .putHeader("roomId", params.roomId)
                .putHeader("videoId", params.videoId)
                .putHeader("anchorName", params.anchorName)
                .putHeader("reportTag", params.reportTag)
                .putHeader("title", params.title)
                .putHeader("content", params.content)
                .putHeader("sharedUrl", params.sharedUrl)
                .putHeader("imgUrl", params.imgUrl)
                .putHeader("domain", params.domain)
                .putParam("fragmentManager", params.fragmentManager)
                .build();

    }

    public static void show(Context context, ShareParams params) {
        ActionRequest actionRequest = shareAction(params);
        EventReporter.getInstance().route(context, actionRequest);
    }

    /**
     * 支持返回结果
     */
    public static ActionResponse showForResult(Context context, ShareParams params) {
        ActionRequest actionRequest = shareAction(params);
        return EventReporter.getInstance().route(context, actionRequest);
    }
}
