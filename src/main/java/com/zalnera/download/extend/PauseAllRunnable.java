/*
 * A deferred call to DownloadManagerService.pauseAll for the binder's service. It forwards the
 * waiting flag and the listener captured at construction, so the pause runs on the executing
 * thread.
 */
package com.zalnera.download.extend;

final class PauseAllRunnable implements Runnable
{

    final DownloadManagerService.DownloadBinder owner;

    private final boolean waiting;

    private final IAllPausedListener listener;

    PauseAllRunnable(DownloadManagerService.DownloadBinder owner, boolean waiting, IAllPausedListener listener)
    {
        this.owner = owner;
        this.waiting = waiting;
        this.listener = listener;
    }

    @Override
    public final void run()
    {
        DownloadManagerService.pauseAll(owner.service, waiting, listener);
    }
}
