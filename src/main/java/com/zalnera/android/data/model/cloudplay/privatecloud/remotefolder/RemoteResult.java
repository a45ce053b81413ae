/*
 * Serializable result of a remote folder request: an error code, a message and a ResultObj
 * payload. Each value is stored by its setter and returned unchanged by its getter.
 */
package com.zalnera.android.data.model.cloudplay.privatecloud.remotefolder;

import java.io.Serializable;

public class RemoteResult implements Serializable {

	private int errorCode;
	private String msg;
	private ResultObj mResultObj;

	public int getErrorCode() {
		return errorCode;
	}

	public String getMsg() {
		return msg;
	}

	public ResultObj getObj() {
		return mResultObj;
	}

	/**
	 * setCode writes the same field that getErrorCode reads.
	 */
	public void setCode(int code) {
		this.errorCode = code;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setObj(ResultObj obj) {
		this.mResultObj = obj;
	}

}
