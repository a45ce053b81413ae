/*
 * Runs an Android bound service that keeps an in-memory table of download tasks keyed by id, caps
 * how many run at once per MIME type, and starts a DownloadThread for each task that gets a slot.
 * Clients call DownloadBinder, whose methods either act directly or run helper runnables that
 * reach the package-private *Local methods through the static forwarders. Events go out as handler
 * messages and as calls to per-task IDownloadListener and BaseNotificationHandler objects.
 * taskMap, listeners, notificationHandlers and the slot counters are shared by all these paths,
 * and onCreate must run first because it creates them.
 */
package com.zalnera.download.extend;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.Toast;

import com.zalnera.download.provider.DownloadHelper;
import com.zalnera.download.provider.DownloadInfo;
import com.zalnera.download.provider.DownloadNotification;
import com.zalnera.download.provider.DownloadReceiver;
import com.zalnera.download.provider.DownloadThread;
import com.zalnera.download.util.ConfigUtil;
import com.zalnera.download.util.PreferencesUtils;
import com.zalnera.videoplayer.utils.LogUtils;
import com.zalnera.videoplayer.utils.ParseUtil;

import java.util.ArrayList;
import java.util.Hashtable;

public class DownloadManagerService extends Service {
	/**
	 * Preference key read by isDownloadFininshedReceived to decide whether a finished video/mp4
	 * download shows a toast.
	 */
	public static final String DOWNLOAD_FINISHED_RECEIVED_PREF = "DOWNLOAD_FINISHED_RECEIVED_PREF";
	private DownloadBinder binder;
	DownloadNotification notification;
	Hashtable<Integer, IDownloadListener> listeners;
	Context context;
	SortedHashTable<Integer, DownloadInfo> taskMap;
	/**
	 * Per-type caps are static, so they are shared by every instance; each of these three allows
	 * one concurrent slot.
	 */
	private static int maxSenderCount = 1;
	private static int maxReceiverCount = 1;
	private static int maxDynamicCount = 1;
	Hashtable<Integer, BaseNotificationHandler> notificationHandlers;
	/**
	 * A single video cap covers both video/mp4 and video/virtual tasks.
	 */
	private int maxVideoCount = 100;
	/**
	 * Slots currently held per type. acquireSlot raises these counters and releaseSlot lowers
	 * them, so every path that ends a task holding a slot has to call releaseSlot.
	 */
	private int senderCount = 0;
	private int receiverCount = 0;
	private int videoCount = 0;
	private int dynamicCount = 0;
	/**
	 * Filled by resumeAllTaskLocal with tasks found at control 6. Each non-manual onPause wakes at
	 * most one matching entry.
	 */
	ArrayList<DownloadInfo> pendingTasks = new ArrayList<DownloadInfo>();

	// Takes a free download slot for the task's type and returns 1, or returns 0 if none is free.
	private int acquireSlot(DownloadInfo info) {
		// The four MIME families are checked in order. Any other type, such as an APK, has no
		// counter and always gets 0, so it is stored but never started by the methods here.
		if ("video/mp4".equals(info.mMimeType) || "video/virtual".equals(info.mMimeType)) {
			if (videoCount < maxVideoCount) {
				videoCount++;
				return 1;
			}
		} else if ("transfer/receiver".equals(info.mMimeType)) {
			if (receiverCount < maxReceiverCount) {
				receiverCount++;
				return 1;
			}
		} else if ("transfer/sender".equals(info.mMimeType)) {
			// Example: with maxSenderCount 1, the first sender task moves senderCount from 0 to 1
			// and gets 1. A second sender gets 0 until releaseSlot brings the count back to 0.
			if (senderCount < maxSenderCount) {
				senderCount++;
				return 1;
			}
		} else if ("dynamic/download".equals(info.mMimeType)) {
			if (dynamicCount < maxDynamicCount) {
				dynamicCount++;
				return 1;
			}
		}
		return 0;
	}

	/**
	 * Registered in onCreate for connectivity, shutdown and media-scanner broadcasts, and
	 * unregistered in onDestroy.
	 */
	private BroadcastReceiver receiver = new DownloadReceiver();

	/**
	 * Every status message and every delayed runnable, including the one started in
	 * pauseAllTasksLocal, goes through this handler. It is built with a reference to this service.
	 */
	Handler handler = new ServiceMessageHandler(this);

