/*
 * A deferred call that hands a captured array of task ids to the service's deleteAllTasksLocal
 * overload when run. The array is stored by reference, so later changes to it by the caller are
 * visible here.
 */
package com.zalnera.download.extend;

final class DeleteTaskIdsRunnable implements Runnable
{

    final DownloadManagerService.DownloadBinder owner;

    private final int taskIds[];

    DeleteTaskIdsRunnable(DownloadManagerService.DownloadBinder owner, int taskIds[])
    {
        this.owner = owner;
        this.taskIds = taskIds;
    }

    @Override
    public final void run()
    {

        owner.service.deleteAllTasksLocal(taskIds);
    }
}
