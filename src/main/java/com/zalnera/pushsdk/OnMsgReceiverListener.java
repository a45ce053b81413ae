package com.zalnera.pushsdk;

/**
 * 负责消息的接收
 *
 */
public interface OnMsgReceiverListener {
	/**
	 * 当接收到消息时，该方法就会得到调用
	 * @param tag 当前消息所属的tag
	 * @param clientId 当前消息发送方的id
	 * @param msg 消息内容
	 */
	void onMessage(String tag, String clientId, String msg);
}
