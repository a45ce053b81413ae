/*
 * Exposes one shared facade over a bound download service: getInstance creates it, init binds the
 * service through the application context, and unit unbinds it. Task calls (add, pause, resume,
 * delete, query) are forwarded to the service field only while it is non-null; otherwise they are
 * skipped or return a default. setConfig and check instead go straight to DownloadHelper and the
 * notification and receiver classes, so neither needs a binding. The static serviceBound flag
 * links init and unit, so they must stay paired.
 */
package com.zalnera.download.extend;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;

import com.zalnera.download.provider.DownloadHelper;
import com.zalnera.download.provider.DownloadInfo;
import com.zalnera.download.provider.DownloadNotification;
import com.zalnera.download.provider.DownloadReceiver;
import com.zalnera.videoplayer.utils.LogUtils;

import java.util.ArrayList;

public class DownloadManager
{
    public static final String DOWNLOAD_COMPLETE = "com.zalnera.androidphone.download.complete";

    public static final String ACTION_LOCAL_VIDEO_SCAN_COMPLETE = "action.local.video.scan.complete";

    /**
     * Every forwarding method checks this for null first. While it is null, void calls are dropped
     * and queries return null, 0 or -1, depending on the method.
     */
    IDownloadInterface service;

    /**
     * The same connection object goes to bindService and unbindService; Android matches an unbind
     * to its bind by this object, so it must not be replaced between the two calls.
     */
    private ServiceConnection serviceConnection = new DownloadManagerConnection(this);

    private static DownloadManager instance;

    /**
     * Static and shared by all callers. It takes the result of bindService and is cleared only
     * after unbindService succeeds, so a second init while bound does not bind twice.
     */
    private static boolean serviceBound = false;

