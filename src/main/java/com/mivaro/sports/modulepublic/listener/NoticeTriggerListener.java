/*
 * Callback that NoticeCenter invokes on the main thread for each dispatched NoticeTrigger.
 */
package com.mivaro.sports.modulepublic.listener;

import com.mivaro.sports.modulepublic.bean.NoticeTrigger;

public interface NoticeTriggerListener {
    void onNoticeTrigger(NoticeTrigger notice);
}
