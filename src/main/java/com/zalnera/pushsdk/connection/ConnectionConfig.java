package com.zalnera.pushsdk.connection;

import android.content.Context;

/**
 * What the connection needs, set once by PushSdkImpl.init.
 */
public class ConnectionConfig {
	public static Context context;
	public static String appId;
	public static String clientId;
	public static String packageName;
}
