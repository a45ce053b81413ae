/*
 * Runs the pause handling: once the service is past its first resume and the SDK is enabled, it
 * records the pause time, persists the page trace, clears user logs, pauses GlobalContext and
 * sends a local background broadcast. Any exception is logged and swallowed, so the steps after a
 * failing one are skipped.
 */
package com.mivaro.statistics.tools;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.mivaro.maa.GlobalContext;
import com.mivaro.statistics.beans.TimeDataBean;
import com.mivaro.statistics.device.SdkStateChecker;

final class PauseTask implements Runnable{

    final StatisticsService service;

    PauseTask(StatisticsService service) {
        this.service = service;
    }

    public final void run() {
        try {
            // Both conditions must hold; otherwise run does nothing at all.
            if (!service.firstResume && SdkStateChecker.isSdkEnabled(service.appContext)) {
                StatisticsService.resetFirstResume(service);
                // pageName receives the current time string, which is both stored in the
                // TimeDataBean and logged as the end time.
                service.pageName = StatisticsHelper.getCurrentTime();
                service.lastResumeTime = System.currentTimeMillis();
                TimeDataBean timeData = new TimeDataBean(service.pageTrace, service.pageName);
                // Persisted under "time_data" in the bean's toString form.
                service.dataStore.putValue("time_data", timeData.toString());
                StatLog.logDebugLine("---onPause called---activeStartTime=" + service.sessionId + ", activeEndTime=" + service.pageName);
                if (service.userLogs!=null){
                    service.userLogs.clear();
                }

                GlobalContext.Pause();

                // LocalBroadcastManager delivers only to receivers registered with it inside this
                // process; the "process_pid" extra carries the count from getProcessInfo().
                Intent sendinfoIntent = new Intent("statistic.action.sendinfo.background");
                sendinfoIntent.setPackage(service.appContext.getPackageName());
                sendinfoIntent.putExtra("process_pid", service.getProcessInfo().getCount());
                LocalBroadcastManager.getInstance(service.appContext.getApplicationContext()).sendBroadcast(sendinfoIntent);

            }
        }catch (Exception e) {
            StatLog.logDebugLine("--onPause--Runnable--exception");
        }

    }
}
