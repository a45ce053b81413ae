/*
 * Turns download events posted as Messages into calls on DownloadManagerService and its listeners.
 * msg.what holds an IDownloadListener code. PROGRESS, PAUSE and both SPACE_FULL codes carry a
 * DownloadProgress in obj; FAILURE, START, SUCESS, DELETE and TASK_ADD carry the task id in arg1;
 * STATE_CHANGE carries the id boxed in obj. Codes absent from the switch are ignored. Because the
 * constructor passes no Looper, messages run on the Looper of the thread that created the handler.
 */
package com.zalnera.download.extend;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class ServiceMessageHandler extends Handler
{

    final DownloadManagerService service;

    ServiceMessageHandler(DownloadManagerService service)
    {
        this.service = service;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case IDownloadListener.PROGRESS:

                // Progress messages without a DownloadProgress are dropped. Otherwise, id, speed,
                // current and total go to reportProgress.
                if (msg.obj != null)
                {
                    DownloadManagerService.DownloadProgress progress = (DownloadManagerService.DownloadProgress) msg.obj;

                    DownloadManagerService.reportProgress(service, progress.id, progress.speed, progress.current, progress.total);
                }
                break;

            case IDownloadListener.FAILURE:
                // Failure messages carry no reason code here, so 0 is passed every time.
                service.onFailure(msg.arg1, 0);
                break;

            case IDownloadListener.PAUSE:
                if (msg.obj != null)
                {
                    DownloadManagerService.DownloadProgress progress = (DownloadManagerService.DownloadProgress) msg.obj;
                    // Only PAUSE forwards pauseWhenMobile; both space-full cases below pass false.
                    service.onPause(progress.id, progress.speed, progress.current, progress.total, progress.pauseWhenMobile);
                }
                break;
            case IDownloadListener.START:

                service.onStart(msg.arg1);
                break;
            case IDownloadListener.SUCESS:

                service.onSuccess(msg.arg1);

                break;
            case IDownloadListener.DELETE:
                service.onDelete(msg.arg1);
                break;
            case IDownloadListener.TASK_ADD:

                // A task that was not stored, or that already ended, has no listener any more.
                IDownloadListener listener = service.listeners.get(msg.arg1);

                if (listener != null) {
                    listener.onTaskAdd(msg.obj);
                }
                break;
            case IDownloadListener.SPACE_FULL:
                if (msg.obj != null)
                {
                    DownloadManagerService.DownloadProgress progress = (DownloadManagerService.DownloadProgress) msg.obj;
                    service.onPause(progress.id, progress.speed, progress.current, progress.total, false);
                }
                // The toast is shown even if obj was null, using the service's context.
                Toast.makeText(service.context, "空间不足", Toast.LENGTH_LONG).show();
                break;
            // The same pause as SPACE_FULL, but without the toast.
            case IDownloadListener.SPACE_FULL_NO_TOAST:
                if (msg.obj != null)
                {
                    DownloadManagerService.DownloadProgress progress = (DownloadManagerService.DownloadProgress) msg.obj;
                    service.onPause(progress.id, progress.speed, progress.current, progress.total, false);
                }
                break;
            case IDownloadListener.STATE_CHANGE:
                if (msg.obj != null)
                {
                    // The unboxing cast requires obj to be an Integer; any other type throws
                    // ClassCastException.
                    int downloadID = (Integer) msg.obj;
                    if (service.listeners != null)
                    {
                        IDownloadListener dload = service.listeners.get(downloadID);

                        if (dload != null)
                        {
                            // A state change reaches the listener as onPause, with the task id
                            // passed as position.
                            dload.onPause(downloadID);
                        }

                    }
                    
                }
                break;
        }
    }
}
