/*
 * Callback contract for download events, each keyed by an integer task id. It also holds code
 * constants, an alert hook used before a download starts, a callback for when all tasks are
 * paused, and an empty adapter.
 */
package com.zalnera.android.download.extend;

import android.content.Context;
import android.content.DialogInterface;

/**
 * 下载监听接口，提供了一些常量。
 */
public interface IDownloadListener {

	public final static int ERROR_DOWNLOAD_NEED_VIP = 1;

	/**
	 * DELETE through VIDEO_FILENAME_GET take the consecutive values 100 to 110; a new code must
	 * stay outside this range and away from ERROR_DOWNLOAD_NEED_VIP to remain distinct.
	 */
	public final static int DELETE = 100;

	public final static int FAILURE = 101;

	public final static int PAUSE = 102;

	public final static int PROGRESS = 103;

	public final static int START = 104;

	public final static int SUCCESS = 105;

	public final static int TASK_ADD = 106;

	public final static int SPACE_FULL = 107;
	
	public final static int SPACE_FULL_NO_TOAST= 108;

	public final static int STATE_CHANGE = 109;

	public final static int VIDEO_FILENAME_GET = 110;

	public void onDelete(int id);

	public void onFailure(int id, int errorCode);

	public void onPause(int id);

	public void onProgress(int id, float progress, float speed);

	public void onStart(int id);

	public void onSuccess(int id);

	public void onTaskAdd(int id, String title);

	/**
	 * 下载前需要提醒用户时的回调
	 */
	public interface IDownloadAlertListener {

		/**
		 * @param context 用于显示dialog的上下文对象
		 * @param confirmListener 用户点击确认后的监听回调。
		 * @param cancelListonr 用户点击取消后的监听回调。
		 */
		public void onAlert(Context context, DialogInterface.OnClickListener confirmListener,
				DialogInterface.OnClickListener cancelListonr,
				boolean isShowSpeedAlert, String fileName, int fileSize,
				int[] fileNum);
	}

	/* 增加监听 */
	public interface IAllPausedListener {
		/**
		 * Passed in through pauseAllTasks(boolean, IAllPausedListener).
		 */
		void onAllPaused();
	}
	
	/**
	 * Adapter with empty bodies for all seven callbacks, so a listener can extend it and override
	 * only the events it needs.
	 */
	public static class SimpleOnDownloadListener implements IDownloadListener{

		public void onSuccess(int id) {
			
		}

		public void onStart(int id) {
			
		}

		public void onProgress(int id, float progress, float speed) {
			
		}

		public void onPause(int id) {
			
		}

		public void onDelete(int id) {
			
		}

		public void onFailure(int id, int errorCode) {
			
		}

		public void onTaskAdd(int id, String fileName) {
			
		}
		
	}
}
