/*
 * Holds one feedback report. The static strings are the form field names that FeedbackHandler uses
 * as keys, and the instance fields hold the values sent. getFeedbackDetail fills a new instance
 * from its arguments plus process state, taking the last vvid from BipHelper and an id from
 * UtilMethod.getUUID. It always sets errorcode to "0".
 */
package com.zalnera.feedback;

import android.content.Context;

import com.zalnera.sdk.BipHelper;
import com.zalnera.videoplayer.utils.UtilMethod;

public class FeedbackDetail {
	public static final String PFKW_REPORT = "inform_aphone";
	/**
	 * Sent as the backUrl field. FeedbackHandler also strips this value plus "?stat=" from the
	 * redirect Location to read the feedback id.
	 */
	public static final String backUrl = "http://www.videoapp.example";
	/**
	 * Public field assigned directly rather than through a setter; FeedbackHandler reads it as the
	 * pfkw field.
	 */
	public String pfkw = "";
	public static String PFKW = "pfkw";
	public static String ERROR = "error";
	public static String MESSAGE = "message";
	public static String PLAYER = "player";
	public static String ACCOUNT = "account";
	public static String USERNAME = "username";
	public static String VIP = "vip";
	public static String DISKID = "diskid";
	public static String BACKURL = "backUrl";
	public static String CHANNEL = "channel";
	public static String ERRORCODE = "errorcode";
	public static String IDENTIFYCODE = "identifycode";
	public static String EXTRA1 = "extra1";
	public static String EXTRA2 = "extra2";
	public static String PHONE = "phone";
	public static String FEEDBACKID = "id";
	public static String ANNEX = "annex";
	//以下字段传给后台
	private String error = "android."+"sports";
	private String message = ""; //描述
	private String player = "";
	private String account = "";
	private String username = "";  //用户名
	private String vip = "";     //是否是VIP
	private String diskid = "";
	public String errorcode = "";
	/**
	 * getFeedbackDetail does not set this field, so it is sent as an empty string.
	 */
	public String identifycode = "";
	public String extra1 = "";    //扩展字段1
	public String extra2 = "";    //扩展字段2

	public static FeedbackDetail getFeedbackDetail(Context context, String pfkw, String errMsg, String message, String account,
			String userName, boolean enterpriseVip) {
		FeedbackDetail detail = new FeedbackDetail();
		detail.pfkw = pfkw;
		detail.errorcode = "0";
		detail.setError(errMsg);
		detail.setMessage(message);
		detail.setPlayer(BipHelper.last_vvid);
		detail.setAccount(account);
		detail.setUsername(userName);
		detail.setVip(enterpriseVip);
		detail.setDiskid(UtilMethod.getUUID(context));
		return detail;
	}

	public String getAccount() {
		return account;
	}

	public String getDiskid() {
		return diskid;
	}

	public String getError() {
		return error;
	}

	public String getMessage() {
		return message;
	}

	public String getPlayer() {
		return player;
	}

	public String getUsername() {
		return username;
	}

	public String getVip() {
		return vip;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setDiskid(String diskid) {
		this.diskid = diskid;
	}

	public void setError(String error) {
		this.error = error;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setPlayer(String player) {
		this.player = player;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	/**
	 * Takes a boxed Boolean, so a null argument throws NullPointerException on unboxing.
	 * getFeedbackDetail passes an autoboxed primitive, so it is never null on that path.
	 */
	public void setVip(Boolean vip) {
		if (vip) {
			this.vip = "true";
		} else {
			this.vip = "false";
		}
	}

}