	/**
	 * onBind returns this binder. Its methods run on the caller's thread and use the outer
	 * service's fields directly.
	 */
	final class DownloadBinder extends Binder implements IDownloadInterface {

		final DownloadManagerService service = DownloadManagerService.this;

		@Override
		public final long addTask(final DownloadInfo info, final IDownloadListener listener, final boolean onlyAdd) {
			// If DownloadHelper.check fails, the task is not added. A listener, if given, receives
			// message 101 carrying the parsed cid and 111.
			if (!DownloadHelper.check(context, false, false, null, null, false)) {
				if (listener != null) {
					handler.sendMessage(handler.obtainMessage(101, ParseUtil.parseInt(info.cid),
							111, listener));
				}
				// Both paths return 0, so callers never see the id that addTaskLocal assigns.
				return 0l;
			}
			addTaskLocal(info, listener, onlyAdd);
			return 0l;
		}

		@Override
		public final long addTask(final String fileName, final String url, final IDownloadListener listener,
				final boolean fake) {
			// Builds a minimal DownloadInfo holding only the url and title. A null or empty url
			// returns -1 and adds nothing. fake is passed through as onlyAdd.
			long id = -1;
			if (url != null && !"".equals(url)) {
				DownloadInfo info = new DownloadInfo();
				info.mUri = url;
				info.mTitle = fileName;
				id = addTask(info, listener, fake);
			}
			return id;
		}

		@Override
		public final void deleteAllTasks(String name, boolean startNext) {
			// Each runnable here is invoked with run(), so it executes synchronously on the binder
			// caller's thread rather than on a new thread.
			new DeleteLocalTasksRunnable(this, name, startNext).run();
		}

		@Override
		public final void deleteAllTasks(final int[] ids) {
			new DeleteTaskIdsRunnable(this, ids).run();
		}

		@Override
		public final long deleteTask(final int id, final boolean startNext) {
			new SetTaskControlRunnable(this, id, startNext).run();
			return 0;
		}

		@Override
		public final ArrayList<DownloadInfo> getAllTasks(Context context) {
			// Uses the caller's context, not the service's, and returns null when it is null.
			return context != null ? DownloadHelper.getAllTasks(context) : null;
		}

		@Override
		public final ArrayList<DownloadInfo> getFinishedTasks(String mimeType) {
			return context != null ? DownloadHelper.getFinishedTasks(context, mimeType) : null;
		}

		@Override
		public final int getDownloadCount(String type) {
			return DownloadHelper.getCount(context, type);
		}

		@Override
		public final ArrayList<DownloadInfo> getAllTasks(String name) {
			// Reads only the in-memory table, unlike the Context overload, which goes through
			// DownloadHelper.
			return getTasksLocal(name);
		}

		@Override
		public final DownloadInfo getTask(int id) {
			return taskMap != null ? taskMap.get(id) : null;
		}

		@Override
		public final DownloadInfo getTask(String name) {
			// Scans the keys linearly and returns the first task, in key order, whose appSid
			// equals name.
			if (taskMap == null) {
				return null;
			}
			ArrayList<Integer> keys = taskMap.getKeys();
			if (keys == null)
				return null;
			int count = keys.size();
			for (int i = 0; i < count; ++i) {
				int id = -1;
				// If a key cannot be unboxed, the exception is swallowed, id stays -1 and the key
				// is skipped by the check below.
				try {
					id = keys.get(i);
				} catch (Exception e) {
				}

				if (id < 0) {
					continue;
				}
				DownloadInfo info = taskMap.get(id);
				if (info != null) {
					if (info.appSid.equals(name)) {
						return info;
					}
				}
			}
			return null;
		}

		@Override
		public final void pauseAllTasks(String name, boolean startNext) {
			new DeleteByNameRunnable(this, name, startNext).run();
		}

		@Override
		public final void pauseAllTasks(boolean startNext, IAllPausedListener l) {
			new PauseAllRunnable(this, startNext, l).run();
		}

		@Override
		public final void pauseTask(int id, boolean startNext) {
			new PauseTaskRunnable(this, id, startNext).run();
		}

		@Override
		public final void setDownloadListener(int id, IDownloadListener listener) {
			// A null listener unregisters the id. A non-null one replaces any listener already
			// stored for it.
			if (listeners != null) {
				if (listener == null) {
					listeners.remove(id);
				} else {
					listeners.put(id, listener);
				}
			}
		}

