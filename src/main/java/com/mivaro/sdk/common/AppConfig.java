/*
 * Holds app-wide settings in one instance that is created on first request.
 */
package com.mivaro.sdk.common;

public class AppConfig {
	private String channelId;

	private static AppConfig instance = null;

	/**
	 * Synchronized so that concurrent first calls still create only one instance.
	 */
	public synchronized static AppConfig getInstance() {
		if (instance == null) {
			instance = new AppConfig();
		}
		return instance;
	}

	public String getChannelId() {
		return channelId;
	}

}