    /**
     * Synchronized so that concurrent first calls create only one instance; after that, the
     * context argument is ignored.
     */
    public static synchronized DownloadManager getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new DownloadManager(context);
        }

        return instance;
    }

    /**
     * The context is only checked and logged, never stored.
     */
    private DownloadManager(Context context)
    {
        if (context == null)
        {
            LogUtils.error("init download error ");
        }
    }

    /**
     * bindService returns before the connection is established, so a true result means the bind
     * request was accepted, not that service is already usable; calls made right after this may
     * still get the null-service defaults.
     */
    public boolean init(Context context)
    {
        LogUtils.error("init: mBindService = " + serviceBound);

        if (serviceBound)
        {
            return true;
        }

        try
        {
            Intent intent = new Intent(context.getApplicationContext(), DownloadManagerService.class);
            // BIND_AUTO_CREATE starts the service if it is not running.
            serviceBound = context.getApplicationContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);

            LogUtils.error("mBindService = " + serviceBound);

        }
        catch (Exception e)
        {
            // After an exception the flag keeps its earlier value, which is false here because the
            // early return handles true, so init reports failure.
            LogUtils.error("e = " + e.toString());
        }

        return serviceBound;
    }

    /**
     * With a null context or no binding this does nothing. If unbindService throws, the flag stays
     * true, and a later init returns true without binding again.
     */
    public void unit(Context context)
    {
        LogUtils.error("unit: mBindService = " + serviceBound);

        if (context != null && serviceBound)
        {
            try
            {
                context.getApplicationContext().unbindService(serviceConnection);
                serviceBound = false;
            }
            catch (Exception e)
            {
                LogUtils.error("unbind sevice " + e);
            }
        }
    }

    /**
     * @param startNow：设置为网络断开后重新连接 ，继续下载时，立刻下载还是等待下载.
     * @return 服务未连接时返回0
     */
    public long addTask(DownloadInfo task, IDownloadListener listener, boolean startNow)
    {
        // This overload reports "not connected" as 0, while the title/url overload below and
        // deleteTask use -1, so callers must check each overload differently.
        long value = 0;
        if (service != null)
        {
            value = service.addTask(task, listener, startNow);
        }
        return value;
    }

    /**
     * 加入下载任务
     * 
     * @param startNow:网络切换到,继续下载时，立刻下载还是等待下载
     * @return 服务未连接时返回-1
     */
    public long addTask(String title, String url, IDownloadListener listener, boolean startNow)
    {
        long value = -1;
        if (service != null)
        {
            value = service.addTask(title, url, listener, startNow);
        }
        return value;
    }

    public void setDownloadListener(int taskId, IDownloadListener listener)
    {
        if (service != null)
        {
            service.setDownloadListener(taskId, listener);
        }
    }

    /**
     * 设置通知管理器
     */
    public void setNotificationHandler(int taskId, BaseNotificationHandler manager)
    {
        if (service != null)
        {
            service.setNotificationHandler(taskId, manager);

        }
    }

    /**
     * Static: it sets the alert listener on DownloadHelper, the default icon on
     * DownloadNotification and the target activity on DownloadReceiver, and it works before any
     * instance or binding exists.
     */
    public static <T> void setConfig(IDownloadListener.IDownloadAlertListener listener, int pdefaulticon,
            Class<T> sJumpActivity)
    {
        DownloadHelper.setIDownloadAlertListener(listener);

        DownloadNotification.defaulticon = pdefaulticon;
        DownloadReceiver.sJumpActivity = sJumpActivity;
    }

    /**
     * 继续指定下载
     */
    public void resumeTask(int taskid)
    {
        if (service != null)
        {
            service.resumeTask(taskid);
        }
    }

    /**
     * 暂停全部下载任务
     * 
     * @param keepFiles：是否保留文件
     */
    @Deprecated
    public void pauseAllTasks(String userId, boolean keepFiles)
    {
        if (service != null)
        {
            service.pauseAllTasks(userId, keepFiles);
        }
    }

    public void pauseAllTasks(boolean keepFiles, IAllPausedListener callback)
    {
        if (service != null)
        {
            service.pauseAllTasks(keepFiles, callback);
        }
    }

    @Deprecated
    public void resumeAllTask(String userId)
    {}

    /**
     * @param networkBlock
     *            :false 继续所有暂停任务,否则继续非因网络原因暂停任务
     */
    public void resumeAllTask(boolean networkBlock)
    {
        if (service != null)
        {
            service.resumeAllTask(networkBlock);
        }
    }

    /**
     * 暂停指定下载 
     * @param taskid
     * @param keepFiles：是否保留文件
     */
    public void pauseTask(int taskid, boolean keepFiles)
    {
        if (service != null)
        {
            service.pauseTask(taskid, keepFiles);
        }
    }

    public DownloadInfo getTask(int taskId)
    {
        // Null here can mean either no connection or whatever the service returns for an unknown
        // id; the caller cannot tell which.
        DownloadInfo value = null;
        if (service != null)
        {
            value = service.getTask(taskId);
        }
        return value;
    }

    public DownloadInfo getTask(String idWhere)
    {
        DownloadInfo value = null;
        if (service != null)
        {
            value = service.getTask(idWhere);
        }
        return value;
    }

    /**
     * 获取所有下载任务，服务未连接时返回null
     */
    public ArrayList<DownloadInfo> getAllTasks(Context context)
    {
        ArrayList<DownloadInfo> value = null;
        // Null, not an empty list, when unbound, so callers must null-check before iterating.
        if (service != null)
        {
            value = service.getAllTasks(context);
        }
        return value;
    }

    /**
     * 删除指定任务
     * 
     * @param id
     * @param keepFiles
     *            文件是否保留
     * @return 服务未连接时返回-1
     */
    public long deleteTask(int id, boolean keepFiles)
    {
        long value = -1;
        if (service != null)
        {
            value = service.deleteTask(id, keepFiles);
        }
        return value;
    }

    /**
     * 获取已经完成的任务
     */
    public ArrayList<DownloadInfo> getFinishedTasks(String userId)
    {
        ArrayList<DownloadInfo> value = null;
        if (service != null)
        {
            value = service.getFinishedTasks(userId);
        }
        return value;
    }

    /**
     * 删除所有下载任务
     */
    @Deprecated
    public void deleteAllTasks(String userId, boolean keepFiles)
    {
        if (service != null)
        {
            service.deleteAllTasks(userId, keepFiles);
        }
    }
    /**
     * 删除指定的下载任务
     * @param taskIds
     */
    public void deleteAllTasks(int[] taskIds)
    {
        if (service != null)
        {
            service.deleteAllTasks(taskIds);
        }
    }

    /**
     * For a context that is not an Activity this returns false without calling
     * DownloadHelper.check, so the listeners and the toast flag are ignored.
     */
    public boolean check(Context context, boolean resumeAll, boolean autoRetry,
            DialogInterface.OnClickListener onNegativeClickListener,
            DialogInterface.OnClickListener onPositiveClickListener,
            boolean showToast)
    {
        boolean value = false;
        if (context instanceof Activity)
        {
            value = DownloadHelper.check(context,
                    resumeAll,
                    autoRetry,
                    onNegativeClickListener,
                    onPositiveClickListener,
                    showToast);
        }
        return value;
    }
}
