/*
 * Runs queued uploads one file at a time on an IntentService worker and reports each stage by
 * broadcast; the queue is kept as rows in UploadRecordStore. Callers go through addUploadRequest,
 * which checks the file's stored status and saves the request. It then starts the service unless
 * the static uploading flag shows a run is active. onHandleIntent pulls unfinished records one by
 * one and hands each to the subclass's doUpload. Status changes go through sendStatusBroadcast,
 * which saves the new status before broadcasting it to receivers in this app.
 */
package com.zalnera.android.upload;

import android.accounts.NetworkErrorException;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.zalnera.android.upload.UploadRequest.UPLOAD_STATUS;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

public abstract class AbstractUploadService extends IntentService {

	protected PowerManager.WakeLock wakeLock = null;
	/**
	 * It is volatile because caller threads write it and the worker thread reads it.
	 */
	protected static volatile boolean cancelRequested = false;
	/**
	 * True from startUploadService until onHandleIntent returns. addUploadRequest and
	 * stopUploadRequest read it to tell whether a run is active. Being static, it is shared by
	 * every service subclass in the process.
	 */
	protected static volatile boolean uploading = false;

	public static final String ACTION_UGC_UPLOAD = "com.zalnera.androidphone.ACTION_UGC_UPLOAD";

	public static final String BROADCAST_ACTION_UGC_UPLOAD = "com.zalnera.androidphone.BROADCAST_ACTION_UGC_UPLOAD";
	public static final String EXTRA_UPLOAD_FILE_MSG = "extra_upload_file_msg";
	public static final String EXTRA_UPLOAD_FILE_STATUS = "extra_upload_file_status";
	public static final String EXTRA_UPLOAD_REQUEST = "extra_upload_request";

	protected abstract void doUpload(UploadRequest uploadRequest) throws Exception;

	private static void startUploadService(Context context, Class<?> serviceClass) {
	    Intent startIntent = new Intent(context, serviceClass);
	    startIntent.setAction(AbstractUploadService.ACTION_UGC_UPLOAD);
	    context.startService(startIntent);
	    // This is set right after startService returns, so a second addUploadRequest made before
	    // the worker runs already sees true and does not start the service again.
	    uploading = true;
	}
	
	public static void addUploadRequest(Context context, UploadRequest req, Class<?> serviceClass) throws Exception {
		addUploadRequest(context, req, serviceClass, true);
	}
	
	/**
	 * Queues req, keyed by its file path. A stored row, if any, is used instead of req except for
	 * the nickname, so a re-added file keeps its stored status and upload id. Throws
	 * IllegalArgumentException on null input. Throws UploadException when the file is completed
	 * and re-upload is off, or when it is mid-stage while a run is active.
	 */
	public static void addUploadRequest(Context context, UploadRequest req, Class<?> serviceClass, boolean isReUploadSameFile) throws Exception {
		if (req == null || context == null || serviceClass == null) {
			throw new IllegalArgumentException("Can't pass an empty task!");
		}
		
		UploadRequest dbRequest = UploadRecordStore.getInstance(context).getUploadRequest(req.getFilePath(), null);
		if (dbRequest == null) {
			dbRequest = req;
		} else {
			dbRequest.setNickName(req.getNickName());
		}
	
		int status = dbRequest.getUploadStatus();
		if (status == UPLOAD_STATUS.COMPLETED.intValue()) {
			if (!isReUploadSameFile) {
				throw new UploadException(UploadException.FILE_ALREADY_UPLOAD);
			} else {
				// To re-upload a completed file, the row is dropped and the call recurses with
				// re-upload on. With no row left, req itself is used, so its status decides the
				// next pass.
				UploadRecordStore.getInstance(context).deleteUploadRecord(req.getFilePath());
				if (req.getUploadStatus() == UPLOAD_STATUS.COMPLETED.intValue()) {
					// A request that is itself completed starts over as a new one (no status, no
					// upload id), so the recursive call does not see COMPLETED again.
					req.setUploadStatus(0);
					req.setUploadId("");
				}
				addUploadRequest(context, req, serviceClass);
			}
		} else {
			// Stages 0xf0 to 0xfe count as running and block only while a run is active. Otherwise
			// the request is saved and the service is started to resume it.
			if (status >= UPLOAD_STATUS.START.intValue() && status < UPLOAD_STATUS.COMPLETED.intValue()) { // upload task is going
                if (uploading) {
                    throw new UploadException(UploadException.FILE_IS_UPLOADING);
                }
			} else if ((status & UPLOAD_STATUS.CANCEL.intValue()) > 0) {
			    // Clears the CANCEL bits and keeps the stage. For example, 0xff00f2 (IN_PROGRESS,
			    // cancelled) becomes 0xf2, which queryUnfinishedRequest picks up again.
			    dbRequest.setUploadStatus(status & ~UPLOAD_STATUS.CANCEL.intValue());
			} else if (((status & UPLOAD_STATUS.ERROR.intValue()) > 0)) {

			}
			
			// Other statuses, such as an errored 0xfff2 or a new request at 0, are saved
			// unchanged. Both are below CANCEL and so count as unfinished.
			LogUtils.error("jdoe add upload request->" + dbRequest);
			UploadRecordStore.getInstance(context).saveUploadRequest(dbRequest);
			boolean flag = uploading;
			if (!flag) {
			    startUploadService(context, serviceClass);
			}

		}
	}

