/*
 * Holds integer codes 0 to 4 for the share targets, plus the app ids that the share classes use
 * when their constructors are not given one.
 */
package com.mivaro.mobile.epa.kits.share;

public class ShareConstants{
	public static final int TYPE_WEIXIN = 0;
	public static final int TYPE_WEIXIN_TIMELINE = 1;
	public static final int TYPE_WEIBO = 2;
	public static final int TYPE_QQ = 3;
	public static final int TYPE_QZONE = 4;
	
	public static String getQQAppId() {
		return "YOUR_QQ_APP_ID";
	}
	
	public static String getWBAppId() {
		return "YOUR_WEIBO_APP_ID";
	}
	
	public static String getWxAppId() {
		return "YOUR_WECHAT_APP_ID";
	}
}
