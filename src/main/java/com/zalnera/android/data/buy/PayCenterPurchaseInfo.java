/*
 * Serializable holder of five public fields and no methods, read and written directly by callers.
 */
package com.zalnera.android.data.buy;

import java.io.Serializable;

/**
 * 支付中心返回的订单信息
 */
public class PayCenterPurchaseInfo implements Serializable{
	private static final long serialVersionUID = 2535656032836316769L;
	public int type;
	public String msg;
	public String orderId;
	public String errcode;
	public String paycontent;
}
