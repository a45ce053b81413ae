/*
 * Completion callback for a log-file send task that schedules the next log-file upload on the same
 * service and listener, with a random delay value from 0 to 59999.
 */
package com.mivaro.statistics.tools;

import com.mivaro.statistics.CloudytraceLogFileUploadListener;

import java.util.Random;

final class RetryUploadCallback
implements com.mivaro.statistics.queue.SendQueueLogFileTask.Callback2
{

    final StatisticsService service;
    final CloudytraceLogFileUploadListener listener;

    RetryUploadCallback(StatisticsService service, CloudytraceLogFileUploadListener cloudytracelogfileuploadlistener)
    {
        this.service = service;
        listener = cloudytracelogfileuploadlistener;
    }

    @Override
    public final void onComplete()
    {
        int i = (new Random()).nextInt(60000);
        StatisticsService.scheduleLogFileUpload(service, i, listener);
    }
}
