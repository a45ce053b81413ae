/*
 * Collects diagnostic logs into one zip under the check-log directory and uploads that zip as
 * feedback, with all work done on ThreadPool worker threads. collectLogs walks the requested units
 * in order. It writes base info into a timestamped temp log, gathers cache log files into a list
 * and reports each unit through LogCallback.onResult. It then zips the list and passes the zip
 * path to onSaved. uploadFeedback takes such a path, posts it through FeedbackUploader and hands
 * the response body to onUploaded. A shared CancelFlag can stop collection between units, and
 * deleteOldLogs clears files from earlier runs.
 */
package com.zalnera.androidphone.ui.check;

import android.content.Context;
import android.os.Environment;
import android.pplive.media.MeetSDK;
import android.text.TextUtils;

import com.zalnera.android.network.OkHttpWrapperClient;
import com.zalnera.android.util.DirectoryManager;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.log.AppLogManager;

import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.Response;

public final class CheckManager {

	/**
	 * collectLogs appends a millisecond timestamp and ".log" to this prefix, so timestamp 1000
	 * gives "app_templog1000.log". deleteOldLogs also matches that name through "templog".
	 */
	public static final String appTempLogPath = DirectoryManager.CHECK_LOG_DIR + "app_templog";

	public static enum Unit {
		/**
		 * UNIT_SERVER_RECOMMEND and UNIT_SERVER_LIST have no case in collectLogs, so requesting
		 * them adds no file and reports no result.
		 */
		UNIT_SPEED, UNIT_COMMON, UNIT_SERVER_RECOMMEND, UNIT_SERVER_LIST, UNIT_PLAYER, UNIT_SDK
	}

	private static CheckManager instance;

