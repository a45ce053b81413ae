/*
 * A deferred call to DownloadManagerService.setTasks for the binder's service. It forwards only
 * the doAction flag captured at construction.
 */
package com.zalnera.download.extend;

final class SetTasksRunnable implements Runnable
{

    final DownloadManagerService.DownloadBinder owner;

    private final boolean doAction;

    SetTasksRunnable(DownloadManagerService.DownloadBinder owner, boolean doAction)
    {
        this.owner = owner;
        this.doAction = doAction;
    }

    @Override
    public final void run()
    {

        DownloadManagerService.setTasks(owner.service, doAction);
    }
}
