/*
 * Resumes a pending download when run, logging its id at error level first. The whole DownloadInfo
 * is captured, but only mId is read, both for the log and for resumeTaskLocal.
 */
package com.zalnera.download.extend;

import com.zalnera.download.provider.DownloadInfo;
import com.zalnera.videoplayer.utils.LogUtils;

final class WakeUpPendingRunnable implements Runnable
{

    final DownloadManagerService service;

    private final DownloadInfo info;

    WakeUpPendingRunnable(DownloadManagerService service, DownloadInfo info)
    {
        this.service = service;
        this.info = info;
    }

    @Override
    public final void run()
    {

        LogUtils.error("download wake up pending " + info.mId);

        DownloadManagerService.resumeTaskLocal(service, info.mId);
    }
}
