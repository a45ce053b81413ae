/*
 * Holds a distribution channel's name, id, status and two download links, each set through a
 * setter; only the status has a derived reading.
 */
package com.zalnera.videoplayer.bean;

public class SdkChannelInfo {
	/**
	 * 渠道名字
	 */
	private String channelName;
	
	/**
	 * 渠道id
	 */
	private int channelId;

	/**
	 * 渠道状态 0无效渠道 1有效渠道
	 */
	private int status;

	/**
	 * apk供下载的链接
	 */
	private String apklink;

	/**
	 * 渠道ApkDownloadUrl，主要是要APP下载的链接
	 */
	private String apkDownloadUrl;
	
	/**
	 * 是否是有效的渠道
	 */
	public boolean isValidChannel() {
		// Any status other than 0 counts as valid, so a value of 2 would pass too, not just 1.
		return status != 0;
	}

	public String getApkDownloadUrl() {
		return apkDownloadUrl;
	}

	public String getApklink() {
		return apklink;
	}

	public int getChannelId() {
		return channelId;
	}

	public String getChannelName() {
		return channelName;
	}

	public void setApkDownloadUrl(String apkDownloadUrl) {
		this.apkDownloadUrl = apkDownloadUrl;
	}

	public void setApklink(String apklink) {
		this.apklink = apklink;
	}

	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
