/*
 * Tears down a DownloadManagerService's task state. It first pauses every running task, with no
 * waiting and no callback, and then empties the notification handlers, the listener map and the
 * task map. Any of those collections that is null is skipped.
 */
package com.zalnera.download.extend;

final class ClearTasksRunnable implements Runnable
{

    final DownloadManagerService service;

    ClearTasksRunnable(DownloadManagerService service)
    {
        this.service = service;
    }

    @Override
    public final void run()
    {

        // 暂停所有的正在进行的任务
        DownloadManagerService.pauseAll(service, false, null);

        if (service.notificationHandlers != null)
        {
            service.notificationHandlers.clear();
        }

        if (service.listeners != null)
        {
            service.listeners.clear();
        }

        if (service.taskMap != null)
        {
            service.taskMap.clear();
        }
    }
}
