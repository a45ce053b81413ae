/*
 * Public entry point of the push SDK, a lazily created singleton whose methods forward to
 * PushSdkImpl. init must run before connect, because connect reads the ids and context that init
 * stores. setTagListener and removeTag only take effect while connected, and disconnect drops
 * every tag listener, so tags must be set again after reconnecting.
 */
package com.zalnera.pushsdk;

import android.content.Context;

import com.zalnera.ppylogsdk.LogManager;
import com.zalnera.pushsdk.util.PushLogger;
import com.zalnera.pushsdk.impl.PushSdkImpl;

public class PushSdk {
	/**
	 * sdk 版本号
	 */
	public static final String VERSION = "1.0.11."+"1704";

	private static PushSdk instance = null;

	private PushSdk() {
	}

	public static PushSdk getInstance() {
		if (instance == null) {
			instance = new PushSdk();
		}

		return instance;
	}

	public void connect(OnConnectListener listener) {
		PushSdkImpl.getInstance().connect(listener);
	}

	public void disconnect() {
		PushSdkImpl.getInstance().disconnect();
	}

	/**
	 * 推送SDK的初始化
	 * @param context 应用程序的上下文
	 * @param appid 应用程序的appid
	 * @param deviceUuid 设备唯一标识
	 */
	public void init(Context context, String appid, String deviceUuid) {
		// PushSdkImpl.init forces PushLogger.debugEnabled to true, so if setEnableLog(false) was
		// called before init, that setting is partly overridden.
		PushSdkImpl.getInstance().init(context, appid, deviceUuid);
		LogManager.getInstance().init(context);
		LogManager.getInstance().setEnabled(true);
	}

	public void removeTag(String tag) {
		PushSdkImpl.getInstance().removeTag(tag);
	}

	/**
	 * 设置debug模式
	 * @param enabled 是否启用debug模式
	 * @param logDir sdk运行日志的存储目录
	 * @param logFileName sdk运行日志的文件名称
	 */
	public void setEnableLog(boolean enabled, String logDir, String logFileName) {
		PushLogger.enabled = enabled;
		PushLogger.debugEnabled = enabled;
		PushLogger.logDir = logDir;
		PushLogger.logFileName = logFileName;
	}

	public void setTagListener(String tag, OnMsgReceiverListener listener) {
		PushSdkImpl.getInstance().setTagListener(tag, listener);
	}
}
