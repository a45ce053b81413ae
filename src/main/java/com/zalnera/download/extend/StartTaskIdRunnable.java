/*
 * A deferred call that resumes one task by id through DownloadManagerService.resumeTaskLocal on
 * the binder's service when run.
 */
package com.zalnera.download.extend;

final class StartTaskIdRunnable implements Runnable
{

    final DownloadManagerService.DownloadBinder owner;

    private final int taskId;

    StartTaskIdRunnable(DownloadManagerService.DownloadBinder owner, int taskId)
    {
        this.owner = owner;
        this.taskId = taskId;
    }

    @Override
    public final void run()
    {
        DownloadManagerService.resumeTaskLocal(owner.service, taskId);
    }
}
