/*
 * Wraps a bound download service behind one process-wide instance. getInstance creates that
 * instance once and, while the static bound flag is false, binds DownloadManagerService through
 * the application context. The binder arrives later in the ServiceConnection callback and is
 * stored in service. The task methods forward to that binder; while it is still null they return a
 * fallback (0, -1 or null) or do nothing, and isStarted reports whether both the bind and the
 * connection have happened. stopDownload unbinds and clears both, so the next getInstance binds
 * again.
 */
package com.zalnera.android.download.extend;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.zalnera.android.download.provider.DownloadHelper;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.download.provider.DownloadNotification;
import com.zalnera.android.download.provider.DownloadReceiver;
import com.zalnera.android.download.provider.DownloadThread;
import com.zalnera.android.download.provider.IStreamSdkManager;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;

/**
 * 提供统一的接口访问，封装服务访问
 */
public class DownloadManager {

	public static final String DOWNLOAD_COMPLETE = "com.zalnera.androidphone.download.complete";

	/**
	 * Static, so it is shared with getInstance across calls; it holds bindService's return value,
	 * which says the bind was accepted, not that the connection has completed.
	 */
	private static boolean bound = false;

	/**
	 * Set by the ServiceConnection callback, so it stays null until the service connects even after
	 * bindService returns true; cleared on disconnect and by stopDownload.
	 */
	private IDownloadInterface service;

	private static DownloadManager instance;

	/**
	 * A null context is only logged; nothing is kept from it, because binding happens in init.
	 */
	private DownloadManager(Context context) {
		if (context == null) {
			LogUtils.error("init download error ");
		}
	}

	/**
	 * Synchronized so that concurrent first calls create a single instance; every call made while
	 * unbound retries the bind with the given context.
	 */
	public static synchronized DownloadManager getInstance(Context context) {
		if (instance == null) {
			instance = new DownloadManager(context);
		}
		if (!bound) {
			instance.init(context);
		}
		return instance;
	}

	/**
	 * Writes process-wide static settings on the provider classes; it does not depend on the
	 * binding and can be called before getInstance.
	 */
	public static <T> void setConfig(
			IDownloadListener.IDownloadAlertListener downloadAlertListener, int defaulticon,
			Class<T> sJumpActivity, IStreamSdkManager streamManager) {
		DownloadHelper.setIDownloadAlertListener(downloadAlertListener);
		DownloadNotification.defaulticon = defaulticon;
		DownloadReceiver.sJumpActivity = sJumpActivity;
		DownloadThread.streamSdkManager = streamManager;
	}

	/**
	 * 添加一个下载任务
	 * 
	 * @param task
	 * @param listener
	 * @return 服务未连接时返回0
	 */
	public synchronized long addTask(DownloadInfo task, IDownloadListener listener) {
		// Returns 0 while disconnected, which includes the gap after init returns but before
		// onServiceConnected has run.
		return service!=null? service.addTask(task, listener) : 0;
	}

	/**
	 * 添加一个任务
	 * @param task
	 * @param listener
	 * @param allowCellular
	 * @return 服务未连接时返回0
	 */
	public long addTask(final DownloadInfo task,
						final IDownloadListener listener, final boolean allowCellular) {
		return service!=null ? service.addTask(task, listener, allowCellular) : 0;
	}

	/**
	 * @deprecated
	 */
	@Deprecated
	public long addTask(String path, String title, IDownloadListener listener) {
		// Unlike the other addTask overloads, the disconnected fallback here is -1.
		return service != null ? service.addTask(path, title, listener) : -1;
	}

	/**
	 * 检查网络，并进行提醒
	 * 
	 * @param context
	 * @param isVip
	 * @param needToast
	 * @return true 有可用网络；context不是Activity时返回false
	 */
	public boolean check(Context context, boolean isVip, boolean needToast,
						 DialogInterface.OnClickListener listener, DialogInterface.OnClickListener listener2,
						 boolean isNeedShowSpeedDialog) {

		boolean isAvailable = false;

		// Any other context, including null, makes instanceof false, so the result is false and
		// DownloadHelper.check is never called.
		if (context instanceof Activity) {
			isAvailable = DownloadHelper.check(context, isVip, needToast,
					listener, listener2, isNeedShowSpeedDialog);
		}
		return isAvailable;
	}

	/**
	 * 删除所有下载任务
	 */
	@Deprecated
	public void deleteAllTasks(String path, boolean needConfirm) {
		if (service != null) {
			service.deleteAllTasks(path, needConfirm);
		}
	}

	public void deleteAllTasks(int[] ids) {
		if (service != null) {
			service.deleteAllTasks(ids);
		}
	}