	/**
	 * Saves and broadcasts a status change for req. With isInit, req is saved exactly as given.
	 * Otherwise it is saved only when the status differs: ERROR or CANCEL is ORed onto the current
	 * stage so the stage survives (IN_PROGRESS 0xf2 plus ERROR gives 0xfff2), and any other status
	 * replaces it. The broadcast carries the plain enum, not the combined value.
	 */
	protected static void sendStatusBroadcast(Context context, UploadRequest req, UPLOAD_STATUS status, Serializable exception, boolean isInit) {
		if (req == null || context == null) {
			return;
		}
		Intent intent = new Intent(BROADCAST_ACTION_UGC_UPLOAD);
		// Limits delivery to receivers in this app's package.
		intent.setPackage(context.getPackageName());
		if (exception == null) {
			intent.putExtra(EXTRA_UPLOAD_FILE_MSG, "");
		} else {
			intent.putExtra(EXTRA_UPLOAD_FILE_MSG, exception);
		}
		if (isInit) {
			UploadRecordStore.getInstance(context).saveUploadRequest(req);
		} else {
			if (req.getUploadStatus() != status.intValue()) {
				// 需要紀錄歷史
				if (status == UPLOAD_STATUS.ERROR || status == UPLOAD_STATUS.CANCEL) {
					req.setUploadStatus(req.getUploadStatus() | status.intValue());
				} else {
					req.setUploadStatus(status);
				}
				UploadRecordStore.getInstance(context).saveUploadRequest(req);
			}
		}
		intent.putExtra(EXTRA_UPLOAD_REQUEST, req);
		intent.putExtra(EXTRA_UPLOAD_FILE_STATUS, status);
		context.sendBroadcast(intent);
	}

	protected void notifyStatusWithSave(Context context, UploadRequest req, UPLOAD_STATUS status, Serializable exception, boolean isInit) {
		sendStatusBroadcast(context, req, status, exception, isInit);
	}

	protected void notifyStatus(Context context, UploadRequest req, UPLOAD_STATUS status, Serializable exception) {
		sendStatusBroadcast(context, req, status, exception, false);
	}

	/**
	 * Removes the row for req's path and, if asked, the file itself. A failed file delete is only
	 * logged.
	 */
	public static void deleteRequestFileAndDb(Context context, UploadRequest req, boolean isDeleteUploadFile) {
		if (context == null || req == null) {
			return;
		}
		UploadRecordStore.getInstance(context).deleteUploadRecord(req.getFilePath());
		if (isDeleteUploadFile) {
			try {
				File file = new File(req.getFilePath());
				if (file.exists()) {
					boolean isDelete = file.delete();
					LogUtils.error("jdoe delete file :" + file.getAbsolutePath() + "->" + isDelete);
				}
			} catch (Exception e) {
				LogUtils.error("jdoe  stopUploadRequest error " + e);
			}
		}
	}
	
	/**
	 * Drops rows whose files no longer exist, then returns the first unfinished request. Returns
	 * null when there is none, when context is null or when the query throws.
	 */
	public static UploadRequest hasNotUploadRequested(Context context) {
		if (context != null) {
			try {
				UploadRecordStore.getInstance(context).deleteRecordsWithMissingFiles();
				UploadRequest uploadRequest = UploadRecordStore.getInstance(context).queryUnfinishedRequest((ArrayList<String>) null, null);
				return uploadRequest;
			} catch(Exception e) {
				LogUtils.error("jdoe hasNotUploadRequested error :" + e);
			}
		}
		return null;
	}
	
	public static boolean isUploading() {
	    return uploading;
	}
	
	// 取消上传
	public static void stopUploadRequest(Context context, UploadRequest req) {
		stopUploadRequest(context, req, false);
	}

