package com.zalnera.alipay;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
	public static final class string {
		public static final int app_name=0x7f090041;
	}
}
