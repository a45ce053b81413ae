/*
 * Singleton that uploads crash logs from one directory. init stores the context and directory,
 * then starts a thread running sendCrashReportsToServer. That method starts a
 * CrashReportSendThread only on an available non-mobile network and only while sendThread is null.
 * The thread reads logDir and context from this instance and calls sendCrashFile for each file;
 * postCrashFile builds the request fields and hands them, with the file, to CrashReportHandler.
 */
package com.zalnera.log;

import android.content.Context;

import com.zalnera.sdk.BipHelper;
import com.zalnera.videoplayer.DataService;
import com.zalnera.videoplayer.utils.DeviceInfo;
import com.zalnera.videoplayer.utils.LogUtils;
import com.zalnera.videoplayer.utils.NetworkUtils;

import java.io.File;

public class LogManager {
	final static public String CRASH_REASON = "reason";
	final static public String CRASH_ERROR_CODE = "error_code";
	final static public String CRASH_ERROR_MODULE = "error_module";
	final static public String CRASH_SHIFT_NUM = "shift_num";

	private static LogManager instance = null;

	 /**
	  * Read directly by CrashReportSendThread, so it must be set by init before a send pass
	  * starts.
	  */
	 String logDir;

	 Context context;

	public void init(Context context, String logDirname) {

		this.context = context;

		this.logDir = logDirname;
		// With no directory, no send pass starts, though the context is still kept.
		if (this.logDir == null || this.logDir.isEmpty()) {
			return;
		}
		new Thread(new CrashReportSendTask(this)).start();
	}

	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public synchronized static LogManager getInstance() {
		if (instance == null)
			instance = new LogManager();
		return instance;	
	}


	/**
	 * Non-null while a CrashReportSendThread runs; that thread resets it to null when it finishes,
	 * and a new thread is started only while it is null.
	 */
	static Thread sendThread;

	public void sendCrashReportsToServer() {
		if (!NetworkUtils.isNetworkAvailable(context))
			return;
		//如果是wifi数据网络，发送
		if (!NetworkUtils.isMobileNetwork(context) && sendThread == null) {
			sendThread = new CrashReportSendThread(this);
			sendThread.start();
		}
	}

	/**
	 * Any exception thrown while building or posting the request is logged and reported as false.
	 */
	static boolean sendCrashFile(Context context, File crFile) {
		boolean ret = false;
		try {
			ret= postCrashFile(context, crFile);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		if (!ret)
			return ret;
	
		return ret;
	}


	/**
	 * If encoding or reading the file fails, the remaining fields in the try block are skipped,
	 * but issave is still set and the post is still made. Encoded values use UTF-8 URL encoding,
	 * so a model name with a space has that space sent as "+".
	 */
	private static boolean postCrashFile(Context context, File crFile) {
		boolean ret;
		android.os.Bundle bundle = new android.os.Bundle();
		bundle.putString("ver", "1");
		bundle.putString("platform", BipHelper.s_platform);
		bundle.putString("deviceid", BipHelper.s_imei);
		bundle.putString("osv", android.os.Build.VERSION.RELEASE);
		try {
			bundle.putString("devicetype",
					java.net.URLEncoder.encode(android.os.Build.MODEL, "UTF-8"));
			bundle.putString("sv", java.net.URLEncoder.encode(
					DeviceInfo.getAppVersionName(context), "UTF-8"));
			bundle.putString("channel", java.net.URLEncoder.encode(
					DataService.getReleaseChannel(), "UTF-8"));

			java.util.Properties properties = new java.util.Properties();
			properties.load(new java.io.FileInputStream(crFile));

			bundle.putString("reason", "playFailed");
			bundle.putString("errorcode", "0");
		} catch (Exception e) {
			LogUtils.error("liming " + e);
		}

		//需要上传数据
		bundle.putString("issave", "1");

		ret = CrashReportHandler.postCrashReport(bundle, crFile);;	
		return ret;
	}

	

}
