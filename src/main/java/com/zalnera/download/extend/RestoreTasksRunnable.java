/*
 * Rebuilds the service's in-memory task map from the scheduled tasks stored by DownloadHelper.
 * Each stored DownloadInfo with a non-negative id is put into taskMap and given updateControl(2).
 * If its lastControl is 1 and DownloadHelper.check passes, it is resumed through resumeTaskLocal.
 */
package com.zalnera.download.extend;

import java.util.List;

import com.zalnera.download.provider.DownloadHelper;
import com.zalnera.download.provider.DownloadInfo;

final class RestoreTasksRunnable implements Runnable
{

    final DownloadManagerService service;

    RestoreTasksRunnable(DownloadManagerService service)
    {
        this.service = service;
    }

    @Override
    public final void run()
    {

        List<DownloadInfo> list = DownloadHelper.getShedualTasks(service.context);

        for (DownloadInfo info : list)
        {

            // Null entries and negative ids are skipped so that they never become map keys.
            if (info == null || info.mId < 0)
                continue;

            service.taskMap.put(info.mId, info);

            info.updateControl(2);

            if (info.lastControl == 1)
            {
                // Only the last argument varies: it is true just for tasks whose mime type equals
                // the literal video/virtual.
                if (DownloadHelper.check(service.context, false, true, null, null, "video/virtual".equals(info.mMimeType)))
                {
                    // 恢复上次下载生效的任务
                    DownloadManagerService.resumeTaskLocal(service, info.mId);
                }
            }
        }
    }
}