	/**
	 * Creates the instance lazily from the application context, so no Activity is retained. A null
	 * context before the first creation returns null.
	 */
	public static synchronized CheckManager getInstance(Context context) {
		if (instance == null && context != null) {
			instance = new CheckManager(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * collectLogs never creates CHECK_LOG_DIR itself. If the directory is missing, createNewFile
	 * throws and the run ends in onException, so this must be called first.
	 */
	public static void prepareLogDir() {
		createLogDir();
	}

	/**
	 * 日志收集回调方法
	 *
	 */
	public static interface LogCallback {
		/**
		 * 日志收集完成后回调
		 * 
		 * @param filepath
		 *            日志存储路径(null表示不保存日志)
		 */
		public void onSaved(String filepath);

		/**
		 * 日志上传(反馈)完成后回调
		 * 
		 * @param feedbackResult 服务器响应结果
		 */
		public void onUploaded(String feedbackResult);

		/**
		 * 单项数据收集反馈
		 */
		public void onResult(LogResult result);

		/**
		 * 数据获取异常
		 */
		public void onException(Exception e);
	}

	/**
	 * 单项数据收集反馈参数
	 */
	public static class LogResult {
		public String message;
		public boolean success;
		public Exception error;

		@Override
		public String toString() {
			// The "" + concatenation turns a null message or error into the text "null" instead of
			// failing.
			return String.format("ok=%s,message=%s,e=%s", success, "" + message, "" + error);
		}
	}

	private Context context;
	private AppLogManager logManager;

	private CheckManager(Context context) {
		this.context = context;
		this.logManager = AppLogManager.getInstance();
	}

	/**
	 * Used in finally blocks, so a failed close cannot replace the outcome that was already
	 * reached.
	 */
	private void closeQuietly(Closeable stream) {
		if (stream != null) {
			try {
				stream.close();
			} catch (Exception e) {
				// ignore
			}
		}
	}

    /**
	 * 基本参数及缓存的应用日志
	 */
	private LogResult collectBaseInfo(FileOutputStream out) {
		LogResult result = new LogResult();
		try {
			// 添加基本信息
			BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(out, "UTF-8"));
			logManager.writeBaseInfo(writer);
			out.flush();
			// The cached app log goes straight into the same temp file after the base info.
			logManager.writeCacheAppLog(out);

			result.success = true;
		} catch (Exception e) {
			result.error = e;
		}
		// The message is set whether or not the writes succeeded. Only success and error show
		// which case occurred.
		result.message = "基本数据获取完成...";
		LogUtils.error(result.toString());

		return result;
	}

	/**
	 * 检查播放器状态
	 */
	private LogResult checkPlayerStatus() {
		LogResult result = new LogResult();
		// A status of 0 counts as healthy; any other value is reported as an error.
		if (MeetSDK.getPlayerStatus() == 0) {
			result.success = true;
			result.message = "播放器模块正常...";
		} else {
			result.success = false;
			result.message = "播放器模块出错...";
		}
		LogUtils.error(result.toString());

		return result;
	}

	/**
	 * Runs asynchronously. A null path or a missing file ends silently without calling onUploaded.
	 */
	public void uploadFeedback(final int checkFeedbackId, final String file, final LogCallback logCallback) {
		ThreadPool.add(new Runnable() {
			@Override
			public void run() {
				// upload to server
				if (file == null) {
					return;
				}
				File feedbackFile = new File(file);
				if (!feedbackFile.exists()) {
					return;
				}
				// FeedbackUploader is an inner class, so it is created against this enclosing
				// instance.
				FeedbackUploader uploader = CheckManager.this.new FeedbackUploader();
				String uploadResult = uploader.upload(checkFeedbackId, file);
				if (logCallback != null) {
					logCallback.onUploaded(uploadResult);
				}
			}
		});

	}

	/**
	 * 异步保存日志的方法
	 * 
	 * @param logUnits 需要收集日志的项目
	 * @param logCallback 日志收集回调
	 * @param cancelFlag 日志收集取消标记.非空<code>cancelFlag</code>可以传入<code>logCallback.onSaved(null)</code>,
	 *            并取消后续的异步日志收集操作
	 */
	public void collectLogs(final Unit[] logUnits, final LogCallback logCallback, final CancelFlag cancelFlag) {
		ThreadPool.add(new Runnable() {
			@Override
			public void run() {
				if (logUnits == null || logUnits.length == 0) {
					return;
				}
				// 日志存储目录不可用时，不进行异步存储
				if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)||!NetworkUtils.isNetworkAvailable(context)) {
					if (logCallback != null) {
						logCallback.onSaved(null);
					}
					return;
				}
				// One timestamp names both the temp log and the zip, so the files of one run share
				// a suffix.
				long timestamp = System.currentTimeMillis();
				FileOutputStream currentFos = null;
				File appTempLogFile = null;

				try {
					ArrayList<File> logfiles = new ArrayList<File>();
					appTempLogFile = new File(appTempLogPath + timestamp + ".log");

					if (appTempLogFile.exists()) {
						appTempLogFile.delete();
					}
					appTempLogFile.createNewFile();
					// The temp log goes first in the list, so it becomes the first zip entry.
					logfiles.add(appTempLogFile);

					currentFos = new FileOutputStream(appTempLogFile);

					for (Unit unit : logUnits) {
						// Cancellation is checked only between units, so a unit that has started
						// still finishes. After a cancel no zip is made, and the finally block
						// still deletes the temp log.
						if (cancelFlag != null && cancelFlag.cancelled) {
							if (logCallback != null) {
								logCallback.onSaved(null);
							}
							return;
						}

						LogResult result = null;
						switch (unit) {
						case UNIT_SPEED: {

							// 只有wifi 网络下才获取测速日志
							if (NetworkUtils.isWifiNetwork(context)) {
								File speedLog = new File(context.getCacheDir() + "/measurespeed.log");
								LogUtils.error("Sam : measurespeed.log " + speedLog.exists());
								if (speedLog.exists()) {
									logfiles.add(speedLog);
									if (logCallback != null) {
										result = new LogResult();
										result.success = true;
										result.message = "measure speed 完成...";
										logCallback.onResult(result);
									}
								}
							}
							break;
						}
						case UNIT_COMMON: {
							result = collectBaseInfo(currentFos);
							if (logCallback != null) {
								logCallback.onResult(result);
							}
							
							break;
						}
						case UNIT_PLAYER: {
							// The file is added without an existence check, because zipFiles skips
							// files that are missing.
							logfiles.add(new File("/data/data/" + context.getPackageName()
									+ "/cache/player.log"));
							result = checkPlayerStatus();
							if (logCallback != null) {
								logCallback.onResult(result);
							}
							
							break;
						}
						case UNIT_SDK: {
							// None of these files are checked here; zipFiles skips any that are
							// absent, and onResult always reports success.
							logfiles.add(new File(context.getCacheDir() + "/ppbox.log"));
							logfiles.add(new File(context.getCacheDir() + "/streamingsdk.log"));
							logfiles.add(new File(context.getCacheDir() + "/streamingsdk_jni.log"));
							logfiles.add(new File(context.getCacheDir() + "/PeerLog"));
							logfiles.add(new File(context.getCacheDir() + "/PeerLog.1"));
							logfiles.add(new File(context.getCacheDir() + "/app.log"));
							logfiles.add(new File(context.getCacheDir() + "/MediaPlayer.log"));
							logfiles.add(new File(context.getCacheDir() + "/pptvsdk.log"));
							if (logCallback != null) {
								result = new LogResult();
								result.success = true;
								result.message = "SDK数据获取完成...";
								logCallback.onResult(result);
							}
							
							break;
						}
						}

					}

					String logZipFile = DirectoryManager.CHECK_LOG_DIR + "templog_" + timestamp + ".zip";
					// zipFiles reports no failure, so onSaved receives this path whatever the zip
					// ends up holding.
					zipFiles(logfiles, logZipFile);

					if (logCallback != null) {
						logCallback.onSaved(logZipFile);
					}
				} catch (Exception e) {
					if(logCallback != null){
						logCallback.onException(e);
					}
				} finally {
					// This runs on every exit, including cancel and exceptions. Afterwards only
					// the zip remains.
					closeQuietly(currentFos);
					
					if(appTempLogFile != null){
						appTempLogFile.delete();
					}
				}
			}

		});
	}

