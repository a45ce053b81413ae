/*
 * Runs as a bound Android service that keeps the current download tasks in memory, keyed by id,
 * caps how many of each mime type or channel may run at once, and starts a DownloadThread for each
 * task that gets a slot. Most binder calls in DownloadStub wrap their work in a Runnable, append
 * it to taskQueue and wake the single UpdateThread, which runs the queued work one item at a time,
 * so the slot counters and the tasks table are mostly changed on that thread. DownloadThreads
 * report back through the Handler with numeric message codes. The handler's callbacks notify
 * per-id listeners and notification handlers, then queue follow-up work such as releasing slots
 * and starting waiting tasks. onCreate reloads scheduled tasks and verifies local files, and
 * onUnbind queues a final pause-and-clear step that stops the worker.
 */
package com.zalnera.android.download.extend;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.MediaStore;
import android.widget.Toast;

import com.zalnera.android.data.settings.AppPreferences;
import com.zalnera.android.download.install.AppInstaller;
import com.zalnera.android.download.provider.DownloadHelper;
import com.zalnera.android.download.provider.DownloadHelperUtils;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.download.provider.DownloadNotification;
import com.zalnera.android.download.provider.DownloadReceiver;
import com.zalnera.android.download.provider.DownloadThread;
import com.zalnera.android.download.provider.Helpers;
import com.zalnera.android.util.ChannelDetailToastUtil;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.DirectoryManager;
import com.zalnera.android.util.ExtSdcardManager;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.android.util.ToastUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Hashtable;

public class DownloadManagerService extends Service
{
    /**
     * Carries one task's speed and byte counts as Message.obj for messages 102, 103, 107 and 108;
     * handleMessage unpacks it into onPause or updateProgress.
     */
    public static class DownloadProgress
    {
        public int id;
        public float speed;
        public long current;
        public long total;
        /**
         * Read only by onPause; when true, onPause releases the slot but skips both the
         * manual-pause follow-up and the pending-task wake-up.
         */
        public boolean pauseWhenMobile;

        public DownloadProgress(int id, float speed, long current,
                long total, boolean pauseWhenMobile)
        {
            this.id = id;
            this.speed = speed;
            this.current = current;
            this.total = total;
            this.pauseWhenMobile = pauseWhenMobile;
        }
    }