	/**
	 * The stored row, when present, decides the status check. A request from START through
	 * COMPLETED while a run is active is only logged. Anything else is broadcast as CANCEL and its
	 * row deleted, along with its file if asked.
	 */
	public static void stopUploadRequest(Context context, UploadRequest req, boolean isDeleteUploadFile) {
		if (context == null || req == null) {
			return;
		}
		// The flag is true while the worker may go on (doUpload sets it), so clearing it cancels.
		cancelRequested = false;
		UploadRequest uploadRequest = req;
		UploadRequest dbRequest = UploadRecordStore.getInstance(context).getUploadRequest(req.getFilePath(), null);
		if (dbRequest != null) {
			uploadRequest = dbRequest;
		}
		int uploadStatus = uploadRequest.getUploadStatus();

		if ((uploadStatus >= UPLOAD_STATUS.START.intValue() && uploadStatus <= UPLOAD_STATUS.COMPLETED.intValue()) && uploading) {
			// 正在上传中,只记录日志
			LogUtils.error("jdoe upload is uploading:" + uploadRequest);
		} else {
			// With isInit true, req is saved as given without the CANCEL bit; the next line
			// deletes the row anyway.
			sendStatusBroadcast(context, req, UPLOAD_STATUS.CANCEL, new InterruptedException(), true);
			deleteRequestFileAndDb(context, uploadRequest, isDeleteUploadFile);
			LogUtils.error("jdoe ugc upload -> cancel :" + req.getNickName());
		}

	}

	public AbstractUploadService(String name) {
		super(name);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		PowerManager powerm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// A partial wake lock keeps the CPU running with the screen off. It is held only while
		// onHandleIntent has work.
		wakeLock = powerm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, AbstractUploadService.class.getSimpleName());
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// Every early return clears uploading, so the next addUploadRequest starts the service
		// again.
		if (intent == null || !AbstractUploadService.ACTION_UGC_UPLOAD.equals(intent.getAction())) {
		    uploading = false;
			return;
		}
		UploadRequest request = UploadRecordStore.getInstance(this).queryUnfinishedRequest((ArrayList<String>) null, null);
		if (request == null) {
			uploading = false;
			return ;
		}
		if (wakeLock != null) {
			wakeLock.acquire();
		}

		// Holds the paths already tried in this run. Passing them to queryUnfinishedRequest stops
		// a file whose row stays unfinished after a failure from being retried in the same run.
		ArrayList<String> uploadedIds = new ArrayList<String>();
		while (request != null) { // 直到没有需要上传的任务结束
			// Without a network, the current request gets ERROR and the loop ends; the remaining
			// rows stay unfinished for the next start.
			if (!NetworkUtils.isNetworkAvailable(this)) {
				notifyStatus(this, request, UPLOAD_STATUS.ERROR, new NetworkErrorException("network is not available"));
				break;
			}

			if (!uploadedIds.contains(request.getFilePath()) ) {
				uploadedIds.add(request.getFilePath());
				try {
					LogUtils.error("jdoe start upload file :" + request);
					doUpload(request);
				} catch (Exception e) {
					if (!cancelRequested) {
						// stopUploadRequest cleared the flag, so the user cancelled: the record is
						// deleted and the failure is reported as CANCEL rather than ERROR.
						deleteRequestFileAndDb(this, request, false); //出现错误时,先删除该request任务
						// The upload id is cleared before notifyStatus, which saves the request
						// again with the CANCEL bit. Its row was just deleted, so that save
						// inserts a fresh row, which queryUnfinishedRequest skips.
						if(request.getUploadStatus() == UPLOAD_STATUS.ON_SAVED.intValue()) {
							LogUtils.error("jdoe set upload id to null ");
							request.setUploadId(""); // 清空upload_id
						}
						LogUtils.error("jdoe ugc upload -> cancel :" + request.getNickName() + " ->" + e);
						notifyStatus(this, request, UPLOAD_STATUS.CANCEL, e); // 取消时,广播cancel状态
					} else {
						LogUtils.error("jdoe ugc upload -> Error : " + request.getNickName() + " ->" + e);
						notifyStatus(this, request, UPLOAD_STATUS.ERROR, e);
					}
				}
				request = UploadRecordStore.getInstance(this).queryUnfinishedRequest(uploadedIds, null);
			}
		}

		if (wakeLock != null) {
			wakeLock.release();
		}
		// Because this is cleared only at the end, addUploadRequest calls made during the run just
		// save rows, and this loop's next query picks them up.
		uploading = false;

	}

}
