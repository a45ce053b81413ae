/*
 * A deferred call that deletes downloads by name through the binder's service. When run, it passes
 * the name and the doAction flag captured at construction to DownloadManagerService.deleteByName
 * unchanged.
 */
package com.zalnera.download.extend;

final class DeleteByNameRunnable implements Runnable
{

    final DownloadManagerService.DownloadBinder owner;

    private final String name;

    private final boolean doAction;

    DeleteByNameRunnable(DownloadManagerService.DownloadBinder owner, String name, boolean doAction)
    {
        this.owner = owner;
        this.name = name;
        this.doAction = doAction;
    }

    @Override
    public final void run()
    {
        DownloadManagerService.deleteByName(owner.service, name, doAction);
    }
}