	/**
	 * 删除某个下载任务
	 * 
	 * @param id
	 * @param needConfirm
	 * @return 服务未连接时返回-1
	 */
	public long deleteTask(int id, boolean needConfirm) {
		return service != null ? service.deleteTask(id, needConfirm) : -1;
	}

	/**
	 * 获取所有的下载任务
	 * 
	 * @param uid
	 * @return
	 */
	public ArrayList<DownloadInfo> getAllTasks(String uid) {
		return service != null ? service.getAllTasks(uid) : null;
	}

	/**
	 * 返回已下载完成任务列表
	 * 
	 * @param uid
	 * @return
	 */
	public ArrayList<DownloadInfo> getFinishedTasks(String uid) {
		return service != null ? service.getFinishedTasks(uid) : null;
	}

	/**
	 * 根据ID获取一条下载记录
	 * 
	 * @param id
	 * @return
	 */
	public DownloadInfo getTask(int id) {
		return service != null ? service.getTask(id) : null;
	}

	/**
	 * 获取一条下载记录
	 * 
	 * @param where
	 * @return
	 */
	public DownloadInfo getTask(String where) {
		return service != null ? service.getTask(where) : null;
	}

	/**
	 * 绑定DownloadManagerService
	 * 
	 * @param context
	 */
	public void init(Context context) {
		// A false result leaves bound false, so the next getInstance or init call tries again;
		// binding with the application context ties the binding to the application rather than to
		// the caller.
		if (!bound) {
			Intent intent = new Intent(context.getApplicationContext(),
					DownloadManagerService.class);
			bound = context.getApplicationContext().bindService(intent,
					connection, Context.BIND_AUTO_CREATE);
		}
	}

	private ServiceConnection connection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName className, IBinder service) {

			// The cast needs the IBinder object itself to implement IDownloadInterface; a binder
			// of any other type throws ClassCastException here.
			DownloadManager.this.service = (IDownloadInterface) service;
		}

		@Override
		public void onServiceDisconnected(ComponentName className) {

			// bound stays true here, so isStarted turns false and the forwarding methods fall back
			// until the connection is restored.
			DownloadManager.this.service = null;
		}
	};

	public boolean isStarted() {
		// Both parts are needed: bound can be true while the asynchronous connection is still
		// pending, which leaves service null.
		return bound && service != null;
	}

	/**
	 * 暂停所有下载任务
	 */
	public void pauseAllTasks(boolean needToast, IDownloadListener.IAllPausedListener listener) {
		if (service != null) {
			service.pauseAllTasks(needToast, listener);
		}
	}

	/**
	 * 暂停所有下载任务
	 * 
	 * @param isVip
	 * @param isCategory
	 * @deprecated
	 */
	@Deprecated
	public void pauseAllTasks(final String isVip, final boolean isCategory) {
		if (service != null) {
			service.pauseAllTasks(isVip, isCategory);
		}
	}

	public void pauseTask(int id, boolean autoTask) {
		if (service != null) {
			service.pauseTask(id, autoTask);
		}
	}

	/**
	 * 恢复所有下载任务（已废弃，不做任何操作）
	 * 
	 * @param uid
	 */
	@Deprecated
	public void resumeAllTask(String uid) {

	}

	public void resumeAllTask(boolean autoTask) {

		if (service != null) {
			service.resumeAllTask(autoTask);
		}
	}

	/**
	 * 恢复某个下载任务
	 * 
	 * @param taskId
	 */
	public void resumeTask(int taskId) {

		if (service != null) {
			service.resumeTask(taskId);
		}
	}

	public void scanLocal() {
		if (service != null) {
			service.scanLocal();
		}
	}

	/**
	 * 设置或更改某个任务的任务监听
	 * 
	 * @param id
	 * @param listener
	 */
	public void setDownloadListener(int id, IDownloadListener listener) {
		if (service != null) {
			service.setDownloadListener(id, listener);
		}
	}

	/**
	 * 设置获取notifcationID的逻辑层
	 * @param id
	 * @param handler
	 */
	public void setNotificationHandler(int id, BaseNotificationHandler handler) {
		if (service != null) {
			service.setNotificationHandler(id, handler);
		}
	}
	public void stopDownload(Context context) {
		if(context != null){
			try{
				context.getApplicationContext().unbindService(connection);
				// The flags are reset only after unbindService returns; if it throws, for example
				// when this connection is not registered, the error is logged and both fields keep
				// their values.
				bound = false;
				service = null;
			}catch(Exception e){
				LogUtils.error("unbind sevice "+e);
			}
		}
	}
}
