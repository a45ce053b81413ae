/*
 * Serializable holder for the values of one payment order, all kept as strings with plain getters
 * and setters and no validation or logic. Every field starts as null, so readers must handle
 * missing values. Amounts and times are strings and need parsing before any arithmetic or date
 * handling.
 */
package com.zalnera.android.data.buy;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so one is computed from the class structure and changing fields
 * or methods breaks deserializing older copies. There is no toString, so logging an instance shows
 * only the default object text.
 */
public class WexinPurchaseInfo implements Serializable {
	/**
	 * The two type codes are strings, so comparisons against them need equals rather than ==.
	 */
	public static final String TYPE_WEXIN = "0";
	public static final String TYPE_NOW = "1";
	
	private String appId;
	private String bankId;
	private String createTime;
	private String errorCode;
	private String message;
	/**
	 * The mht-prefixed fields form one group stored exactly as set, with no checks on format or
	 * range.
	 */
	private String mhtCharset;
	private String mhtCurrencyType;
	/**
	 * mhtOrderAmt and payAmount are separate fields; setting one does not update the other.
	 */
	private String mhtOrderAmt;
	private String mhtOrderDetail;
	private String mhtOrderName;
	private String mhtOrderNo;
	private String mhtOrderStartTime;
	private String mhtOrderType;
	/**
	 * notifyUrl is stored as given and never checked for a valid form.
	 */
	private String notifyUrl;
	private String orderID;
	private String payAmount;
	private String payChannelType;
	private String payChoice;
	private String payTime;
	private String payTypeCode;
	private String payUserName;
	private String priceCode;
	/**
	 * The field, getter and setter all use the spelling singnature, so a rename must change all
	 * three together.
	 */
	private String singnature;
	private String userName;
	public String getAppId() {
		return appId;
	}
	public String getBankId() {
		return bankId;
	}
	public String getCreateTime() {
		return createTime;
	}
	public String getErrorCode() {
		return errorCode;
	}
	public String getMessage() {
		return message;
	}
	public String getMhtCharset() {
		return mhtCharset;
	}
	public String getMhtCurrencyType() {
		return mhtCurrencyType;
	}
	public String getMhtOrderAmt() {
		return mhtOrderAmt;
	}
	public String getMhtOrderDetail() {
		return mhtOrderDetail;
	}
	public String getMhtOrderName() {
		return mhtOrderName;
	}
	public String getMhtOrderNo() {
		return mhtOrderNo;
	}
	public String getMhtOrderStartTime() {
		return mhtOrderStartTime;
	}
	public String getMhtOrderType() {
		return mhtOrderType;
	}
	public String getNotifyUrl() {
		return notifyUrl;
	}
	public String getOrderID() {
		return orderID;
	}
	public String getPayAmount() {
		return payAmount;
	}
	public String getPayChannelType() {
		return payChannelType;
	}
	public String getPayChoice() {
		return payChoice;
	}
	public String getPayTime() {
		return payTime;
	}
	public String getPayTypeCode() {
		return payTypeCode;
	}
	public String getPayUserName() {
		return payUserName;
	}
	public String getPriceCode() {
		return priceCode;
	}
	public String getSingnature() {
		return singnature;
	}
	public String getUserName() {
		return userName;
	}
	public void setAppId(String appId) {
		this.appId = appId;
	}
	public void setBankId(String bankId) {
		this.bankId = bankId;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public void setMhtCharset(String mhtCharset) {
		this.mhtCharset = mhtCharset;
	}
	public void setMhtCurrencyType(String mhtCurrencyType) {
		this.mhtCurrencyType = mhtCurrencyType;
	}
	public void setMhtOrderAmt(String mhtOrderAmt) {
		this.mhtOrderAmt = mhtOrderAmt;
	}
	public void setMhtOrderDetail(String mhtOrderDetail) {
		this.mhtOrderDetail = mhtOrderDetail;
	}
	public void setMhtOrderName(String mhtOrderName) {
		this.mhtOrderName = mhtOrderName;
	}
	public void setMhtOrderNo(String mhtOrderNo) {
		this.mhtOrderNo = mhtOrderNo;
	}
	public void setMhtOrderStartTime(String mhtOrderStartTime) {
		this.mhtOrderStartTime = mhtOrderStartTime;
	}
	public void setMhtOrderType(String mhtOrderType) {
		this.mhtOrderType = mhtOrderType;
	}
	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}
	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}
	public void setPayAmount(String payAmount) {
		this.payAmount = payAmount;
	}
	public void setPayChannelType(String payChannelType) {
		this.payChannelType = payChannelType;
	}
	public void setPayChoice(String payChoice) {
		this.payChoice = payChoice;
	}
	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}
	public void setPayTypeCode(String payTypeCode) {
		this.payTypeCode = payTypeCode;
	}
	public void setPayUserName(String payUserName) {
		this.payUserName = payUserName;
	}
	public void setPriceCode(String priceCode) {
		this.priceCode = priceCode;
	}
	public void setSingnature(String singnature) {
		this.singnature = singnature;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	
	
}
