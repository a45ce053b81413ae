/*
 * Declares the operations the bound download service offers; DownloadManager casts the service
 * binder to this type and forwards its calls to these methods, returning the long and list results
 * to its callers unchanged while connected.
 */
package com.zalnera.android.download.extend;

import com.zalnera.android.download.provider.DownloadInfo;

import java.util.ArrayList;

public interface IDownloadInterface {

	public long addTask(DownloadInfo task, IDownloadListener listener);

	/**
	 * DownloadManager passes its allowCellular argument in this third parameter.
	 */
	public long addTask(DownloadInfo task, IDownloadListener listener,
			boolean isCategory);

	public long addTask(String path, String title, IDownloadListener listener);

	/**
	 * DownloadManager's deprecated deleteAllTasks passes its path and needConfirm values into uid
	 * and needDelete.
	 */
	public void deleteAllTasks(String uid, boolean needDelete);

	public void deleteAllTasks(int[] ids);

	public long deleteTask(int id, boolean needDelete);

	public ArrayList<DownloadInfo> getAllTasks(String uid);

	public ArrayList<DownloadInfo> getFinishedTasks(String uid);

	public int getDownloadCount(String uid);

	public DownloadInfo getTask(int id);

	public DownloadInfo getTask(String where);

	@Deprecated
	public void pauseAllTasks(final String uid, final boolean autoTask);

	/**
	 * 暂停所有下载的任务
	 * 
	 * @param autoTask
	 *            true 系统自动点击的暂停所有下载任务 (判断网络后的动作)
	 *            false 用户主动点击的暂停所有下载任务
	 */
	public void pauseAllTasks(final boolean autoTask,
			IDownloadListener.IAllPausedListener listener);

	/**
	 * 暂停一个下载任务
	 * 
	 * @param id
	 * @param autoTask
	 *            true 系统自动点击的暂停任务
	 *            false 用户主动点击的暂停任务
	 */
	public void pauseTask(int id, boolean autoTask);

	@Deprecated
	public void resumeAllTask(String uid);

	public void resumeAllTask(boolean autoTask);

	public void resumeTask(int id);

	public void scanLocal();

	public void setDownloadListener(int id, IDownloadListener listener);
	
	public void setNotificationHandler(int id, BaseNotificationHandler handler);

}
