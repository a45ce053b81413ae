package com.zalnera.pushsdk;

/**
 * 负责连接状态的通知
 *
 */
public interface OnConnectListener {
	/**
	 * 当连接状态发生变更时，该方法就会得到调用
	 * @param status {@link ConnectStatusCode}
	 */
	void onConnectStatus(ConnectStatusCode status);
}
