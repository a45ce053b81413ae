/*
 * Runs device requests in the background: a "get" intent fetches a WayConfig on a worker thread
 * and saves it, and a "post" intent sends stored data and clears it on success. Each worker clears
 * its own field when done and calls stopSelf only if the other field is also null, so the service
 * stays alive while either runs. A new get replaces the pending one, while a post is ignored if
 * one is already running.
 */
package com.zalnera.android.data.way;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.zalnera.android.data.database.WayDataManager;
import com.zalnera.android.util.LogUtils;

public class WAYService extends Service {

	public static final String ACTION_GET = "get";
	public static final String ACTION_POST = "post";
	public static final String DEVICE_DEFAULT = "android";
	public static final String DEVICE_PAD = "apad";
	public static final String DEVICE_PHONE = "aphone";
	public static final String EXTRA_BOOT = "boot";
	public static final String EXTRA_DEVICECODE = "devicecode";
	public static final String EXTRA_DEVICETYPE = "devicetype";
	
	private GetThread getThread;
	private Thread postThread;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		LogUtils.debug("onStart");
		handleIntent(intent);
	}
	
	private void handleIntent(Intent intent) {
		if (intent != null) {
			String devicecode = intent.getStringExtra(EXTRA_DEVICECODE);
			String devicetype = intent.getStringExtra(EXTRA_DEVICETYPE);
			// A missing device type falls back to "android", but devicecode may stay null.
			if (devicetype == null) {
				devicetype = DEVICE_DEFAULT;
			}
			if (ACTION_GET.equals(intent.getAction())) {
				boolean boot = intent.getBooleanExtra(EXTRA_BOOT, false);
				// The old thread is only flagged, not interrupted; it checks the flag after its
				// boot delay and after the fetch, so it exits without saving.
				if (getThread != null) {
					getThread.cancelled = true;
					getThread = null;
				}
				getThread = new GetThread(boot, devicecode, devicetype);
				getThread.start();
			} else if (ACTION_POST.equals(intent.getAction())) {
				// Post intents arriving while a post runs are dropped.
				if (postThread == null) {
					postThread = new PostThread(devicecode, devicetype);
					postThread.start();
				}
			}
		}
	}

	private class GetThread extends Thread {
		private boolean boot;
		private String deviceCode;
		private String deviceType;
		boolean cancelled;

		public GetThread(boolean boot, String deviceCode, String deviceType) {
			this.boot = boot;
			this.deviceCode = deviceCode;
			this.deviceType = deviceType;
			this.cancelled = false;
		}

		@Override
		public void run() {
			try {
				if (boot) {
					// delay the request when started at boot
					Thread.sleep(7000);
				}
				if (cancelled) {
					return;
				}
                WayConfig wayGet = WayRequest.fetchWayConfig(WAYService.this, deviceCode, deviceType);
                if (cancelled) {
                	return;
                }
                if (wayGet != null) {
					WayDataManager.getInstance(WAYService.this).saveWayGet(wayGet);
                }
            } catch (InterruptedException e) {
    			LogUtils.error(e.toString());
            } finally {
            	// A cancelled thread must leave getThread alone, because the field now holds its
            	// replacement.
            	if (!cancelled) {
                	getThread = null;
                	if (postThread == null) {
                		stopSelf();
                	}
            	}
            }
		}
	};

	private class PostThread extends Thread {
		private String deviceCode;
		private String deviceType;

		public PostThread(String deviceCode, String deviceType) {
			this.deviceCode = deviceCode;
			this.deviceType = deviceType;
		}

		@Override
		public void run() {
			try {
				// Only a non-null result counts as success, so data is cleared only then and kept
				// after a failed post.
				if (WayRequest.postWayData(WAYService.this, deviceCode, deviceType) != null) {
					WayDataManager.getInstance(WAYService.this).clearAll();
				}
			} finally {
		    	// This runs even if the post throws, so the service can still stop.
		    	postThread = null;
		    	if (getThread == null) {
		    		stopSelf();
		    	}
			}
		}
	};

}
