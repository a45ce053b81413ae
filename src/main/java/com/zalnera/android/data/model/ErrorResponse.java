/*
 * Carries a server error code and message, both starting as empty strings. toString gives, for
 * example, "errorCode:E1;message:x".
 */
package com.zalnera.android.data.model;

public class ErrorResponse {
	private String errorCode = new String();
	private String message = new String();

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public void setMessage(String _message) {
		this.message = _message;
	}

	@Override
	public String toString(){
		return "errorCode:" + errorCode + ";message:" + message;
	}
}