    /**
     * Binder returned from onBind. Calls that change state queue a Runnable on taskQueue and wake
     * the worker instead of acting on the calling thread, while the query methods read the tasks
     * table directly.
     */
    private class DownloadStub extends Binder implements IDownloadInterface
    {
        @Override
        public long addTask(final DownloadInfo info,
                final IDownloadListener listener)
        {
          // A null info is checked with an empty mime; addTaskLocal does nothing for a null info
          // but still returns -1.
          String mime = info == null ? "" : info.mMimeType;
            // When DownloadHelper.check refuses, nothing is queued and the listener receives
            // message 106 with id -1 and itself as obj, which the handler turns into onTaskAdd(-1,
            // null).
            if (DownloadHelper.check(context, false, false, null, null, false, mime))
            {
                taskQueue.add(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        addTaskLocal(info, listener);
                    }
                });
                wakeUpdateThread();
            }
            else
            {
                if (listener != null)
                {
                    handler.sendMessage(handler.obtainMessage(106, -1, 0, listener));
                }
            }
            // Always returns 0; the real id reaches the caller later through message 106 sent from
            // addTaskLocal.
            return 0;
        }

        @Override
        public long addTask(final DownloadInfo info,final IDownloadListener listener,boolean checkNet){
            String mime = info == null ? "" : info.mMimeType;
            // Same flow as the two-argument addTask, but the check is told through checkNet
            // whether to take the network state into account.
            if (DownloadHelper.checkWithCheckNetParam(context, false, null, null, false, checkNet, mime))
            {
                taskQueue.add(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        addTaskLocal(info, listener);
                    }
                });
                wakeUpdateThread();
            }
            else
            {
                if (listener != null)
                {
                    handler.sendMessage(handler.obtainMessage(106, -1, 0, listener));
                }
            }
            return 0;
        }
        
        @Override
        public long addTask(String title, final String uri,
                IDownloadListener listener)
        {
            // A null or empty uri returns -1 without queuing. Otherwise a DownloadInfo holding
            // only uri and title goes to addTask, so its mime for the check is whatever
            // DownloadInfo starts with.
            if (uri != null && !"".equals(uri))
            {
                final DownloadInfo info = new DownloadInfo();
                info.mUri = uri;
                info.mTitle = title;
                return addTask(info, listener);
            }
            return -1;
        }

        @Override
        public void deleteAllTasks(final String type,final boolean resumeWaitingTasks)
        {
            // Deferred to the worker so the deletion runs in order with earlier queued adds,
            // pauses and resumes.
            taskQueue.add(new Runnable()
            {
                @Override
                public void run()
                {
                    deleteAllTasksLocal(type, resumeWaitingTasks);
                }
            });
            wakeUpdateThread();
        }
        
        @Override
        public void deleteAllTasks(final int[] subIdsArr)
        {
            // Deletes a chosen set of ids on the worker; see deleteAllTasksLocal(int[]) for how
            // running tasks are handled there.
            taskQueue.add(new Runnable()
            {
                @Override
                public void run()
                {
                    deleteAllTasksLocal(subIdsArr);
                }
            });
            wakeUpdateThread();
        }

        @Override
        public long deleteTask(final int id,final boolean resumeWaitingTasks)
        {
            // Returns 0 at once; removal, slot release and the onDelete callback happen later on
            // the worker.
            taskQueue.add(new Runnable()
            {
                @Override
                public void run()
                {
                    removeTaskLocal(id, resumeWaitingTasks);
                }
            });
            wakeUpdateThread();
            return 0;
        }

        @Override
        public ArrayList<DownloadInfo> getAllTasks(String channel)
        {
            // Builds the list on the binder's calling thread, outside the taskQueue ordering used
            // by the worker.
            return getTasksByChannel(channel);
        }

        @Override
        public int getDownloadCount(String type)
        {
            // The count comes from DownloadHelper's stored rows, not from the in-memory tasks
            // table.
            return countTasksByType(context, type);
        }
        
        @Override
        public ArrayList<DownloadInfo> getFinishedTasks(String type)
        {
            // Returns null only when context is unset, which is the case before onCreate has run.
            if(context != null)
                return DownloadHelper.getFinishedTasks(context, type);
            return null;
        }

        @Override
        public DownloadInfo getTask(int id)
        {
            return getTaskById(id);
        }
        
        @Override
        public DownloadInfo getTask(String channelVid)
        {
            // Linear scan over the ordered keys; only tasks whose channelType is "game" or "app"
            // can match, and they are compared by appSid rather than by id.
            if(tasks != null)
            {
                ArrayList<Integer> keys = tasks.getKeys();
                if(keys == null)
                {
                    return null;
                }
                int size = keys.size();
                for (int i = 0; i < size; i++)
                {
                    int id = -1;
                    // If reading a key fails, id stays -1 and the id >= 0 test below skips that
                    // entry.
                    try
                    {
                        id = keys.get(i);
                    }
                    catch (Exception e)
                    {
                    }
                    if (id >= 0)
                    {
                        DownloadInfo info = tasks.get(id);
                        if(info != null)
                        {
                            if("game".equals(info.channelType) || "app".equals(info.channelType))
                            {
                                if(info.appSid.equals(channelVid))
                                {
                                    return info;
                                }
                            }
                        }
                    }
                }
            }
            return null;
        }

        @Override
        public void pauseAllTasks(final String channel,
                final boolean resumeWaitingTasks)
        {
            // A "game" channel pauses running game tasks; any other value pauses every running
            // non-game task.
            taskQueue.add(new Runnable()
            {
                @Override
                public void run()
                {
                    pauseChannelTasks(channel, resumeWaitingTasks);
                }
            });
            wakeUpdateThread();
        }
        
        @Override
        public void pauseAllTasks(final boolean manual, final IDownloadListener.IAllPausedListener listener)
        {
            // The listener fires once nothing matched is still running: after 5 ms if nothing was
            // running, otherwise from onPause after a task that was paused manually lets go of its
            // slot.
            taskQueue.add(new Runnable()
            {
                @Override
                public void run()
                {
                    pauseAllTasksLocal(manual, listener);
                }
            });
            wakeUpdateThread();
        }

        @Override
        public void pauseTask(final int id,final boolean manual)
        {
            // notToResume is false here, so only a task currently at control 1 is moved to
            // pausing.
            taskQueue.add(new Runnable()
            {
                @Override
                public void run()
                {
                    pauseTaskLocal(id, manual, false);
                }
            });
            wakeUpdateThread();
        }

        @Override
        public void resumeAllTask(String channel)
        {

        }

        @Override
        public void resumeAllTask(final boolean manual)
        {
            // This six-argument check takes no mime; when it refuses, nothing is queued and no
            // callback is made.
            if (DownloadHelper.check(context, false, false, null, null, false))
            {
                taskQueue.add(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        resumeAllTasksLocal(manual);
                    }
                });
                wakeUpdateThread();
            }
        }

        @Override
        public void resumeTask(final int id)
        {
            // Same gate as resumeAllTask; when the check passes, resumeTaskLocal decides on the
            // worker whether the task starts or waits.
            if (DownloadHelper.check(context, false, false, null, null, false))
            {
                taskQueue.add(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        resumeTaskLocal(id);
                    }
                });
                wakeUpdateThread();
            }
        }

        @Override
        public void scanLocal()
        {
            // Runs the media scan directly on the binder thread, not through taskQueue, and with
            // addFile false, so extra .mp4 files in the external directory are not added.
            scanLocalFiles(false);
        }

        @Override
        public void setDownloadListener(int id, IDownloadListener listener)
        {
            // A null listener unregisters the id; a non-null one replaces any earlier listener,
            // since only one is kept per id.
            if(listeners != null){
                if(listener == null)
                    listeners.remove(id);
                else
                    listeners.put(id, listener);
            }
        }
        
        @Override
        public void setNotificationHandler(int id,BaseNotificationHandler handler){
            // A null handler is ignored, so handlers leave the map only through delete, pause,
            // failure or success handling.
            if(notificationHandlers != null && handler != null)
                notificationHandlers.put(id, handler);
        }

    }

    /**
     * The only consumer of taskQueue; each queued Runnable runs to completion before the next is
     * taken, in the order it was added.
     */
    private class UpdateThread extends Thread
    {
        /**
         * Set by requestStop and checked at the top of the loop, so a stop requested from inside a
         * queued Runnable takes effect once that Runnable returns.
         */
        private boolean stopped = false;

        boolean isStopped()
        {
            return stopped;
        }

        void requestStop()
        {
            this.stopped = true;
        }

        @Override
        public void run()
        {
            while (!stopped)
            {
                try
                {
                    Runnable runnable = null;
                    // Removal is done under the taskQueue lock, the same lock held by the
                    // synchronized add installed in onCreate, so the head is taken in FIFO order
                    // without racing an add.
                    synchronized (taskQueue)
                    {
                        if (taskQueue.size() > 0)
                        {
                            runnable = taskQueue.remove(0);
                        }
                    }
                    if (runnable != null)
                    {
                        try
                        {
                            // A Runnable that throws is logged and the loop carries on, so one
                            // failed step does not stop later queued work.
                            runnable.run();
                        }
                        catch (Exception e)
                        {
                            LogUtils.error("download add task error! " + e);
                        }
                    }
                    else
                    {
                        // Waits on the thread object itself, the same monitor that
                        // wakeUpdateThread notifies.
                        synchronized (updateThread)
                        {
                            // a task added since the check above has already notified
                            if (taskQueue.isEmpty())
                                updateThread.wait();
                        }
                    }
                }
                catch (Exception e)
                {
                    // Any other exception, including an interrupted wait, is logged here and the
                    // loop re-checks stopped.
                    LogUtils.error("download update download error! " + e);
                }
            }
        }
    }
    /**
     * Default notification used for tasks with no registered BaseNotificationHandler; onUnbind
     * sets it to null, after which every cancel and update call skips it.
     */
    private DownloadNotification notification;
    /**
     * Per-instance limit for video/mp4 plus video/virtual tasks; the other limits below are
     * static.
     */
    private int maxVideoTasks = 1;
    /**
     * Slots in use per kind. reserveSlot increments these and releaseSlot decrements them, never
     * below zero.
     */
    private int senderCount = 0;
    private int receiverCount = 0;
    private int dmpCount = 0;
    private int videoCount = 0;
    private int gameApkCount = 0;
    private int appApkCount = 0;

    private int vasAdCount = 0; 
    private int dynamicCount = 0;
    private int skinCount = 0;
    private int emotionCount = 0;
    
    /**
     * Maximum concurrent tasks per kind; reserveSlot grants a slot only while the matching counter
     * is below its limit.
     */
    private static int maxGameApkTasks = 1;
    private static int maxAppApkTasks = 1;
    private static int maxDmpTasks = 1;
    private static int maxSenderTasks = 1;
    private static int maxReceiverTasks = 1;

    // 增加广告下载最大任务
    private static int maxVasAdTasks = 6;
    // 增加动态下载最大任务
    private static int maxDynamicTasks = 1;
    
    /**
     * Limit for "apk/skin" tasks.
     */
    private static int maxSkinTasks = 1;
    
    /**
     * Limit for "emotion" tasks; two may run at once.
     */
    private static int maxEmotionTasks = 2;
    /**
     * FIFO of work for UpdateThread. onCreate makes add synchronized, and the worker removes the
     * head under the same lock.
     */
    private ArrayList<Runnable> taskQueue;
    /**
     * Filled only by a non-manual resumeAllTasksLocal with tasks that were still pausing (control
     * 6); onPause later resumes one of the same kind when a slot is released.
     */
    private ArrayList<DownloadInfo> pendingTasks = new ArrayList<DownloadInfo>();
    /**
     * At most one listener per task id; callbacks look it up by id at delivery time.
     */
    private Hashtable<Integer, IDownloadListener> listeners;
    /**
     * When an id has a handler here, it replaces the default notification, and removing the entry
     * is done instead of cancelling the default notification.
     */
    private Hashtable<Integer,BaseNotificationHandler> notificationHandlers;
    /**
     * Registered in onCreate for connectivity changes and the shutdown action, and unregistered in
     * onDestroy.
     */
    private BroadcastReceiver receiver = new DownloadReceiver();
    /**
     * Also serves as the wait/notify monitor; wakeUpdateThread replaces it with a new thread once
     * it is stopped.
     */
    private UpdateThread updateThread;
    /**
     * In-memory tasks keyed by id; getKeys gives the ordered id list that every scan loop walks.
     */
    private SortedHashTable<Integer, DownloadInfo> tasks;
    private DownloadStub stub;
    /**
     * The service itself, set in onCreate; null before that.
     */
    private Context context;
    /**视频开始下载时发送的广播动作*/
    public static final String DL_START_ACTION="action.com.zalnera.android.dlvideo.start";
    /**发送动作时扩展的vid数据*/
    public static final String VID="vid";
    /**发送动作时，扩展的vduration数据(也就是影片的时间长度)*/
    public static final String VDURATION="duration";
    /**发送动作时，扩展的(客户端本地存储的文件名)*/
    public static final String FILENAME="filename";
    

    /**
     * Delegates to DownloadHelper's stored rows for the given type.
     */
    private int countTasksByType(Context c,String type){
        return DownloadHelper.getCount(c, type);
    }
    /**
     * Releases the slot only for a running or pausing task (control 1 or 6). The database row is deleted only when
     * the download is unfinished, so a completed file keeps its entry. Always returns -1.
     */
    private long removeTaskLocal (int id,boolean resumeWaitingTasks){
        // A task not in the table skips straight to the optional waiting-task resume, so a stale
        // id still lets a waiting task start.
        if (tasks != null && tasks.get(id) != null)
        {
            DownloadInfo info = tasks.get(id);
            if (holdsSlot(info))
            {
                releaseSlot(info);
            }
            // Unfinished means fewer bytes than the total, or no bytes at all; for example 0 of 0
            // bytes counts as unfinished because current <= 0.
            if (info.mCurrentBytes < info.mTotalBytes || info.mCurrentBytes <= 0)
            {
                info.updateControl(5);
            }
            tasks.remove(id);
            // When a custom handler exists, dropping it is the only cleanup; the default
            // notification is cancelled only for ids without one.
            if (notificationHandlers != null && notificationHandlers.get(id) != null)
            {
                notificationHandlers.remove(id);
            }
            else
            {
                if (notification != null)
                    notification.cancelNotification(
                            info.mMimeType,
                            info.mId);
            }

            if (context != null && id >= 0
                    && (info.mCurrentBytes < info.mTotalBytes || info.mCurrentBytes <= 0))
            {
                DownloadHelper.delete(context, id);
            }
            // Message 100 is routed by the handler to onDelete, which calls the listener's
            // onDelete on the handler thread.
            handler.sendMessage(handler.obtainMessage(100, id, 0));
        }
        // Runs inline because removeTaskLocal is itself called from work already running on the
        // worker.
        if(resumeWaitingTasks)
            resumeWaitingTasks(id);
        
        return -1;
    }
    
    /**
     * Reserves a slot, stores the row to get an id, then either starts a DownloadThread (control
     * 1) or leaves the task waiting (control 0).
     */
    private long addTaskLocal(DownloadInfo info,IDownloadListener listener){
        long id = -1;
        if (context != null && info != null)
        {
            // reserveSlot returns 1 when a slot was free and counted, otherwise 0, so a task is
            // never inserted at any other control value.
            info.mControl = reserveSlot(info);
            id = DownloadHelper.insertDownload(context, info);
            // A negative id means the row was not stored: the task is not added to the table and
            // no thread starts.
            if (id >= 0)
            {
                info.mId = (int) id;
                tasks.put((int) id, info);
                if(listener != null)
                    listeners.put(info.mId, listener);
                // The thread is kept on info so later code can reach it; it reports progress
                // through handler messages.
                if (1 == info.mControl)
                {
                    DownloadThread dt = new DownloadThread(context, info, handler);
                    info.downloadThread = dt;
                    dt.start();
                }
                else if (info.mControl == 0)
                {
                    info.updateControl(0);
                    DownloadHelper.updateControl(context, id, 0);
                }
                // lastControl mirrors the start outcome and is persisted, so onCreate's reload and
                // resumeAllTasksLocal can tell previously running tasks (1) from waiting ones (0).
                info.lastControl = info.mControl;
                DownloadHelper.updateControl(context, id, info.lastControl);
            }
            // If stored and a file name is known, obj is that name and the handler calls
            // notifyTaskAdd through the registered listener; otherwise obj is the listener and it
            // gets onTaskAdd(id, null). For example, id 7 with mFileName "a.mp4" ends in
            // onTaskAdd(7, "a.mp4").
            if(listener != null)
                handler.sendMessage(handler.obtainMessage(106, (int)id, 0,
                        id >= 0 && info.mFileName != null ? info.mFileName : listener));
        }
        return id;
    }
    
    /**
     * Returns null when tasks or its key list is null, otherwise a list that may be empty. "game"
     * and "app" match on channelType, "video" matches on the video/mp4 or video/virtual mime, and
     * any other channel returns an empty list.
     */
    private ArrayList<DownloadInfo> getTasksByChannel(String channel){
        ArrayList<DownloadInfo> list = null;
        ArrayList<DownloadInfo> result = new ArrayList<DownloadInfo>();
        if(tasks != null){
            ArrayList<Integer> keys = tasks.getKeys();
            if(keys == null){
                    return list;
            }
            int size = keys.size();
            for (int i = 0; i < size; i++)
            {
                int id = -1;
                try
                {
                    id = keys.get(i);
                }
                catch (Exception e)
                {
                }
                if (id >= 0)
                {
                    DownloadInfo info = tasks.get(id);
                    if(info != null)
                    {
                        if("game".equals(channel) && "game".equals(info.channelType)){
                            result.add(info);
                        }else if("app".equals(channel) && "app".equals(info.channelType)){
                            result.add(info);
                        } else if("video".equals(channel) && ("video/mp4".equals(info.mMimeType)||"video/virtual".equals(info.mMimeType))){
                            result.add(info);
                        }
                    }
                }
            }
            return result;
        }
        
        return list;
    }
    
    /**
     * Queued so it runs after work already in taskQueue. It pauses every task non-manually, clears
     * the listener, handler and task maps, and finally stops the worker.
     */
    private void releaseResources ()
    {
        taskQueue.add(new Runnable()
        {
            @Override
            public void run()
            {
                pauseAllTasksLocal(false, null);

                if (notificationHandlers != null)
                {
                    notificationHandlers.clear();
                }
                if (listeners != null)
                {
                    listeners.clear();
                }
                if (tasks != null)
                {
                    tasks.clear();
                }
                // The worker leaves its loop once this Runnable returns; a later wakeUpdateThread
                // sees isStopped and starts a fresh thread.
                updateThread.requestStop();
            }
        });
        wakeUpdateThread();

    }
    private void resumeTaskLocal(int id){
        LogUtils.error("download resumeTaskLocal");
        if (this.tasks != null || this.tasks.get(id) == null)
        {
            DownloadInfo info = this.tasks.get(id);
            // A task still pausing (control 6) keeps its slot until onPause releases it, so it is
            // left as is here.
            if (info != null && info.mControl != 6)
            {
                // A waiting task (control 0) is not started: it moves to control 2, that value is
                // persisted, and message 109 makes the handler call the listener's onPause.
                if (info.mControl == 0)
                {
                    info.updateControl(2);
                    info.lastControl = info.mControl;
                    DownloadHelper.updateControl(context, id, 2);
                    Message message = new Message();
                    message.what = 109;
                    message.obj = id;
                    handler.sendMessage(message);
                }
                else
                {
                    // Other states try for a slot; a granted slot starts a fresh DownloadThread
                    // and marks the stored row resumed.
                    int control = reserveSlot(info);
                    if (1 == control)
                    {
                        info.updateControl(1);
                        DownloadThread dt = new DownloadThread(context, this.tasks.get(id), handler);
                        dt.start();
                        LogUtils.error("download resumeTaskLocal run " + info.mId);

                        if (context != null)
                            DownloadHelper.resumeTask(context, id);
                    }
                    else if (control == 0)
                    {
                        info.updateControl(0);
                        DownloadHelper.updateControl(context, id, 0);
                        Message message = new Message();
                        message.what = 109;
                        message.obj = id;
                        handler.sendMessage(message);
                    }
                    // Persists the reserve outcome (1 or 0) as lastControl so later resumes and
                    // the next onCreate reload treat the task correctly.
                    info.lastControl = control;
                    DownloadHelper.updateControl(context, id, info.lastControl);
                }
            }
        }
    }
    
    /**
     * Reports current/total as a fraction, for example 50 of 200 bytes gives 0.25; with total 0
     * the float division yields NaN or infinity rather than throwing.
     */
    private void updateProgress(int id,float speed,float current,float total){
        if(listeners != null){
            IDownloadListener listener = listeners.get(id);
            if(listener != null) {
                listener.onProgress(id,speed,current/total);
            }
            // Notifications refresh only when speed is not <= 0, so the speed-0 updates sent by
            // pause paths update listeners but leave notifications alone. A NaN speed also passes,
            // because every comparison with NaN is false.
            if (!(speed <= 0)){
                BaseNotificationHandler handler = notificationHandlers.get(id);
                if (handler != null) {
                    handler.makeNotification ();
                } else {
                    DownloadInfo info = tasks.get(id);
                    // The default notification is skipped when AppInstaller.shouldPreDownload says
                    // so for this task.
                    if (!AppInstaller.shouldPreDownload(context, info) && info != null && notification != null) {
                        notification.updateNotification (info);
                    }
                }
            }
        }
    }
    
    /**
     * Invoked from message 106 when obj is a file name; has no effect when no listener is
     * registered for the id.
     */
    private void notifyTaskAdd(int id,String title){
        if(listeners != null){
            IDownloadListener listener = listeners.get(id);
            if(listener != null)
                listener.onTaskAdd(id, title);
        }
    }
    
    /**
     * With notToResume false only a running task (control 1) is paused; with true, as from
     * onFailure, the task is forced to pausing whatever its state.
     */
    private void pauseTaskLocal(int id,boolean manual,boolean notToResume){
        if (this.tasks != null && this.tasks.get(id) != null)
        {
            DownloadInfo info = this.tasks.get(id);
            if (notToResume || 1 == info.mControl)
            {
                info.updateControl(6);
                info.pausedMnual = manual;
                // Message 103 with speed 0 goes to updateProgress, which updates the listener but
                // not the notification.
                handler.sendMessage(handler.obtainMessage(103, new DownloadProgress(info.mId, 0, info.mCurrentBytes,
                        info.mTotalBytes, false)));
                if (notificationHandlers != null && notificationHandlers.get(id) != null)
                {
                    notificationHandlers.remove(id);
                }
                else
                {
                    if (notification != null)
                        notification.cancelNotification(
                                info.mMimeType,
                                info.mId);
                }
                // A forced pause also sends 102, which reaches onPause and releases the slot. A
                // normal pause sends no 102 here, so the task stays at control 6 with its slot
                // held until a later 102, 107 or 108 message reaches onPause.
                if(notToResume){
                    handler.sendMessage(handler.obtainMessage(102, new DownloadProgress(id, 0, info.mCurrentBytes,
                            info.mTotalBytes, false)));
                }
            }
            else
            {
                LogUtils.error("download will not pause");
            }
        }
    }
    
    /**
     * Sent on message 110 and only for video/mp4 or video/virtual tasks. A trailing ".pdd" is
     * removed from the file name, so "movie.mp4.pdd" is broadcast as "movie.mp4".
     */
    private void sendVideoStartBroadcast(DownloadInfo info){
        if (info.mMimeType.equals("video/mp4")|| info.mMimeType.equals("video/virtual"))
        {   
            Intent intent = new Intent();
            intent.setAction(DL_START_ACTION);
            intent.putExtra(VID, info.videoId);
            String filename="";
            if(info.mFileName != null){
                if (info.mFileName.endsWith(".pdd")) 
                {
                    filename = info.mFileName.substring(0,
                            info.mFileName.lastIndexOf(".pdd"));
                }else
                    filename=info.mFileName;
            
            // The FILENAME extra is added only when mFileName is set; VID and VDURATION are always
            // added.
            intent.putExtra(FILENAME, filename==null?"":filename);
            }          
            intent.putExtra(VDURATION, info.channelDuration);  
            LogUtils.debug("adlog:sendBroadcast FILENAME--"+filename+" vid: "+info.videoId+" duration: "+info.channelDuration);
            context.sendBroadcast(intent);
               
        }
    
    }
    
    /**
     * Only tasks at control 1 are affected. A "game" channel pauses game tasks, and any other
     * channel pauses non-game tasks. Each is set to control 2 and its slot is released at once,
     * without going through the pausing state.
     */
    private void pauseChannelTasks(String channel,boolean resumeWaitingTasks){
        if (this.tasks != null)
        {
            ArrayList<Integer> keys = tasks.getKeys();
            if (keys == null)
            {
                return;
            }
            int size = keys.size();
            for (int i = 0; i < size; i++)
            {
                DownloadInfo info = tasks.get(keys.get(i));
                if (info != null && info.mControl == 1)
                {
                    if ("game".equals(channel) && "game".equals(info.channelType))
                    {
                        info.updateControl(2);
                        releaseSlot(info);
                        if (notificationHandlers != null && notificationHandlers.get(info.mId) != null)
                        {
                            notificationHandlers.remove(info.mId);
                        }
                        else
                        {
                            if (notification != null)
                            {
                                notification.cancelNotification(
                                        info.mMimeType,
                                        info.mId);
                            }
                        }
                        // Message 102 runs onPause on the handler thread, which informs the
                        // listener and queues its own release step.
                        handler.sendMessage(handler.obtainMessage(102, new DownloadProgress(info.mId, info.mSpeedBytes,
                                info.mCurrentBytes, info.mTotalBytes, false)));
                        // Queued rather than run inline, so waiting tasks are started only after
                        // this scan has finished pausing.
                        if(resumeWaitingTasks)
                            scheduleWaitingResume(info.mId);
                    }
                    else if (!"game".equals(channel) && !"game".equals(info.channelType))
                    {
                        info.updateControl(2);
                        releaseSlot(info);
                        if (notificationHandlers != null && notificationHandlers.get(info.mId) != null)
                        {
                            notificationHandlers.remove(info.mId);
                        }
                        else
                        {
                            if (notification != null)
                                notification.cancelNotification(
                                        info.mMimeType,
                                        info.mId);
                        }
                        handler.sendMessage(handler.obtainMessage(102, new DownloadProgress(info.mId, info.mSpeedBytes,
                                info.mCurrentBytes, info.mTotalBytes, false)));
                        if (resumeWaitingTasks)
                            scheduleWaitingResume(info.mId);
                    }
                    // Applies to every task that was running when checked, whichever branch above
                    // was taken, but only when resumeWaitingTasks is true.
                    if (resumeWaitingTasks)
                        info.lastControl = 2;
                }
            }
        }
    }
    
    /**
     * Does nothing without an external app directory or when that directory is "internal".
     * Otherwise each .mp4 file there not already found by the media scan is stored as a local row.
     */
    private void addLocalFiles(ArrayList<String> existingFiles){
        String extDir = ExtSdcardManager.getExtAppExtDir(context);
        if (extDir == null || "internal".equals(extDir)) {
            return;
        }
        FilenameFilter filter = new FilenameFilter()
        {
            @Override
            public boolean accept(File dir, String filename)
            {
                return filename.endsWith(".mp4");
            }
        };
        
        // listFiles returns null for a missing or unreadable directory; the loop's exception is
        // then caught below and only logged.
        File[] files = new File(extDir)
                .listFiles(filter);
        try
        {
            for (File file : files) {
                String cp = file.getCanonicalPath ();
                // The trimmed canonical path is matched against the raw paths collected by
                // scanLocalFiles.
                if (null != cp)
                    cp = cp.trim ();
                if (!existingFiles.contains (cp))
                {
                    DownloadInfo info = new DownloadInfo ();
                    info.mMimeType = "video/mp4-local";
                    info.mTitle = file.getName ();
                    info.ft = -1;
                    // Control 3 and channelType "local" mark rows created by scanning; such rows
                    // are stored but never placed in the tasks table.
                    info.mControl = 3;
                    info.mFileName = file.getCanonicalPath ();
                    info.channelType = "local";
                    info.dateModified = System.currentTimeMillis ();
                    DownloadHelper.insertDownload (context, info);
                }
            }
        }
        catch (Exception e)
        {
            LogUtils.error("download add local error " + e);
        }
    }
    
    /**
     * Rebuilds pendingTasks, moves each non-running task to control 2, restarts what should run,
     * then starts at most one waiting video, game and app task each.
     */
    private void resumeAllTasksLocal(boolean manual){
        LogUtils.error("download resumeAllTaskLocal " + manual);
        if (tasks != null)
        {
            ArrayList<Integer> keys = tasks.getKeys();
            if (keys == null)
            {
                return;
            }
            DownloadInfo gameDI = null;
            DownloadInfo appDI = null;
            DownloadInfo videoDI = null;
            if (pendingTasks != null)
            {
                // pendingTasks holds only the pausing tasks found by this latest call.
                pendingTasks.clear();
            }

            int size = keys.size();
            for (int i = 0; i < size; i++)
            {
                DownloadInfo info = tasks.get(keys.get(i));
                if (info != null)
                {
                    LogUtils.error("download resume all status " + info.channelVid + "   "
                            + info.mId + "   " + info.mControl);
                    if (info.mControl != 1)
                    {
                        // On a non-manual resume a task still pausing cannot start yet, so it is
                        // remembered; onPause resumes one of its kind after the slot frees.
                        if (!manual && info.mControl == 6 && pendingTasks != null)
                        {
                            pendingTasks.add(info);
                            LogUtils.error("download has pending " + info.mTitle);
                        }
                        LogUtils.error("download resume all paused " + info.mId);
                        info.updateControl(2);
                    }
                    // Restarts tasks that were running before (lastControl 1) or, on a manual
                    // call, any video task; tasks already at control 1 are skipped.
                    if ((info.lastControl == 1 || (manual && (("video/mp4")
                            .equals(info.mMimeType) || "video/virtual".equals(info.mMimeType)))) && info.mControl != 1)
                    {
                        resumeTaskLocal(info.mId);
                    }
                    else if (info != null && info.lastControl == 0)
                    {
                        // A task that was waiting keeps control 0; the first such game, app and
                        // video task are remembered as candidates to start below.
                        info.updateControl (0);
                        if (gameDI == null && "game".equals (info.channelType))
                        {
                            gameDI = info;
                        }
                        if (appDI == null && "app".equals (info.channelType))
                        {
                            appDI = info;
                        }
                        if (videoDI == null && ("video/mp4".equals(info.mMimeType) || "video/virtual".equals(info.mMimeType)))
                        {
                            videoDI = info;
                        }
                    }
                }
            }
            // Starts the first waiting video only when no video slot is in use and no video is
            // pending, because a pending video will be resumed by onPause instead.
            if (videoCount <= 0 && videoDI != null
                    && DownloadHelper.check(context, false, false, null, null, false, videoDI.mMimeType))
            {
                boolean findTask = false;
                if (!manual && pendingTasks != null)
                {
                    for (DownloadInfo info : pendingTasks)
                    {
                        if (("video/mp4").equals(info.mMimeType) || "video/virtual".equals(info.mMimeType))
                        {
                            findTask = true;
                            break;
                        }
                    }
                }
                if (!findTask)
                {
                    videoDI.updateControl(2);
                    resumeTaskLocal(videoDI.mId);
                }
            }
            // Unlike the video branch, the game candidate is resumed only when findTask is true,
            // which needs a non-manual call with a pending game task.
            if (gameApkCount <= 0 && gameDI != null
                    && DownloadHelper.check(context, false, false, null, null, false))
            {
                boolean findTask = false;
                if (!manual && pendingTasks != null)
                {
                    for (DownloadInfo info : pendingTasks)
                    {
                        if ("game".equals(info.channelType))
                        {
                            findTask = true;
                            break;
                        }
                    }
                }
                if (findTask)
                {
                    gameDI.updateControl(2);

                    resumeTaskLocal(gameDI.mId);
                }
            }
            // The app candidate follows the game rule: it is resumed only when a non-manual call
            // found a pending app task.
            if (appApkCount <= 0 && appDI != null
                    && DownloadHelper.check(context, false, false, null, null, false))
            {
                boolean findTask = false;
                if (!manual && pendingTasks != null)
                {
                    for (DownloadInfo info : pendingTasks)
                    {
                        if ("app".equals(info.channelType))
                        {
                            findTask = true;
                            break;
                        }
                    }

                }
                if (findTask)
                {
                    appDI.updateControl(2);
                    resumeTaskLocal(appDI.mId);
                }
            }
        }
    }
    
    /**
     * Tasks not running are set to control 2 at once; running tasks are set to pausing (control 6)
     * and keep their slot until onPause arrives.
     */
    private void pauseAllTasksLocal(boolean manual,final IDownloadListener.IAllPausedListener onDownLoadListener){
        if (tasks != null)
        {
            ArrayList<Integer> keys = tasks.getKeys();
            if (keys == null)
            {
                return;
            }
            DownloadInfo info = null;
            int size = keys.size();
            ArrayList<DownloadInfo> infosPausing = new ArrayList<DownloadInfo>();
            for (int i = 0; i < size; i++)
            {
                info = tasks.get(keys.get(i));
                // By operator precedence the test is (manual and video/mp4) or video/virtual or
                // not manual: a manual call affects only the two video mimes, a non-manual call
                // affects all tasks.
                if (info != null
                        && ((manual && ("video/mp4").equals(info.mMimeType) || "video/virtual".equals(info.mMimeType)) || !manual))
                {
                    if (info.mControl != 6)
                    {
                        if (info.mControl == 1)
                            infosPausing.add(info);
                        else
                        {
                            LogUtils.error("download pauseAllTasksLocal paused " + info.mId);
                            info.updateControl(2);
                            // Only a manual pause persists lastControl 2, so tasks paused
                            // non-manually keep their earlier lastControl for the next resume or
                            // reload.
                            if (manual)
                            {
                                info.lastControl = 2;
                                DownloadHelper.updateControl(context, info.mId, info.lastControl);
                            }
                            // Message 103 with speed 0 and current 0 updates the listener through
                            // updateProgress without touching the notification.
                            handler.sendMessage(handler.obtainMessage(103, new DownloadProgress(info.mId, info.mSpeedBytes, 0,
                                       info.mTotalBytes, false)));
                        }
                    }
                    // The notification is cancelled for every matched task, including those
                    // already pausing.
                    if (notification != null)
                        notification.cancelNotification(
                                info.mMimeType,
                                info.mId);
                }
            }
            boolean pausing = false;
            for (DownloadInfo tmpInfo : infosPausing)
            {
                if (tmpInfo != null)
                {
                    // Each running task keeps the all-paused listener; onPause calls it only in
                    // its pausedMnual branch, that is, after a manual pause.
                    tmpInfo.updateControl(6);
                    tmpInfo.pausedMnual = manual;
                    tmpInfo.mIAllPausedListener = onDownLoadListener;
                    LogUtils.error("download pauseAllTasksLocal pausing " + tmpInfo.mId);

                    pausing = true;
                }
            }
            // When nothing was running there is no onPause to wait for, so the listener is posted
            // to the handler with a 5 ms delay.
            if (!pausing && onDownLoadListener != null)
            {
                handler.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        onDownLoadListener.onAllPaused();
                    }
                }, 5);
            }
        }
    }
    
    // 返回1表示占用到下载名额可立即开始，0表示需要等待
    private int reserveSlot(DownloadInfo info){
        // Mime decides the kind; APK tasks are further split by channelType. An APK whose
        // channelType is neither "game" nor "app", or any unlisted mime, always gets 0 and no
        // counter changes. For example, with vasAdCount 5 an ad task gets 1 and the count becomes
        // 6, and the next ad gets 0.
        int result = 0;
     
        if (info != null)
        {   
            if("application/vnd.android.package-archive".equals(info.mMimeType)) {
                if ("game".equals(info.channelType))
                {
                    if (gameApkCount < maxGameApkTasks)
                    {
                        result = 1;
                        gameApkCount++;
                    }
                }
                else if ("app".equals(info.channelType))
                {
                    if (appApkCount < maxAppApkTasks)
                    {
                        result = 1;
                        appApkCount++;
                    }
                }
            } else if (("video/mp4").equals(info.mMimeType) || "video/virtual".equals(info.mMimeType)) {
                if (videoCount < maxVideoTasks)
                {
                    result = 1;
                    videoCount++;
                }
            } else if ("video/dmp".equals(info.mMimeType)) {
                if (dmpCount < maxDmpTasks)
                {
                    result = 1;
                    dmpCount++;
                }
            } else if ("transfer/receiver".equals(info.mMimeType)) {
                if (receiverCount < maxReceiverTasks)
                {
                    result = 1;
                    receiverCount++;
                }
            } else if ("transfer/sender".equals(info.mMimeType)) {
                if (senderCount < maxSenderTasks)
                {
                    result = 1;
                    senderCount++;
                }
            } else if("vas_ad".equals(info.mMimeType)) {
                if(vasAdCount < maxVasAdTasks) 
                {
                    result = 1;
                    vasAdCount++;
                }
            }else if("dynamic/download".equals(info.mMimeType)){
                if(dynamicCount < maxDynamicTasks) {
                    result = 1;
                    dynamicCount++;
                }
            } else if("apk/skin".equals(info.mMimeType)){
                if(skinCount < maxSkinTasks){
                    result = 1;
                    skinCount++;
                }
            } else if("emotion".equals(info.mMimeType)) {
                if (emotionCount < maxEmotionTasks){
                    result = 1;
                    emotionCount++;
                }
            }
            
        }

        return result;
    }
    
    /**
     * Null when the table is absent or the id is unknown.
     */
    private DownloadInfo getTaskById(int id){
        return tasks != null ? tasks.get(id) : null;
    }
    
    /**
     * Deletes every stored local row, rebuilds them from the MediaStore video table, optionally
     * adds extra external .mp4 files, deletes .pdd files with no stored row, then prunes rows
     * whose files are gone.
     */
    private void scanLocalFiles(boolean addFile){
        try
        {
            // 此处要增加删除所有本地表中的条目
            DownloadHelper.deleteAllLocal(this);
            ArrayList<String> existingFiles = new ArrayList<String>();
            // Queries every external video, with no filter; the path and directory checks below
            // select the relevant ones.
            Cursor cursor = getContentResolver().query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null,
                    null, null);
            if (cursor != null)
            {
                try
                {
                    int idx = -1;
                    DownloadInfo info = null;
                    // Without a usable external directory both directory checks fall back to the
                    // download directory.
                    String extDir = ExtSdcardManager.getExtAppExtDir(context);
                    if(extDir == null || "internal".equals(extDir)) {
                        extDir = DirectoryManager.DOWNLOAD_DIR;
                    }
                    File downloadDir = new File(DirectoryManager.DOWNLOAD_DIR)
                            .getCanonicalFile();
                    File extDownloadDir = new File(extDir)
                            .getCanonicalFile();

                    int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
                    int titleIdx = cursor
                            .getColumnIndexOrThrow(MediaStore.Video.Media.TITLE);
                    int duraIdx = cursor
                            .getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);
                    int sizeIdx = cursor
                            .getColumnIndexOrThrow(MediaStore.Video.Media.SIZE);
                    int pathIdx = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATA);
                    int dateIdx = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_MODIFIED);
                    while (cursor.moveToNext())
                    {
                        idx = cursor.getInt(idColumn);
                        String dataPath = cursor.getString(pathIdx);
                        // A row is added only for an existing .mp4 file whose canonical parent is
                        // the download directory or the external directory, and only if
                        // DownloadHelper has no row for that path yet.
                        if (new File(dataPath).exists()
                                && (dataPath.toLowerCase()).endsWith(".mp4") && (new File(dataPath)
                                        .getCanonicalFile().getParent().equals(downloadDir.getPath()) || new File(dataPath)
                                                .getCanonicalFile().getParent().equals(extDownloadDir.getPath()))
                                && !DownloadHelper.isFileExist(this, dataPath))
                        {
                            info = new DownloadInfo();
                            info.mMimeType = "video/mp4-local";
                            info.channelVid = idx;
                            info.mTitle = cursor.getString(titleIdx);
                            info.ft = -1;
                            info.mControl = 3;
                            // Converts milliseconds to whole minutes by integer division, for
                            // example 185000 ms gives 3.
                            info.channelDuration = cursor.getInt(duraIdx) / 60 / 1000;
                            // Size is read with getInt, so it is held as an int value.
                            info.mTotalBytes = cursor.getInt(sizeIdx);
                            info.mFileName = (new File(dataPath).getCanonicalPath());
                            info.videoSolturl = getVideoThumbnailPath(idx);
                            info.channelType = "local";
                            // The raw path goes into existingFiles so addLocalFiles can skip files
                            // already added here.
                            existingFiles.add(dataPath);
                            // MediaStore DATE_MODIFIED is in seconds; multiplying by 1000 gives
                            // milliseconds.
                            info.dateModified = cursor.getLong(dateIdx)*1000;
                            DownloadHelper.insertDownload(this, info);
                        }
                    }
                }
                catch (Exception e)
                {
                   LogUtils.error(e.toString(), e);

                }
                finally
                {
                    // The cursor is closed even when reading a row throws; such an error is only
                    // logged and the scan goes on to the next steps.
                    cursor.close();
                }
            }
            if(addFile)
                addLocalFiles(existingFiles);
            String downloadDir = DownloadHelperUtils.getDownloadPath(context);
            FilenameFilter filter = new FilenameFilter()
            {
                @Override
                public boolean accept(File dir, String filename)
                {
                    return filename.endsWith(".pdd");
                }
            };
            // A .pdd file with no stored row for its canonical path is deleted from disk.
            File[] files = new File(downloadDir)
                    .listFiles(filter);
            for (File file : files)
            {
                if (!DownloadHelper.isFileExist(this, file.getCanonicalPath()))
                {
                    file.delete();
                }
            }
            // If listFiles returned null, the loop throws into the outer catch and this final
            // prune is skipped.
            DownloadHelper.deleteUnExistFile (context);
        }
        catch (Exception e)
        {
           LogUtils.error("download scan local fail " + e);

        }
    }
    
    /**
     * Returns true and turns the Helpers UDP status off when DownloadHelper allows no further
     * downloads and no play fragment is showing.
     */
    private boolean shouldStopDownloads(){
        boolean shouldStopDownloads = false;
        if (DownloadHelper.getCanBeDownloadNum(context) <= 0&& !Helpers.playFragmentShowing)
        {
            Helpers.getInstance(context).setUdpStatus(false);
            shouldStopDownloads = true;
        }
        return shouldStopDownloads;
    }
    
    /**
     * Runs on the caller's thread. It starts a worker when none exists or the old one was stopped;
     * otherwise it notifies under the thread's monitor so a waiting worker re-checks the queue.
     */
    private void wakeUpdateThread(){
        if(updateThread == null || updateThread.isStopped()){
            updateThread = new UpdateThread();
            updateThread.start();
        }else{
            synchronized(updateThread){
                updateThread.notify();
            }
        }
    }
    
    /**
     * Tries every waiting task (control 0) other than id that passes the check; startQueuedTask
     * reserves a slot for each in turn, so only as many start as slots allow and the others are
     * written back at 0.
     */
    private void resumeWaitingTasks(int id){
        // When ConfigUtil's check is false, shouldStopDownloads runs first for its effect on the
        // Helpers UDP status.
        if(!ConfigUtil.getP2pStartWhenVersionIn(context)){
            shouldStopDownloads();
        }
        if (tasks != null)
        {
            ArrayList<Integer> keys = tasks.getKeys();
            if (keys == null)
            {
                return;
            }
            int size = keys.size();
            for (int i = 0; i < size; i++)
            {
                DownloadInfo info = tasks.get(keys.get(i));
                if (info != null && info.mId != id && info.mControl == 0)
                {
                    // The fifth flag of the check is true for video/virtual tasks and for app or
                    // game channel tasks.
                    if (DownloadHelper.check(context, false, false, null, null,
                            ("video/virtual".equals(info.mMimeType) || "app".equals(info.channelType) || "game".equals(info.channelType)),
                            info.mMimeType))
                    {
                        startQueuedTask(info);
                    }
                }
            }
        }
    
    }
    
    /** A running or pausing task (control 1 or 6) still holds its slot. */
    private static boolean holdsSlot(DownloadInfo info){
        return info.mControl == 1 || info.mControl == 6;
    }

    /**
     * Mirrors reserveSlot's mime and channel split. Each counter is floored at zero, so releasing
     * twice or releasing a null or unknown task leaves the counts unchanged; for example
     * videoCount 0 stays 0.
     */
    private void releaseSlot(DownloadInfo info){
        if (info != null)
        {
            if("application/vnd.android.package-archive".equals(info.mMimeType)) {
                if ("game".equals(info.channelType))
                {
                    if (gameApkCount > 0)
                        --gameApkCount;
                }
                else if ("app".equals(info.channelType))
                {
                    if (appApkCount > 0)
                        --appApkCount;
                }
            } else if (("video/mp4").equals(info.mMimeType) || "video/virtual".equals(info.mMimeType)) {
                if (videoCount > 0)
                    --videoCount;
            } else if ("video/dmp".equals(info.mMimeType)) {
                if (dmpCount > 0)
                    --dmpCount;
            } else if ("transfer/receiver".equals(info.mMimeType)) {
                if (receiverCount > 0)
                    --receiverCount;
            } else if ("transfer/sender".equals(info.mMimeType)) {
                if (senderCount > 0)
                    --senderCount;
            } else if ("vas_ad".equals(info.mMimeType)) {
                if(vasAdCount > 0)
                    --vasAdCount;
            } else if ("dynamic/download".equals(info.mMimeType)) {
                if (dynamicCount > 0) 
                    --dynamicCount;
            } else if ("apk/skin".equals(info.mMimeType)) {
                if (skinCount > 0) 
                    --skinCount;
            } else if ("emotion".equals(info.mMimeType)) {
                if (emotionCount > 0) 
                    --emotionCount;
            }
        }
    }
    
    /**
     * An IllegalArgumentException from registration is logged and the service continues without
     * the receiver.
     */
    private void registerNetworkReceiver(){
        try
        {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            filter.addAction("android.intent.action.ACTION_SHUTDOWN");
            registerReceiver(receiver, filter);
        }
        catch (IllegalArgumentException e)
        {
           LogUtils.error("download e.getMessage:" + e.getMessage());
        }
    }
    
    /**
     * Queues the waiting-task resume on the worker, so it runs after anything already queued, such
     * as the slot release queued by onSuccess.
     */
    private void scheduleWaitingResume(final int id){
        taskQueue.add(new Runnable()
        {
            @Override
            public void run()
            {
                resumeWaitingTasks(id);
            }
        });
        wakeUpdateThread();
    }
    
    /**
     * Used for tasks already stored: the outcome of reserveSlot (1 or 0) becomes both mControl and
     * lastControl and is persisted; only 1 starts a thread.
     */
    private void startQueuedTask(DownloadInfo info){
        LogUtils.error("download updateTaskLocal " + info.mTitle);
        if (context != null && info != null)
        {
            info.mControl = reserveSlot(info);
            info.lastControl = info.mControl;
            DownloadHelper.updateControl(context, info.mId, info.mControl);
            if (1 == info.mControl)
            {
                DownloadThread dt = new DownloadThread(context, info, handler);
                info.downloadThread = dt;
                dt.start();
            }
        }
    }
    
    /**
     * Returns the DATA path of the first thumbnail row whose VIDEO_ID equals id, or null when
     * there is none; a null cursor makes moveToFirst throw, which is caught and logged, also
     * giving null.
     */
    private String getVideoThumbnailPath(int id)
    {
        Cursor cursor = null;
        try
        {
            cursor = this
                    .getContentResolver()
                    .query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                            null, MediaStore.Video.Thumbnails.VIDEO_ID + "=?",
                            new String[]
                                {
                                    id + ""
                                }, null);
            if (cursor.moveToFirst())
            {
                int idx = cursor.getColumnIndexOrThrow(MediaStore.Video.Thumbnails.DATA);

                return cursor.getString(idx);
            }
        }
        catch (Exception e)
        {
           LogUtils.error("download id:" + id, e);
        }
        finally
        {
            try
            {
                if (cursor != null)
                    cursor.close();
            }
            catch (Exception e)
            {
               LogUtils.error("download id:" + id, e);
            }
        }
        return null;
    }
    
    /**
     * Unregistering a receiver that is not registered throws IllegalArgumentException, which is
     * logged and ignored.
     */
    private void unregisterNetworkReceiver(){
        try
        {
            unregisterReceiver(receiver);
        }
        catch (IllegalArgumentException e)
        {
           LogUtils.error("download e.getMessage:" + e.getMessage());
        }
    }
    
    /**
     * Stored rows of the type are deleted first when type is non-null. In memory, "game" removes
     * game tasks and any other type, including null, removes all non-game tasks.
     */
    public void deleteAllTasksLocal(final String type,final boolean resumeWaitingTasks){
        if (context != null && type != null)
        {
            DownloadHelper.deleteByType(context, type);
        }

        if (tasks != null)
        {
            ArrayList<Integer> clearIds = new ArrayList<Integer>();
            ArrayList<Integer> keys = tasks.getKeys();
            if (keys == null)
            {
                return;
            }
            int size = keys.size();
            for (int i = 0; i < size; i++)
            {
                DownloadInfo info = tasks.get(keys.get(i));
                if (info != null)
                {
                    // In this branch listeners are not removed, so the onDelete from message 100
                    // can still find the task's listener.
                    if ("game".equals(type) && "game".equals(info.channelType))
                    {
                        if (notificationHandlers != null && notificationHandlers.get(info.mId) != null)
                        {
                            notificationHandlers.remove(info.mId);
                        }
                        else
                        {
                            if (notification != null)
                            {
                                notification.cancelNotification(
                                        info.mMimeType,
                                        info.mId);
                            }
                        }
                        if (tasks != null)
                        {
                            clearIds.add(info.mId);
                            // Only running or pausing tasks give back a slot; waiting ones never
                            // held one.
                            if (holdsSlot(info))
                            {
                                releaseSlot(info);
                            }
                        }
                        info.updateControl(5);
                        handler.sendMessage(handler.obtainMessage(100, info.mId, 0));
                        if(resumeWaitingTasks)
                            scheduleWaitingResume(info.mId);

                    }
                    else if (!"game".equals(type) && !"game".equals(info.channelType))
                    {
                        // Non-game listeners are removed before message 100 is handled, so the
                        // onDelete lookup finds no listener for these ids.
                        if (listeners != null)
                        {
                            listeners.remove(info.mId);
                        }
                        if (notificationHandlers != null && notificationHandlers.get(info.mId) != null)
                        {
                            notificationHandlers.remove(info.mId);
                        }
                        else
                        {
                            if (notification != null)
                            {
                                notification.cancelNotification(
                                        info.mMimeType,
                                        info.mId);
                            }
                        }
                        if (tasks != null)
                        {
                            clearIds.add(info.mId);
                            if (holdsSlot(info))
                            {
                                releaseSlot(info);
                            }
                        }
                        info.updateControl(5);
                        handler.sendMessage(handler.obtainMessage(100, info.mId, 0));
                        if (resumeWaitingTasks)
                            scheduleWaitingResume(info.mId);
                    }
                }
            }
            // Ids are collected during the scan and removed from the table only after the loop has
            // finished.
            for (int tmp : clearIds)
            {
                tasks.remove(tmp);
            }
        }
    }
    
    /**
     * Running and pausing tasks go through removeTaskLocal so their slots are freed; the rest are
     * dropped directly, and only the last such id gets a deletion message.
     */
    public void deleteAllTasksLocal(final int[] subIdsArr){
        if(subIdsArr != null){
            ArrayList<Integer> clearIds=new ArrayList<Integer>();
            int notifyCanceledId = -1;
            if(tasks != null){
                for (int qId : subIdsArr) {
                    // Tasks holding a slot are deferred to removeTaskLocal below, which releases
                    // the slot and resumes waiting tasks.
                    if(tasks.get(qId) != null && holdsSlot(tasks.get(qId))){
                        clearIds.add(qId);
                        continue;
                    }
                    
                    if (notificationHandlers != null && notificationHandlers.get(qId) != null)
                    {
                        notificationHandlers.remove(qId);
                    }
                    else 
                    {
                        if(notification != null && tasks.get(qId) != null)
                            notification.cancelNotification (tasks.get(qId).mMimeType, tasks.get(qId).mId);
                    }
                    tasks.remove(qId);
                    
                    // For example, ids {3, 5, 8} with 5 running: 3 and 8 are dropped here, one
                    // message 100 is sent for 8, and removeTaskLocal(5) sends its own.
                    notifyCanceledId=qId;
                }
            }
            if(notifyCanceledId!=-1){
                handler.sendMessage(handler.obtainMessage(100, notifyCanceledId, 0));
            }
            for (int tmp : clearIds) {
                removeTaskLocal(tmp, true);
            }
            // Stored rows are deleted for every given id, including ids not found in memory.
            if(context != null)
                DownloadHelper.deleteDownloadingByIDs(context, subIdsArr);
        }
    }
    
    /**
     * Every bind gets the same DownloadStub created in onCreate.
     */
    @Override
    public IBinder onBind(Intent arg0)
    {
        return stub;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        stub = new DownloadStub();
        listeners = new Hashtable<Integer, IDownloadListener>();
        context = this;
        tasks = new SortedHashTable<Integer, DownloadInfo>();
        // Overriding add as synchronized makes producers lock taskQueue, matching the worker's
        // synchronized removal.
        taskQueue = new ArrayList<Runnable>()
        {
            @Override
            public synchronized boolean add(Runnable runnable)
            {
                return super.add(runnable);
            }
        };
        notification = new DownloadNotification(this);
        // Clears notifications left by any earlier instance before reloading tasks.
        if(notification.mNotificationMgr!=null){
            notification.mNotificationMgr.cancelAll();
        }
        notificationHandlers = new Hashtable<Integer,BaseNotificationHandler>();
        // First startup step: loads scheduled tasks into the table, sets each to control 2,
        // restarts those that were running, then starts at most one waiting video, game and app
        // task.
        taskQueue.add(new Runnable()
        {

            @Override
            public void run()
            {
                ArrayList<DownloadInfo> shedualTasks = DownloadHelper.getShedualTasks(context);
 
                DownloadInfo gameDI = null;
                DownloadInfo appDI = null;
                DownloadInfo videoDI = null;
                for (DownloadInfo info : shedualTasks)
                {
                    if (info == null || info.mId < 0)
                    {
                        continue;
                    }
                    tasks.put(info.mId, info);
                    info.updateControl(2);
                    if (info.lastControl == 1)
                    {
                        // The third flag of the check is true here, unlike the binder-triggered
                        // checks, and the fifth flag is true for video/virtual tasks.
                        if (DownloadHelper.check(context, false, true, null, null, "video/virtual".equals(info.mMimeType), info.mMimeType))
                        {
                            resumeTaskLocal(info.mId);
                        }
                    }
                    else if (info != null && info.lastControl == 0 && !NetworkUtils.isMobileNetwork(context))
                    {
                        // Tasks that were waiting return to control 0 only off a mobile network;
                        // on mobile they stay at 2 and are not candidates below.
                        info.updateControl(0);
                        if (gameDI == null && "game".equals(info.channelType))
                        {
                            gameDI = info;
                        }
                        if (appDI == null && "app".equals(info.channelType))
                        {
                            appDI = info;
                        }
                        if (videoDI == null && ("video/mp4".equals(info.mMimeType) || "video/virtual".equals(info.mMimeType)))
                        {
                            videoDI = info;
                        }
                    }
                }
                // The first waiting video starts only when no earlier restart has taken a video
                // slot.
                if (videoCount <= 0 && videoDI != null
                        && DownloadHelper.check(context, false, true, null, null, "video/virtual".equals(videoDI.mMimeType), videoDI.mMimeType))
                {
                    videoDI.updateControl(2);
                    resumeTaskLocal(videoDI.mId);

                }
                // Game and app candidates use the check with its fifth flag set, and each starts
                // only if no slot of its kind is in use.
                if (gameApkCount <= 0
                        && gameDI != null
                        && DownloadHelper.check(context, false, true, null, null, true))
                {
                    gameDI.updateControl(2);
                    resumeTaskLocal(gameDI.mId);

                }
                if (appApkCount <= 0
                        && appDI != null
                        && DownloadHelper.check(context, false, true, null, null, true))
                {
                    appDI.updateControl(2);
                    resumeTaskLocal(appDI.mId);
                }

            }

        });
        // Second and third steps verify stored downloads against the download directory and, when
        // one exists, the external directory with a trailing "/".
        taskQueue.add(new Runnable()
        {
            @Override
            public void run()
            {
                DownloadHelper.verifyLocal(context,
                        DirectoryManager.DOWNLOAD_DIR);
            }
        });
        final String extDir = ExtSdcardManager.getExtAppExtDir (context);
        if (null != extDir && !"internal".equals (extDir)) {
            taskQueue.add(new Runnable() {
                @Override
                public void run()
                {
                    DownloadHelper.verifyLocal(context,
                            extDir + "/");
                }
            });
        }
        // Starting the worker after queuing makes the reload, then the verifications, run in that
        // order; the network receiver is registered last.
        wakeUpdateThread();
        registerNetworkReceiver();
    }

    /**
     * Called from message 100; has no effect when no listener is registered for the id.
     */
    public void onDelete(int id)
    {
        if(listeners != null){
            IDownloadListener listener = listeners.get(id);
            if(listener != null)
                listener.onDelete(id);
        }
    }

    @Override
    public void onDestroy()
    {
        unregisterNetworkReceiver();
        super.onDestroy();
    }

    /**
     * Runs on the handler for message 101. Error code 1 also shows a toast, and the rest happens
     * only while the listeners map exists.
     */
    public void onFailure(final int id,int errorCode){
       LogUtils.error("download onfail " + errorCode);
        if (errorCode == 1)
        {
            ToastUtils.showToast(this, "您需要付费后才能下载",
                    Toast.LENGTH_SHORT);
        }
            if (listeners != null)
            {
                IDownloadListener listener = listeners.get(id);
                if (listener != null)
                {
                    listener.onFailure(id, errorCode);
                    if (tasks != null && tasks.get(id) != null)
                    {
                        DownloadInfo info = tasks.get(id);
                        // For APK, ad, dynamic and skin tasks the listener and any custom
                        // notification handler are dropped after the failure callback; other kinds
                        // keep them.
                        if (("application/vnd.android.package-archive").equals(info.mMimeType)
                                || "vas_ad".equals(info.mMimeType) || "dynamic/download".equals(info.mMimeType)
                                || "apk/skin".equals(info.mMimeType))
                        {
                            if (notificationHandlers != null && notificationHandlers.get(id) != null)
                            {
                                notificationHandlers.remove(id);
                            }
                            listeners.remove(id);
                        }
                    }
                }

                // Queued whether or not a listener exists; the forced pause sends 102 itself, so
                // onPause will release the slot.
                taskQueue.add(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        pauseTaskLocal(id, true, true);
                    }
                });
                wakeUpdateThread();
            }
    }

    /**
     * Runs on the handler for messages 102, 107 and 108. It sets control 2 and tells the listener
     * at once, then queues the slot release and follow-ups on the worker.
     */
    public void onPause(int id,float speed,float current,float total,final boolean pauseWhenMobile){
        LogUtils.error("download onPause " + videoCount);
        if (listeners != null)
        {
            final DownloadInfo info = tasks.get(id);
            if (info != null)
            {
                info.updateControl(2);
                LogUtils.error("download onPause " + info.mTitle);
            }
            IDownloadListener listener = listeners.get(id);
            if (listener != null)
                listener.onPause(id);
            if (info != null)
            {
                taskQueue.add(new Runnable()
                {
                    @Override
                    public void run()
                    {
                releaseSlot(info);
                // With pauseWhenMobile true the slot is only released; no waiting or pending task
                // is started here.
                if (!pauseWhenMobile)
                {
                    // After a manual pause the flag is cleared, lastControl 2 is persisted, and
                    // waiting tasks are started inline because this Runnable is already on the
                    // worker.
                    if (info.pausedMnual)
                    {
                        info.pausedMnual = false;
                        info.lastControl = 2;
                        DownloadHelper.updateControl(context, info.mId, info.lastControl);

                        resumeWaitingTasks(info.mId);
                        if (info.mIAllPausedListener != null)
                        {
                            // The all-paused listener is detached before posting, so it fires at
                            // most once for this task, on the handler thread.
                            final IDownloadListener.IAllPausedListener allPaused = info.mIAllPausedListener;
                            info.mIAllPausedListener = null;
                            handler.post(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    allPaused.onAllPaused();
                                }
                            });
                        }
                    }
                    else if (pendingTasks != null)
                    {
                        // Resumes the first pending task of the same mime; video/mp4 and
                        // video/virtual count as the same kind. For example, a paused video/mp4
                        // with pending [APK, video/virtual] resumes the video/virtual entry.
                        int size = pendingTasks.size();
                        for (int i = 0; i < size; i++)
                        {
                            final DownloadInfo tmpInfo = pendingTasks.get(i);
                            boolean isSame = (("video/mp4").equals(tmpInfo.mMimeType) || "video/virtual".equals(tmpInfo.mMimeType)) && (("video/mp4").equals(info.mMimeType) || "video/virtual".equals(info.mMimeType));
                            if (tmpInfo != null
                                    && ((info.mMimeType != null && info.mMimeType.equals(tmpInfo.mMimeType)) || isSame)
                                    && DownloadHelper.check(context, false, false, null, null, false, info.mMimeType))
                            {
                                taskQueue.add(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        LogUtils.error("download wake up pending " + tmpInfo.mId);
                                        resumeTaskLocal(tmpInfo.mId);
                                    }
                                });
                                wakeUpdateThread();
                                // Removing then breaking at once keeps the loop from reading past
                                // the shortened list.
                                pendingTasks.remove(i);
                                break;
                            }
                        }
                    }
                }
                    }
                });
                wakeUpdateThread();
            }
        }
    }
    
    /**
     * Called from message 104; has no effect when no listener is registered for the id.
     */
    public void onStart(int id){
        if(listeners != null){
            IDownloadListener listener = listeners.get(id);
            if(listener != null)
                listener.onStart(id);
        }
    }
    
     @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        return super.onStartCommand(intent, flags, startId);
    }
    
    /**
     * Queues the slot release on the worker and drops the task before notifying the listener, then
     * queues resumeWaitingTasks behind it so the next waiting task can take the slot.
     */
    public void onSuccess(String mimeType,int id){
        if(listeners != null){
            if(tasks != null){
                final DownloadInfo info = tasks.get(id);
                // The release runs later on the worker; a null info, for an id not in the table,
                // makes releaseSlot a no-op.
                taskQueue.add(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        releaseSlot(info);
                    }
                });
                tasks.remove(id);
                // Called here on the handler thread and then cleared, so a finished task still
                // completes a pending pause-all request.
                if (info != null && info.mIAllPausedListener != null) {
                    info.mIAllPausedListener.onAllPaused();
                    info.mIAllPausedListener = null;
                }
                // The completion toast is shown only for video/mp4 tasks and only when
                // AppPreferences allows it.
                if (info != null && ("video/mp4").equals(info.mMimeType) && AppPreferences.isDownloadFinishedReceived(context)) {
                    ChannelDetailToastUtil.showCustomToast(context, info.mTitle + " 下载完成", Toast.LENGTH_SHORT, true);
                }
            }
            if (notificationHandlers != null && notificationHandlers.get(id) != null)
            {
                notificationHandlers.remove(id);
            }
            else
            {
                if (notification != null)
                    notification.cancelNotification(mimeType,id);
            }
            IDownloadListener listener = listeners.get(id);
            if(listener != null){
                listener.onSuccess(id);
                listeners.remove(id);
            }
            scheduleWaitingResume(id);
            // A broadcast follows every handled success, whatever the task's kind.
            Intent localIntent = new Intent("com.zalnera.androidphone.download.complete");
            sendBroadcast(localIntent);
        }
    }
    
     @Override
    public boolean onUnbind(Intent intent)
    {
        if(notification != null && notification.mNotificationMgr!=null){
            notification.mNotificationMgr.cancelAll();
            notification = null;
        }
        releaseResources();
        return super.onUnbind(intent);
    }
     
     /**
      * Dispatches by message code: 100 delete, 101 failure, 102, 107 and 108 pause, 103 progress,
      * 104 start, 105 success, 106 task added, 109 listener pause, 110 video start broadcast.
      */
     private Handler handler = new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                switch (msg.what)
                {
                case 100:
                    onDelete(msg.arg1);
                    break;
                case 101:
                    onFailure(msg.arg1, msg.arg2);
                    break;
                case 102:
                    if (msg.obj != null)
                    {
                        DownloadProgress dp = (DownloadProgress) msg.obj;
                        onPause(dp.id, dp.speed, dp.current, dp.total, dp.pauseWhenMobile);
                    }
                    break;
                case 103:
                    if (msg.obj != null)
                    {
                        DownloadProgress dp = (DownloadProgress) msg.obj;
                        updateProgress(dp.id, dp.speed, dp.current, dp.total);
                    }
                    break;
                case 104:
                    onStart(msg.arg1);
                    break;
                case 105:
                    // obj is turned into text by concatenation, so a null obj becomes the string
                    // "null" as the mime.
                    onSuccess(msg.obj+"", msg.arg1);
                    break;
                case 106:
                    // A listener obj means the add was refused or not stored; a String obj is the
                    // file name of a stored task.
                    if(msg.obj instanceof IDownloadListener){
                        IDownloadListener listener = (IDownloadListener)msg.obj;
                        listener.onTaskAdd(msg.arg1, null);
                    } else if (msg.obj instanceof String) {
                        notifyTaskAdd(msg.arg1, (String)msg.obj);
                    }
                    break;
                case 107:
                    if (msg.obj != null)
                    {
                        DownloadProgress dp2 = (DownloadProgress) msg.obj;
                        onPause(dp2.id, dp2.speed, dp2.current, dp2.total, false);
                    }
                    // The toast is shown for message 107 even when obj is null and no pause was
                    // handled.
                    ToastUtil.showLongMsg(context, "空间不足");
                    break;
                case 108:
                    if(msg.obj != null){
                        DownloadProgress ft = (DownloadProgress) msg.obj;
                        onPause(ft.id,ft.speed,ft.current,ft.total,false);
                    }
                        break;
                case 109:
                    if(msg.obj!=null)
                    {
                        // obj must be an Integer task id; resumeTaskLocal sends this message to
                        // report a task left waiting.
                        int id = ((Integer)msg.obj).intValue();
                        IDownloadListener listener;
                        if(listeners!=null)
                        {
                            listener = listeners.get(id);
                            if(listener!=null)
                                listener.onPause(id);
                        }
                    }
                    break; 
                case 110:
                    sendVideoStartBroadcast((DownloadInfo) msg.obj);
                    break;
                }
              }
        };

}
