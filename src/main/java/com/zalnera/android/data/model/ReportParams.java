/*
 * Holds thirteen report values as private strings that default to "". There are setters but no
 * getters, so the values can only be written here.
 */
package com.zalnera.android.data.model;

/**
 * 请求参数
 * 
 */
public class ReportParams {
	/**
	 * 操作系统平台
	 */
	private String param1 = "";
	/**
	 * 应用发布渠道
	 */
	private String param2 = "";
	/**
	 * 应用版本号
	 */
	private String param3 = "";
	/**
	 * 设备标识
	 */
	private String param4 = "";

	/**
	 * 设备型号
	 */
	private String param5 = "";

	/**
	 * UUID
	 */
	private String param6 = "";

	/**
	 * 会员级别
	 */
	private String param7 = "";

	/**
	 * 用户标识 anonymous为匿名用户
	 */
	private String param8 = "";

	/**
	 * 用户的真实ip
	 */
	private String param9 = "";

	/**
	 * 参数拓展域，无默认值
	 */
	private String param10 = "";

	/**
	 * 查询上个应用页面， anonymous表示无对应参数
	 */
	private String param11 = "";
	
	/**
	 * 查询上个应用页面， anonymous表示无对应参数
	 */
	private String param12 = "";
	
	/**
	 * 当前频道总条数 和频道对应id,如：频道A下存在3个视频。则标识为3:A
	 */
	private String param13 = "";

	/**
	 * Each setter stores its argument as given, with no checks. Passing null replaces the
	 * empty-string default with null.
	 */
	public void setParam1(String param1) {
		this.param1 = param1;
	}

	public void setParam2(String param2) {
		this.param2 = param2;
	}

	public void setParam3(String param3) {
		this.param3 = param3;
	}

	public void setParam4(String param4) {
		this.param4 = param4;
	}

	public void setParam5(String param5) {
		this.param5 = param5;
	}

	public void setParam6(String param6) {
		this.param6 = param6;
	}

	public void setParam7(String param7) {
		this.param7 = param7;
	}

	public void setParam8(String param8) {
		this.param8 = param8;
	}

	public void setParam9(String param9) {
		this.param9 = param9;
	}

	public void setParam10(String param10) {
		this.param10 = param10;
	}

	public void setParam11(String param11) {
		this.param11 = param11;
	}

	public void setParam12(String param12) {
		this.param12 = param12;
	}

	public void setParam13(String param13) {
		this.param13 = param13;
	}

}
