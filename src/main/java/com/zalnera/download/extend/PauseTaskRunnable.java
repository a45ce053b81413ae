/*
 * A deferred call to DownloadManagerService.removeTask for one task id with the captured doAction
 * flag. It always passes false as the last argument, where ResumeTaskRunnable passes true.
 */
package com.zalnera.download.extend;

final class PauseTaskRunnable implements Runnable
{

    final DownloadManagerService.DownloadBinder owner;

    private final int taskId;

    private final boolean doAction;

    PauseTaskRunnable(DownloadManagerService.DownloadBinder owner, int taskId, boolean doAction)
    {
        this.owner = owner;
        this.taskId = taskId;
        this.doAction = doAction;
    }

    @Override
    public final void run()
    {

        DownloadManagerService.removeTask(owner.service, taskId, doAction, false);
    }
}
