/*
 * A deferred call to DownloadManagerService.removeTask for one task id, always with both flags
 * true. This is the counterpart of PauseTaskRunnable.
 */
package com.zalnera.download.extend;

final class ResumeTaskRunnable implements Runnable
{

    final DownloadManagerService service;

    private final int taskId;

    ResumeTaskRunnable(DownloadManagerService service, int taskId)
    {
        this.service = service;
        this.taskId = taskId;
    }

    @Override
    public final void run()
    {

        DownloadManagerService.removeTask(service, taskId, true, true);
    }
}
