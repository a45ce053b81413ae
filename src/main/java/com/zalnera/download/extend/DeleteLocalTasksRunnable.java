/*
 * A deferred call that runs the service's deleteAllTasksLocal with the where string and
 * exceptEnding flag captured at construction. The deletion therefore happens on whatever thread
 * executes this Runnable, not on the caller's thread.
 */
package com.zalnera.download.extend;

final class DeleteLocalTasksRunnable implements Runnable
{

    final DownloadManagerService.DownloadBinder owner;

    private final String where;

    private final boolean exceptEnding;

    DeleteLocalTasksRunnable(DownloadManagerService.DownloadBinder owner, String where, boolean exceptEnding)
    {
        this.owner = owner;
        this.where = where;
        this.exceptEnding = exceptEnding;
    }

    @Override
    public final void run()
    {

        owner.service.deleteAllTasksLocal(where, exceptEnding);
    }
}
