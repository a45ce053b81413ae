/*
 * Base for the carrier IntentServices; both static flags are shared by every subclass, and
 * isWorking lets callers read the working flag.
 */
package com.zalnera.sdk.carrieroperator.service;

import android.app.IntentService;

public abstract class BaseService extends IntentService {
	protected static volatile boolean running = false; //包含异步waiting状态
	protected static volatile boolean working = false; //非异步waiting状态

	public BaseService(String name) {
		super(name);
	}

	public static boolean isWorking() {
		return working;
	}
}
