/*
 * Publishes the bound download service to a DownloadManager. On connect, it casts the binder to
 * IDownloadInterface and stores it in manager.service; on disconnect, it sets that field back to
 * null.
 */
package com.zalnera.download.extend;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.zalnera.videoplayer.utils.LogUtils;

final class DownloadManagerConnection implements ServiceConnection
{

    final DownloadManager manager;

    DownloadManagerConnection(DownloadManager manager)
    {
        this.manager = manager;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service)
    {
    	LogUtils.error("onServiceConnected IDownloadInterface "); 
    	// The cast throws ClassCastException if the bound service returns a binder of any other
    	// type.
    	manager.service = (IDownloadInterface) service;
    }

    @Override
    public final void onServiceDisconnected(ComponentName name)
    {
        // After a disconnect, manager.service is null, so callers must check it before each use.
        manager.service = null;
    }

}
