/*
 * Delivers an all-paused notification by calling the listener's onAllPaused when run. The captured
 * service is held but not used in run.
 */
package com.zalnera.download.extend;

final class NotifyAllPausedRunnable implements Runnable
{

    final DownloadManagerService service;

    private final IAllPausedListener listener;

    NotifyAllPausedRunnable(DownloadManagerService service, IAllPausedListener listener)
    {
        this.service = service;
        this.listener = listener;
    }

    @Override
    public final void run()
    {

        listener.onAllPaused();
    }
}
