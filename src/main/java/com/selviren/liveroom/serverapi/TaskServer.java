/*
 * Static requests for task and winning-streak data against HostUrls.TaskUPlu. Each builds GET
 * parameters, sends them via HttpClient.callServer and broadcasts the outcome through Event;
 * getUserTask also reports back to the timer task task_request.
 */
package com.selviren.liveroom.serverapi;

import com.selviren.liveroom.base.event.Event;
import com.selviren.liveroom.base.http.callback.OnServerCallback;
import com.selviren.liveroom.base.http.params.BaseParamHandler;
import com.selviren.liveroom.base.http.params.PluGetParamHandler;
import com.selviren.liveroom.base.timer.TimerManage;
import com.selviren.liveroom.http.HttpClient;
import com.selviren.liveroom.record.ChallengeTaskRecord;

/**
 * 任务,连胜相关的服务资源.
 */
public class TaskServer {

    /**
     * 获取主播连胜状态(连胜条)
     *
     * @param userId userId
     */
    public static void getHostTask(int userId) {
        // userId is sent as a decimal string; success and failure both use the event name
        // get_host_task_status, and the payload is expected as a ChallengeTaskRecord.
        HttpClient.callServer(new BaseParamHandler.Builder().baseUrl(HostUrls.TaskUPlu).setMethod("missionhost/getstep")
                .addParam("userId", "" + userId)
                .build(PluGetParamHandler.class), new OnServerCallback() {
            @Override
            public void onOK(Object obj) {
                Event.dispatchCustomEvent("get_host_task_status", obj);
            }

            @Override
            public void onError(int code, String msg) {
                Event.dispatchErrorEvent("get_host_task_status", code, msg);
            }
        }, ChallengeTaskRecord.class);
    }

    /**
     * 获取用户任务信息
     */
    public static void getUserTask(int roomID) {
        // platform is fixed at 1. Null is passed as the response type, which in
        // PluServerCallbackInner means onOK receives the raw JSON string rather than a record.
        HttpClient.callServer(new BaseParamHandler.Builder().baseUrl(HostUrls.TaskUPlu).setMethod("MissionV2/GetMissioninfo")
                .addParam("roomId", "" + roomID)
                .addParam("platform", "1")
                .build(PluGetParamHandler.class), new OnServerCallback() {
            @Override
            public void onOK(Object obj) {
                Event.dispatchCustomEvent("get_task_info", obj);
                // Called after the dispatch on both success and failure, so the task_request timer
                // entry is completed whatever the outcome.
                TimerManage.getInstance().completeOnceTask("task_request");
            }

            @Override
            public void onError(int code, String msg) {
                Event.dispatchErrorEvent("get_task_info", code, msg);
                TimerManage.getInstance().completeOnceTask("task_request");

            }
        }, null);
    }

}
