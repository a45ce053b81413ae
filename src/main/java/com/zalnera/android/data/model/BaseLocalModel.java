/*
 * Holds a locally kept response: the raw data string, an expire value and expType, which records
 * which kind of exception occurred, using one of the constants below.
 */
package com.zalnera.android.data.model;

import java.io.Serializable;

public class BaseLocalModel extends BaseModel implements Serializable {
	public static final int NO_EXP = -1;
	public static final int CONN_TIMEOUT_EXP = 0;
	public static final int IO_EXP= 1;
	public static final int EXP = 2;
	public static final int CLIENTPROTOCOL_EXCEPTION = 3;
	public static final int SOC_TIMEOUT_EXP = 4;
	/**
	 * Starts at -1, the same value as NO_EXP.
	 */
	private int expType = -1;

	public int getExpType() {
		return expType;
	}

	private String data;

	public void setExpType(int expType) {
		this.expType = expType;
	}

	private long expire;

	public String getData() {
		return data;
	}

	public long getExpire() {
		return expire;
	}

	public void setData(String data) {
		this.data = data;
	}

	public void setExpire(long expire) {
		this.expire = expire;
	}

	@Override
	public String toString() {
		return null;
	}

}
