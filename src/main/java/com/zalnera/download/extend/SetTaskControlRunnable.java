/*
 * A deferred call to the service's removeTaskLocal for one task id, passing through the doAction
 * flag captured at construction, on the executing thread.
 */
package com.zalnera.download.extend;

final class SetTaskControlRunnable implements Runnable
{

    final DownloadManagerService.DownloadBinder owner;

    private final int taskId;

    private final boolean doAction;

    SetTaskControlRunnable(DownloadManagerService.DownloadBinder owner, int taskId, boolean doAction)
    {
        this.owner = owner;
        this.taskId = taskId;
        this.doAction = doAction;
    }

    @Override
    public final void run()
    {

        owner.service.removeTaskLocal(taskId, doAction);
    }
}
