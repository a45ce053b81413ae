/*
 * Serializable holder for a purchase response: errcode and msg are public and also have accessors,
 * while the other four fields are private and reached only through getters and setters.
 */
package com.zalnera.android.data.buy;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime computes one from the class shape and a change
 * to it breaks older serialized copies.
 */
public class UpurchaseInfo implements Serializable {
	
	public String errcode;
	public String msg;
	/**
	 * orderID and tn default to an empty string, payAmount and the public fields to null, and type
	 * to 0.
	 */
	private String orderID = "";
	private String tn = "";
	private int type;
	private String payAmount;
	
	public String getErrcode() {
		return errcode;
	}
	public String getMsg() {
		return msg;
	}
	public String getOrderID() {
		return orderID;
	}
	public String getPayAmount() {
		return payAmount;
	}
	public String getTn() {
		return tn;
	}
	public int getType() {
		return type;
	}
	public void setErrcode(String errcode) {
		this.errcode = errcode;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}
	public void setPayAmount(String payAmount) {
		this.payAmount = payAmount;
	}
	public void setTn(String tn) {
		this.tn = tn;
	}
	public void setType(int type) {
		this.type = type;
	}
	
	/**
	 * payAmount is not included in the printed text.
	 */
	@Override
	public String toString() {
		return "UpurchaseInfo [errcode=" + errcode + ", msg=" + msg
				+ ", orderID=" + orderID + ", tn=" + tn + ", type=" + type
				+ "]";
	}
}
