/*
 * Serializable holder for one purchase order's values, filled through setters and read through
 * getters, with no other logic. Most private fields start as an empty string or zero, so a getter
 * returns a value unless a setter stored null. The two public fields have no accessors and, like
 * several private fields, are left out of toString.
 */
package com.zalnera.android.data.buy;

import java.io.Serializable;

public class OrderInfo implements Serializable {
    /**
     * A fixed serialization id; changing it makes previously serialized OrderInfo objects fail to
     * deserialize.
     */
    private static final long serialVersionUID = -1450600233475572768L;
    
    /**
     * These public fields start as null, unlike the private string fields, which default to an
     * empty string.
     */
    public String matchId;
    public String playerId;

    private String errorCode = "";
	private String message = "";
	private String bankId = "";
	private String createTime = "";
	private String fromChannel = "";
	private String iP = "";
	/**
	 * id, payAmount and status are ints that default to 0, while every other private field is a
	 * string.
	 */
	private int id = 0;
	private String orderID = "";
	private String pID = "";
	/**
	 * payAmount is an int here, but UpurchaseInfo and WexinPurchaseInfo hold it as a string, so
	 * copying it between them needs conversion.
	 */
	private int payAmount = 0;
	private String payOrderId = "";
	private String payResult = "";
	private String payTypeCode = "";
	private String payUserName = "";
	private String priceCode = "";
	private int status = 0;
	private String userName = "";
	private String validTime = "";
	
	public String getBankId() {
		return bankId;
	}
	public String getCreateTime() {
		return createTime;
	}
	public String getErrorCode() {
		return errorCode;
	}
	public String getFromChannel() {
		return fromChannel;
	}
	public int getId() {
		return id;
	}
	public String getMessage() {
		return message;
	}
	public String getOrderID() {
		return orderID;
	}
	public int getPayAmount() {
		return payAmount;
	}
	public String getPayOrderId() {
		return payOrderId;
	}
	public String getPayResult() {
		return payResult;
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
	public int getStatus() {
		return status;
	}
	public String getUserName() {
		return userName;
	}
	public String getValidTime() {
		return validTime;
	}
	/**
	 * The accessor names follow the field casing iP and pID, so renaming a field means renaming
	 * its getter and setter with it.
	 */
	public String getiP() {
		return iP;
	}
	public String getpID() {
		return pID;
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
	public void setFromChannel(String fromChannel) {
		this.fromChannel = fromChannel;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}
	public void setPayAmount(int payAmount) {
		this.payAmount = payAmount;
	}
	public void setPayOrderId(String payOrderId) {
		this.payOrderId = payOrderId;
	}
	public void setPayResult(String payResult) {
		this.payResult = payResult;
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
	public void setStatus(int status) {
		this.status = status;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public void setValidTime(String validTime) {
		this.validTime = validTime;
	}
	public void setiP(String iP) {
		this.iP = iP;
	}
	public void setpID(String pID) {
		this.pID = pID;
	}
	/**
	 * Prints ten fields and leaves out matchId, playerId, bankId, fromChannel, iP, pID,
	 * payOrderId, payTypeCode, payUserName and validTime, so a field that logs need must be added
	 * here by hand.
	 */
	@Override
	public String toString() {
		return "OrderInfo [errorCode=" + errorCode + ", message=" + message
				+ ", createTime=" + createTime + ", id=" + id + ", orderID="
				+ orderID + ", payAmount=" + payAmount + ", payResult="
				+ payResult + ", priceCode=" + priceCode + ", status=" + status
				+ ", userName=" + userName + "]";
	}
}
