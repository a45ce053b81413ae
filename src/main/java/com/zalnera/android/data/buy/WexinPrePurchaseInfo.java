package com.zalnera.android.data.buy;

import java.io.Serializable;

/**
 * A WeChat prepay order: the server's answer (errorCode "0" when made, message), the order id and
 * the fields WeChat's pay request is signed with.
 */
public class WexinPrePurchaseInfo implements Serializable {

	public String orderId;

	/**
	 * The error code is text. Compare it with "0" as a string, not as a number.
	 */
	private String errorCode;
	private String message;
	private String appid;
	private String noncestr;
	/**
	 * The field is named "packages" because "package" is a Java keyword and cannot be used as a
	 * field name.
	 */
	private String packages;
	private String partnerid;
	private String prepayid;
	private String sign;
	/**
	 * The timestamp is kept as the text received. It is signed as is, so it must not be
	 * reformatted.
	 */
	private String timestamp;

	public String getErrorCode() {
		return errorCode;
	}
	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getAppid() {
		return appid;
	}
	public void setAppid(String appid) {
		this.appid = appid;
	}
	public String getNoncestr() {
		return noncestr;
	}
	public void setNoncestr(String noncestr) {
		this.noncestr = noncestr;
	}
	public String getPackages() {
		return packages;
	}
	public void setPackages(String packages) {
		this.packages = packages;
	}
	public String getPartnerid() {
		return partnerid;
	}
	public void setPartnerid(String partnerid) {
		this.partnerid = partnerid;
	}
	public String getPrepayid() {
		return prepayid;
	}
	public void setPrepayid(String prepayid) {
		this.prepayid = prepayid;
	}
	public String getSign() {
		return sign;
	}
	public void setSign(String sign) {
		this.sign = sign;
	}
	public String getTimestamp() {
		return timestamp;
	}
	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
}
