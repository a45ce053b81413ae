/*
 * Holds one shared constant, a base HTTP host string for requests.
 */
package com.zalnera.android.util;

public class SingUtil {
	public final static String YCCM_HOST = "http://api.chang.example";

}
