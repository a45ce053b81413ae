/*
 * Log record for a Bip point, stored as a DbItem, with a session id, action content, url and
 * sendFail status. The sendFail status holds UNSEND "0" or FAILED "1".
 */
package com.zalnera.android.data.model;

import com.zalnera.android.commonclass.DbItem;

/**
 * Bip点日志
 */
public class BipLog extends DbItem {

	public static final String UNSEND = "0";
	public static final String FAILED = "1";

    private String url;

	private String sessionid;
	private String actContent;
	/**
	 * Defaults to UNSEND, so the no-argument constructor also starts the record as unsent.
	 */
	private String sendFail = UNSEND;

	public BipLog() {
	}

	/**
	 * Delegates to the three-argument constructor with UNSEND, so new logs start unsent.
	 */
	public BipLog(String sessionid, String actContent) {
		this(sessionid, actContent, UNSEND);
	}

	public BipLog(String sessionid, String actContent, String sendFail) {
		this.sessionid = sessionid;
		this.actContent = actContent;
		this.sendFail = sendFail;
	}

	public String getActContent() {
		return actContent;
	}

	public String getSendFail() {
		return sendFail;
	}

	public String getSessionid() {
		return sessionid;
	}

    public String getUrl(){
        return url;
    }

	public void setActContent(String actContent) {
		this.actContent = actContent;
	}

	public void setSendFail(String sendFail) {
		this.sendFail = sendFail;
	}

	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}

    public void setUrl(String url){
        this.url = url;
    }


	/**
	 * Prints the url last, after the fields that the constructors set.
	 */
	@Override
	public String toString() {
		return "BipLog{" +
				"sessionid='" + sessionid + '\'' +
				", actContent='" + actContent + '\'' +
				", sendFail='" + sendFail + '\'' +
                ", url='" + url + '\'' +
				'}';
	}
}