	/**
	 * Each existing file becomes an entry named by its base name and is copied in 1 KB chunks. A
	 * null or empty list returns before any zip file is created.
	 */
	private void zipFiles(ArrayList<File> resFileList, String filePath) {
		if (resFileList == null || resFileList.isEmpty()) {
			return;
		}
		ZipOutputStream zipOutputStream = null;
		FileInputStream fis = null;
		try {
			zipOutputStream = new ZipOutputStream(new FileOutputStream(filePath));
			byte[] buf = new byte[1024];
			int length = 0;

			for (File resFile : resFileList) {
				if (resFile == null || !resFile.exists()) {
					continue;
				}
				fis = new FileInputStream(resFile);
				zipOutputStream.putNextEntry(new ZipEntry(resFile.getName()));

				while ((length = fis.read(buf)) > 0) {
					zipOutputStream.write(buf, 0, length);
				}
				zipOutputStream.closeEntry();

				fis.close();
				// Setting fis to null keeps the finally block from closing an already closed
				// stream.
				fis = null;
			}
		} catch (Exception e) {
			// ignore
		} finally {
			closeQuietly(zipOutputStream);
			closeQuietly(fis);
		}
	}

	private static void createLogDir() {
		File logDir = new File(DirectoryManager.CHECK_LOG_DIR);
		if (!logDir.exists()) {
			logDir.mkdirs();
		}
	}

	/**
	 * Deletes every file in CHECK_LOG_DIR whose name contains "templog", which covers both the
	 * zips and the temp logs. It also deletes PLAYER_CHECK_LOG, and any failure is ignored.
	 */
	public void deleteOldLogs() {
		try {
			File logDir = new File(DirectoryManager.CHECK_LOG_DIR);
			if (logDir.exists()) {
				File[] files = logDir.listFiles();
				for(File file : files){
					if(file != null && file.getName().matches(".*templog.*")){
						file.delete();
					}
				}
			}
			File playerLog = new File(DirectoryManager.PLAYER_CHECK_LOG);
			if(playerLog.exists()){
				playerLog.delete();
			}
		} catch (Exception e) {
			//ignore
		}
	}

	private class FeedbackUploader {

		/**
		 * Posts the file as the multipart field "annex" along with the id and pfkw fields. It
		 * returns the body text, or null when the body is empty or anything fails.
		 */
		public String upload(int id, String filePath) {
			try {
				Map<String,String> ps = new HashMap<String, String>();
				ps.put("id", String.valueOf(id));
				ps.put("pfkw", "android_error");
				File file = new File(filePath);
				Response res = new OkHttpWrapperClient.Builder().url("http://feedback.client.example/api/api/do_upload").postFile("annex",file.getName(),file,ps,null).build().execute();
				if (res != null && res.body() != null) {
					String result = res.body().string();
					if (!TextUtils.isEmpty(result)) {
						return result;
					}
				}
			}catch (Exception e){
				LogUtils.error("upload feedback file error!",e);

			}
			return null;
		}

	}

	/**
	 * 日志保存/取消时用到的标记
	 */
	public static class CancelFlag {
		/**
		 * Set by cancel on the caller's side and read by the collectLogs worker before each unit.
		 */
		private boolean cancelled = false;

		public void cancel() {
			cancelled = true;
		}
	}

}