		@Override
		public final void resumeAllTask(final String name) {
		}

		@Override
		public final void scanLocal() {
		}

		@Override
		public final void setNotificationHandler(int id, BaseNotificationHandler nHandler) {
			if (notificationHandlers == null) {
				return;
			}
			// A null handler is ignored, so this cannot clear a registration. Handlers are removed
			// on the delete, pause, failure and success paths.
			if (nHandler != null) {
				notificationHandlers.put(id, nHandler);
			}
		}

		@Override
		public final void resumeTask(final int id) {
			// Nothing happens, and nothing is reported, when DownloadHelper.check fails.
			if (DownloadHelper.check(context, false, false, null, null, false)) {
				new StartTaskIdRunnable(this, id).run();
			}
		}

		@Override
		public final void resumeAllTask(final boolean startsnext) {
			if (DownloadHelper.check(context, false, false, null, null, false)) {
				new SetTasksRunnable(this, startsnext).run();
			}
		}

	}

	/**
	 * Snapshot of a task's progress, sent as the object of handler messages 102 and 103.
	 */
	public static class DownloadProgress {
		public int id;
		public float speed;
		public long current;
		public long total;
		public boolean pauseWhenMobile;

		public DownloadProgress(int id, float speed, long current, long total, boolean pauseWhenMobile) {
			super();
			this.id = id;
			this.speed = speed;
			this.current = current;
			this.total = total;
			this.pauseWhenMobile = pauseWhenMobile;
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * Requires a non-null context, info and listener, otherwise returns -1 with nothing stored or
	 * sent. With onlyAdd, the existing info.mId is reused instead of inserting a new row through
	 * DownloadHelper.
	 */
	final long addTaskLocal(DownloadInfo info, IDownloadListener listener, boolean onlyAdd) {
		long retid = -1;
		if (context == null || info == null || listener == null) {
			return retid;
		}
		// acquireSlot returns 1 or 0. A task that gets 1 starts its thread below, while a task
		// that gets 0 is stored but not started.
		info.mControl = acquireSlot(info);
		if (onlyAdd) {
			retid = info.mId;
		} else {
			retid = DownloadHelper.insertDownload(context, info);
		}
		LogUtils.error("addTaskLocal id =" + retid);
		// A negative id, from a failed insert or from a negative mId with onlyAdd, skips storage,
		// but message 106 below is still sent.
		if (retid >= 0) {
			info.mId = (int) retid;
			taskMap.put(info.mId, info);
			listeners.put(info.mId, listener);
			if (1 == info.mControl) {
				DownloadThread dt = new DownloadThread(context, info, handler);
				info.downloadThread = dt;
				dt.start();
			} else if (info.mControl == 2) {
				info.updateControl(2);
			}
			// lastControl records the slot result and is persisted, and resumeAllTaskLocal later
			// resumes tasks whose lastControl is 1.
			info.lastControl = info.mControl;
			DownloadHelper.updateControl(context, retid, info.lastControl);
		}
		Message dataMsg = handler.obtainMessage(106, info.mId, 0, info);
		handler.sendMessage(dataMsg);
		LogUtils.error("mCurrentTask.size() = " + taskMap.size());
		return retid;
	}

	/**
	 * Acts only when name is "video". In that case every task in the map is marked 5 and dropped,
	 * whatever its MIME type. Any other name changes nothing. Stored rows are not deleted here.
	 */
	public void deleteAllTasksLocal(String name, boolean startNext) {
		if (taskMap == null) {
			return;
		}
		ArrayList<Integer> deleteList = new ArrayList<Integer>();
		ArrayList<Integer> keys = taskMap.getKeys();
		if (keys == null)
			return;
		int count = keys.size();
		for (int i = 0; i < count; ++i) {
			DownloadInfo curInfo = taskMap.get(keys.get(i));
			if (curInfo == null) {
				continue;
			}
			if ("video".equals(name)) {
				// Running state is read before updateControl(5) changes mControl, so the slot is
				// released only for tasks that held one.
				boolean wasRunning = curInfo.mControl == 1;
				curInfo.updateControl(5);
				if (listeners != null) {
					listeners.remove(curInfo.mId);
				}
				BaseNotificationHandler nHandler = notificationHandlers == null ? null : notificationHandlers.get(curInfo.mId);
			    if (nHandler != null) {
			    	notificationHandlers.remove(curInfo.mId);
			    } else if (notification != null) {
					notification.cancelNotification(curInfo.mId);
				}
				if (taskMap != null) {
					// Ids are collected and removed after the loop, so the map stays unchanged
					// while its keys are being walked.
					deleteList.add(curInfo.mId);
					if (wasRunning)
						releaseSlot(curInfo);
				}
				Message dataMsg = handler.obtainMessage(100, curInfo.mId, 0);
				handler.sendMessage(dataMsg);
				if (startNext) {
					updateTaskKeys();
				}
			}
		}
		for (int id : deleteList) {
			taskMap.remove(id);
		}
	}

	/**
	 * Ids present in memory go through removeTaskLocal one by one. The helper is then asked to
	 * delete every given id, including ids that were never in the map.
	 */
	public void deleteAllTasksLocal(int[] ids) {
		if (ids == null)
			return;
		ArrayList<Integer> deleteList = new ArrayList<Integer>();
		if (taskMap != null) {
			for (int id : ids) {
				DownloadInfo info = taskMap.get(id);
				if (info != null) {
					deleteList.add(id);
				}
			}
		}
		for (int id : deleteList) {
			removeTaskLocal(id, true);
		}
		if (context != null) {
			DownloadHelper.deleteDownloadingByIDs(context, ids);
		}
	}

	/**
	 * Releases the slot of a task at control 1 and drops the task and its notification. It posts
	 * message 100 and always returns -1.
	 */
	final long removeTaskLocal(final int id, boolean startNext) {
		if (taskMap != null && taskMap.get(id) != null) {
			DownloadInfo info = taskMap.get(id);
			if (info.mControl == 1) {
				releaseSlot(info);
			}
			// A task counts as unfinished when current is below total or current is not positive.
			// Example: 100 of 100 bytes is finished, so only the in-memory entry goes and its
			// stored row stays. 0 of 0 bytes counts as unfinished, so the row is deleted.
			if (info.mCurrentBytes < info.mTotalBytes || info.mCurrentBytes <= 0) {
				info.updateControl(5);
			}
			taskMap.remove(id);
			BaseNotificationHandler nHandler = notificationHandlers == null ? null : notificationHandlers.get(id);
			if (nHandler != null) {
				notificationHandlers.remove(id);
			} else if (notification != null) {
				notification.cancelNotification(info.mId);
			}
			if (context != null && id >= 0
					&& (info.mCurrentBytes < info.mTotalBytes || info.mCurrentBytes <= 0d)) {
				DownloadHelper.delete(context, id);
			}

			Message msg = handler.obtainMessage(100, id, 0);
			handler.sendMessage(msg);
		}
		if (startNext) {
			updateTaskKeys();
		}
		return -1;
	}

	/**
	 * Only the name "video" selects entries, matching video/mp4 and video/virtual. Any other name
	 * returns an empty list, while a missing map or key list returns null.
	 */
	private ArrayList<DownloadInfo> getTasksLocal(String name) {
		if (taskMap == null) {
			return null;
		}
		ArrayList<DownloadInfo> retV = new ArrayList<DownloadInfo>();
		ArrayList<Integer> keys = taskMap.getKeys();
		if (keys == null) {
			return null;
		}
		int count = keys.size();
		for (int i = 0; i < count; ++i) {
			int id = -1;
			try {
				id = keys.get(i);
			} catch (Exception e) {
			}

			if (id < 0) {
				continue;
			}
			DownloadInfo info = taskMap.get(id);
			if (info != null) {
				if ("video".equals(name)) {
					if ("video/mp4".equals(info.mMimeType) || "video/virtual".equals(info.mMimeType)) {
						retV.add(info);
					}
				}
			}
		}
		return retV;
	}

	final void updateTaskKeys() {
		if (taskMap != null) {
			ArrayList<Integer> keys = taskMap.getKeys();
			if (keys != null) {
				keys.size();
			}
		}
	}

	void resumeTaskLocal(final int id) {
		LogUtils.error("download resumeTaskLocal");
		if (taskMap != null || taskMap.get(id) == null) {
			DownloadInfo info = taskMap.get(id);
			if (info == null)
				return;
			// A task at control 6, still pausing per the comments below, is left unchanged.
			// onPause can wake it later through pendingTasks.
			if (info.mControl == 6) {
				return;
			}
			// Without a free slot, control is left as it was, but lastControl becomes 0 and is
			// persisted. The task is therefore not picked up again by resumeAllTaskLocal.
			int controlTo = acquireSlot(info);
			if (controlTo == 1) {
				info.updateControl(1);
				DownloadThread dt = new DownloadThread(context, taskMap.get(id), handler);
				dt.start();
				LogUtils.error("download resumeTaskLocal run " + info.mId);
				if (context != null) {
					DownloadHelper.resumeTask(context, id);
				}
			}
			info.lastControl = controlTo;
			DownloadHelper.updateControl(context, id, info.lastControl);
		}
	}

	/**
	 * Listeners get the fraction current / total, so 50 of 200 gives 0.25. A total of 0 gives NaN
	 * or infinity under float division.
	 */
	void onProgress(int id, float speed, float current, float total) {
		if (listeners == null) {
			return;
		}
		IDownloadListener l = listeners.get(id);
		if (l != null) {
			l.onProgress(id, speed, current / total);
		}
		// Notifications are refreshed only while speed is positive. A per-task
		// BaseNotificationHandler takes precedence over the default DownloadNotification.
		if (!(speed <= 0.0f)) {
			BaseNotificationHandler nHandler = notificationHandlers.get(id);
			if (nHandler != null) {
				nHandler.makeNotification();
			} else {
				DownloadInfo info = taskMap.get(id);
				if (info != null && notification != null) {
					notification.updateNotification(info);
				}
			}
		}
	}

	/**
	 * Without force, only a task at control 1 is paused. The task moves to control 6 and its slot
	 * is kept, because onPause releases it once the thread reports back. force also sends message
	 * 102 after 103.
	 */
	void pauseTaskLocal(int id, boolean pausedMnual, boolean force) {
		if (taskMap == null || taskMap.get(id) == null) {
			return;
		}
		DownloadInfo info = taskMap.get(id);
		if (!force && 1 != info.mControl) {
			LogUtils.error("download will not pause");
			return;
		}
		info.updateControl(6);
		info.pausedMnual = pausedMnual;
		handler.sendMessage(handler.obtainMessage(103,
				new DownloadProgress(info.mId, 0.0f, info.mCurrentBytes, info.mTotalBytes, false)));
		BaseNotificationHandler nHandler = notificationHandlers == null ? null : notificationHandlers.get(id);
		if (nHandler != null) {
			notificationHandlers.remove(id);
		} else if (notification != null) {
			notification.cancelNotification(info.mId);
		}
		if (force) {
			handler.sendMessage(handler.obtainMessage(102,
					new DownloadProgress(id, 0.0f, info.mCurrentBytes, info.mTotalBytes, false)));
		}
	}

	/**
	 * Touches only tasks at control 1. With name "video", every running task, whatever its type,
	 * goes to control 2 and its slot is released at once.
	 */
	void pauseAllTasksLocal(String name, boolean startNext) {
		if (taskMap == null) {
			return;
		}
		ArrayList<Integer> keys = taskMap.getKeys();
		if (keys == null)
			return;
		int count = keys.size();
		for (int i = 0; i < count; ++i) {
			DownloadInfo curInfo = taskMap.get(keys.get(i));
			if (curInfo == null || curInfo.mControl != 1) {
				continue;
			}
			if ("video".equals(name)) {
				curInfo.updateControl(2);
				releaseSlot(curInfo);
				BaseNotificationHandler nHandler = notificationHandlers == null ? null : notificationHandlers.get(curInfo.mId);
				if (nHandler != null) {
					notificationHandlers.remove(curInfo.mId);
				} else if (notification != null) {
					notification.cancelNotification(curInfo.mId);
				}
				handler.sendMessage(handler.obtainMessage(102, new DownloadProgress(curInfo.mId, curInfo.mSpeedBytes,
						curInfo.mCurrentBytes, curInfo.mTotalBytes, false)));
				if (startNext) {
					updateTaskKeys();
				}
			}
			// This lies outside the name check, so with startNext every running task gets
			// lastControl 2, whether or not it was paused above.
			if (startNext) {
				curInfo.lastControl = 2;
			}
		}
	}

	/**
	 * Tasks not at control 1 are set to 2, and those at 6 are queued in pendingTasks when
	 * resumeVideos is false. Each task whose lastControl is 1, or any video when resumeVideos is
	 * true, is then passed to resumeTaskLocal.
	 */
	void resumeAllTaskLocal(boolean resumeVideos) {
		LogUtils.error("download resumeAllTaskLocal " + resumeVideos);
		if (taskMap == null) {
			return;
		}
		ArrayList<Integer> keys = taskMap.getKeys();
		if (keys == null)
			return;
		// Clearing first means only tasks found pausing during this pass can be woken by onPause.
		if (pendingTasks != null) {
			pendingTasks.clear();
		}
		int count = keys.size();
		for (int i = 0; i < count; ++i) {
			DownloadInfo curInfo = taskMap.get(keys.get(i));
			if (curInfo == null) {
				continue;
			}
			LogUtils.error("download resume all status " + curInfo.channelVid + "   " + curInfo.mId + "   "
					+ curInfo.mControl);
			if (curInfo.mControl != 1) {
				// Tasks still pausing are queued to be woken up once their pause completes
				if (!resumeVideos && curInfo.mControl == 6 && pendingTasks != null) {
					pendingTasks.add(curInfo);
					LogUtils.error("download has pending " + curInfo.mTitle);
				}
				LogUtils.error("download resume all paused " + curInfo.mId);
				curInfo.updateControl(2);
			}
			boolean isVideo = "video/mp4".equals(curInfo.mMimeType) || "video/virtual".equals(curInfo.mMimeType);
			if ((curInfo.lastControl == 1 || resumeVideos && isVideo) && curInfo.mControl != 1) {
				resumeTaskLocal(curInfo.mId);
			}
		}
	}

	/**
	 * With pausedMnual, non-video tasks are skipped. Idle tasks are set to 2 at once, and with
	 * pausedMnual their lastControl is persisted as 2. Running tasks are collected and handled
	 * after the loop.
	 */
	void pauseAllTasksLocal(boolean pausedMnual, IAllPausedListener l) {
		if (taskMap == null) {
			return;
		}
		ArrayList<Integer> keys = taskMap.getKeys();
		if (keys == null)
			return;
		int count = keys.size();
		ArrayList<DownloadInfo> runningList = new ArrayList<DownloadInfo>();
		for (int i = 0; i < count; ++i) {
			DownloadInfo curInfo = taskMap.get(keys.get(i));
			if (curInfo == null) {
				continue;
			}
			boolean isVideo = "video/mp4".equals(curInfo.mMimeType) || "video/virtual".equals(curInfo.mMimeType);
			if (pausedMnual && !isVideo) {
				continue;
			}
			if (curInfo.mControl != 6) {
				if (curInfo.mControl == 1) {
					runningList.add(curInfo);
				} else {
					LogUtils.error("download pauseAllTasksLocal paused " + curInfo.mId);
					curInfo.updateControl(2);
					if (pausedMnual) {
						curInfo.lastControl = 2;
						DownloadHelper.updateControl(context, curInfo.mId, curInfo.lastControl);
					}
					handler.sendMessage(handler.obtainMessage(103,
							new DownloadProgress(curInfo.mId, curInfo.mSpeedBytes, 0L, curInfo.mTotalBytes, false)));
				}
			}
			// The default notification is cancelled for each task considered, including those
			// already at control 6.
			if (notification != null) {
				notification.cancelNotification(curInfo.mId);
			}
		}
		boolean pausing = false;
		for (DownloadInfo curInfo : runningList) {
			if (curInfo != null) {
				// Running tasks report back through onPause once their threads stop
				curInfo.updateControl(6);
				curInfo.pausedMnual = pausedMnual;
				// Each pausing task holds the same listener. onPause clears it after calling
				// onAllPaused in the manual case, and onSuccess always clears it, so l can be
				// called once for every task that stops.
				curInfo.mIAllPausedListener = l;
				LogUtils.error("download pauseAllTasksLocal pausing " + curInfo.mId);
				pausing = true;
			}
		}
		// With nothing running, l would otherwise never be called, so NotifyAllPausedRunnable is
		// posted with it 5 ms later.
		if (!pausing && l != null) {
			handler.postDelayed(new NotifyAllPausedRunnable(this, l), 5L);
		}
	}

	/**
	 * Mirrors acquireSlot for the same MIME families. Counters stop at zero, so an extra release
	 * cannot make them negative, and other types are ignored.
	 */
	final void releaseSlot(DownloadInfo info) {
		if (info == null) {
			return;
		}
		if ("video/mp4".equals(info.mMimeType) || "video/virtual".equals(info.mMimeType)) {
			if (videoCount > 0) {
				videoCount--;
			}
		} else if ("transfer/receiver".equals(info.mMimeType)) {
			if (receiverCount > 0) {
				receiverCount--;
			}
		} else if ("transfer/sender".equals(info.mMimeType)) {
			if (senderCount > 0) {
				senderCount--;
			}
		} else if ("dynamic/download".equals(info.mMimeType)) {
			if (dynamicCount > 0) {
				dynamicCount--;
			}
		}
	}

	/**
	 * Static forwarders for the helper runnables. Their names differ from their targets:
	 * removeTask pauses, deleteByName pauses by name, and setTasks resumes all tasks.
	 */
	static void pauseAll(DownloadManagerService service, boolean pausedMnual, IAllPausedListener l) {
		service.pauseAllTasksLocal(pausedMnual, l);
	}

	static void removeTask(DownloadManagerService service, int id, boolean pausedMnual, boolean force) {
		service.pauseTaskLocal(id, pausedMnual, force);
	}

	static void reportProgress(DownloadManagerService service, int id, float speed, long current, long total) {
		service.onProgress(id, speed, current, total);
	}

	static void deleteByName(DownloadManagerService service, String name, boolean startNext) {
		service.pauseAllTasksLocal(name, startNext);
	}

	static void setTasks(DownloadManagerService service, boolean resumeVideos) {
		service.resumeAllTaskLocal(resumeVideos);
	}

	static void resumeTaskLocal(DownloadManagerService service, int id) {
		service.resumeTaskLocal(id);
	}

	/**
	 * When the preference is unset, the default comes from ConfigUtil.getPushDefault.
	 */
	public static boolean isDownloadFininshedReceived(Context context) {
		return PreferencesUtils.getPreferences(context).getBoolean(DOWNLOAD_FINISHED_RECEIVED_PREF,
				ConfigUtil.getPushDefault(context));
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		binder = new DownloadBinder();
		listeners = new Hashtable<Integer, IDownloadListener>();
		context = DownloadManagerService.this;
		taskMap = new SortedHashTable<Integer, DownloadInfo>();
		notification = new DownloadNotification(this);
		if (notification.mNotificationMgr != null) {
			notification.mNotificationMgr.cancelAll();
		}
		notificationHandlers = new Hashtable<Integer, BaseNotificationHandler>();
		new RestoreTasksRunnable(this).run();
		try {
			IntentFilter filter = new IntentFilter();
			filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			filter.addAction(Intent.ACTION_SHUTDOWN);
			filter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
			// A failed registration is logged rather than thrown, so the service still starts.
			// onDestroy tolerates unregistering a receiver that is not registered.
			registerReceiver(receiver, filter);
		} catch (IllegalArgumentException e) {
			LogUtils.error("download e.getMessage:" + e.getMessage());
		}
	}

	public void onDelete(int id) {
		if (listeners == null) {
			return;
		}
		IDownloadListener l = listeners.get(id);
		if (l != null) {
			l.onDelete(id);
		}
	}

	@Override
	public void onDestroy() {
		try {
			unregisterReceiver(receiver);
		} catch (IllegalArgumentException e) {
			LogUtils.error("download e.getMessage:" + e.getMessage());
		}
		super.onDestroy();
	}

	/**
	 * The listener is told first. For APK, vas_ad and dynamic/download tasks, the listener and any
	 * custom notification handler are then dropped, so later events for the id do not reach them.
	 * ResumeTaskRunnable runs on every failure, even when no listener is registered.
	 */
	public void onFailure(int id, int reason) {
		LogUtils.error("download onfail");
		if (listeners == null) {
			return;
		}
		IDownloadListener l = listeners.get(id);
		if (l != null) {
			l.onFailure(id, reason);
			if (taskMap != null && taskMap.get(id) != null) {
				DownloadInfo info = taskMap.get(id);
				if ("application/vnd.android.package-archive".equals(info.mMimeType)
						|| "vas_ad".equals(info.mMimeType)
						|| "dynamic/download".equals(info.mMimeType)) {
					BaseNotificationHandler nHandler = notificationHandlers == null ? null : notificationHandlers
							.get(id);
					if (nHandler != null) {
						notificationHandlers.remove(id);
					}
					listeners.remove(id);
				}
			}
		}
		new ResumeTaskRunnable(this, id).run();
	}

	/**
	 * Sets the task to control 2, tells its listener and releases its slot. When startnext is
	 * true, nothing more happens.
	 */
	public void onPause(int id, float per, float speed, float curSize, boolean startnext) {
		LogUtils.error("download onPause " + videoCount);
		if (listeners == null) {
			return;
		}
		DownloadInfo info = taskMap.get(id);
		if (info != null) {
			info.updateControl(2);
			LogUtils.error("download onPause " + info.mTitle);
		}
		IDownloadListener l = listeners.get(id);
		if (l != null) {
			l.onPause(id);
		}
		if (info != null) {
			releaseSlot(info);
			if (!startnext) {
				// A manual pause persists lastControl 2 and fires the all-paused listener once,
				// then clears it.
				if (info.pausedMnual) {
					info.pausedMnual = false;
					info.lastControl = 2;
					DownloadHelper.updateControl(context, info.mId, info.lastControl);
					updateTaskKeys();
					if (info.mIAllPausedListener != null) {
						info.mIAllPausedListener.onAllPaused();
						info.mIAllPausedListener = null;
					}
					return;
				} else {
					if (pendingTasks == null) {
						return;
					}
					int count = pendingTasks.size();
					// Wakes the first pending task of the same MIME type, or any pending video
					// when the paused task is a video, provided DownloadHelper.check passes.
					// Example: a paused video/mp4 with pending [transfer/sender, video/virtual]
					// skips the sender and wakes video/virtual.
					for (int i = 0; i < count; i++) {
						DownloadInfo tmpInfo = pendingTasks.get(i);
						boolean isVideo = tmpInfo != null
								&& ("video/mp4".equals(tmpInfo.mMimeType) || "video/virtual"
										.equals(tmpInfo.mMimeType));
						if (isVideo) {
							if (!("video/mp4".equals(info.mMimeType) || "video/virtual".equals(info.mMimeType))) {
								isVideo = false;
							}
						}
						if (tmpInfo != null
								&& 
								((info.mMimeType != null && info.mMimeType.equals(tmpInfo.mMimeType)) || isVideo)
								&& DownloadHelper.check(context, false, false, null, null, false)) {
							new WakeUpPendingRunnable(this, tmpInfo).run();
							pendingTasks.remove(i);
							// Only one pending task is woken per pause, and the break also keeps
							// the index valid after the removal.
							break;
						}
					}
				}
			}
		}
	}

	public void onStart(int id) {
		if (listeners == null) {
			return;
		}
		IDownloadListener l = listeners.get(id);
		if (l != null) {
			l.onStart(id);

		}
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	public void onSuccess(int id) {
		if (listeners == null) {
			return;
		}
		// The slot is released and the task removed before any callbacks run, so a listener that
		// queries the task no longer finds it.
		if (taskMap != null) {
			DownloadInfo info = taskMap.get(id);
			releaseSlot(info);
			taskMap.remove(id);
			if (info != null && info.mIAllPausedListener != null) {
				info.mIAllPausedListener.onAllPaused();
				info.mIAllPausedListener = null;
			}
			if (info != null && 
					"video/mp4".equals(info.mMimeType)) {
				if (isDownloadFininshedReceived(context)) {
					Toast.makeText(context, info.mTitle, Toast.LENGTH_SHORT).show();
				}
			}
		}
		BaseNotificationHandler nHandler = notificationHandlers == null ? null : notificationHandlers.get(id);
		if (nHandler != null) {
			notificationHandlers.remove(id);
		} else if (notification != null) {
			notification.cancelNotification(id);
		}
		// The listener is removed after onSuccess, so no further events for this id are delivered
		// to it.
		IDownloadListener l = listeners.get(id);
		if (l != null) {
			l.onSuccess(id);
			listeners.remove(id);
		}
		updateTaskKeys();
	}

	@Override
	public boolean onUnbind(Intent intent) {
		// Notifications are cancelled and the notification object is dropped only when its manager
		// exists. Later paths check notification for null before using it.
		if (notification != null) {
			if (notification.mNotificationMgr != null) {
				notification.mNotificationMgr.cancelAll();
				notification = null;
			}
		}
		// ClearTasksRunnable runs synchronously before the platform's unbind handling.
		new ClearTasksRunnable(this).run();
		return super.onUnbind(intent);
	}
}
