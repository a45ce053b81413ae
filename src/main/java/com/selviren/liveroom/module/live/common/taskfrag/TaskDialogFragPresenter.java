/*
 * Connects the task dialog fragment to the event bus. A "get_task_info" event with a payload hands
 * that string to the fragment for parsing. A server error under the same name shows the failed
 * state. A "dismiss" click broadcasts "hide_task_dialog" to the host.
 */
package com.selviren.liveroom.module.live.common.taskfrag;

import android.view.View;

import com.selviren.liveroom.base.event.Event;
import com.selviren.liveroom.base.event.ServerErrorEvent;
import com.selviren.liveroom.base.ui.mvp.BaseMvpFragPresenter;

public class TaskDialogFragPresenter extends BaseMvpFragPresenter<TaskDialogFragment> {

    @Override
    protected void loadDatas() {
        super.loadDatas();
        mapEvent("get_task_info", new Event.EventCallback() {
            @Override
            public boolean onEvent(String eventName, Object data) {
                if (null != data) {
                    // The payload is cast to String, so this event must carry the raw JSON text.
                    mFragment.updateTaskInfo(true,(String)data);
                }
                return true;
            }
        });
    }

    @Override
    protected void onClick(View view, String clickTag) {
        if ("dismiss".equals(clickTag)) {
            Event.dispatchCustomEvent("hide_task_dialog");
        }
    }

    @Override
    protected void handleServerErrorEvent(ServerErrorEvent event) {
        if ("get_task_info".equals(event.getName())){
            mFragment.updateTaskInfo(false,null);
        }
    }
}
