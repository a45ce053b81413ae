/*
 * Holds the push client's state: a connected flag, the connect listener and a map from
 * package-qualified tag paths to message listeners. init stores the ids and context in
 * ConnectionConfig and installs a ConnectionListener whose callbacks are posted to the main
 * thread. connect sets the flag, registers a connectivity receiver and opens the connection, and
 * disconnect reverses these steps and empties the map.
 */
package com.zalnera.pushsdk.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;

import com.gateway.client.ConnectReturnCode;
import com.zalnera.pushsdk.ConnectStatusCode;
import com.zalnera.pushsdk.OnConnectListener;
import com.zalnera.pushsdk.OnMsgReceiverListener;
import com.zalnera.pushsdk.connection.ConnectionConfig;
import com.zalnera.pushsdk.connection.ConnectionListener;
import com.zalnera.pushsdk.connection.ConnectionManager;
import com.zalnera.pushsdk.util.DirectoryUtil;
import com.zalnera.pushsdk.util.NetworkUtil;
import com.zalnera.pushsdk.util.ProcessUtil;
import com.zalnera.pushsdk.util.PushLogger;

import java.util.HashMap;

public class PushSdkImpl {
	private final String tag = "PPPushSdkImpl";
	private static PushSdkImpl instance = null;
	private String processName;

	private PushSdkImpl() {
	}

	public static PushSdkImpl getInstance() {
		if (instance == null) {
			instance = new PushSdkImpl();
		}

		return instance;
	}

	/**
	 * Turns a caller's tag into the server path, so news becomes /sys/push/news.
	 */
	private String buildTagPath(String tag) {
		String path = "/sys/push/" + tag;
		return path;
	}

	/**
	 * Drops the first ten characters, the length of /sys/push/, without checking that they match.
	 * For example, /sys/push/news gives news, while a shorter path throws
	 * StringIndexOutOfBoundsException.
	 */
	private String stripTagPrefix(String path) {
		return path.substring("/sys/push/".length(), path.length());
	}

	// full tag -> listener
	private HashMap<String, OnMsgReceiverListener> tagListeners = new HashMap<String, OnMsgReceiverListener>();
	/**
	 * Set by connect and cleared by disconnect; a second connect while connected keeps the first
	 * listener.
	 */
	private OnConnectListener connectListener = null;
	/**
	 * Bound to the main looper, so every listener callback runs on the main thread whichever
	 * thread ConnectionManager calls from.
	 */
	private Handler mainHandler = new Handler(Looper.getMainLooper());
	private boolean connected = false;

	public void init(Context context, String appid, String deviceUuid) {
		PushLogger.debugEnabled = true;
		// Later uses of ConnectionConfig.context, including receiver registration in connect,
		// depend on this assignment.
		ConnectionConfig.context = context.getApplicationContext();
		ConnectionConfig.appId = appid;
		ConnectionConfig.clientId = deviceUuid;
        ConnectionConfig.packageName = ConnectionConfig.context.getPackageName();
		processName = ProcessUtil.getProcessName(ConnectionConfig.context);
		PushLogger.log(tag, "current process=" + ConnectionConfig.packageName + " init");

		// A directory failure is only logged; init continues and still installs the connection
		// listener.
		try {
			DirectoryUtil.init(ConnectionConfig.context);
			DirectoryUtil.createDirectories();
		}
		catch(Exception e) {
			PushLogger.log(tag, "directory util error: " + e.getMessage());
		}
		
		// Each callback checks connected when it runs on the main thread, so events posted before
		// a disconnect but run after it are dropped.
		ConnectionManager.getInstance().setConnectionListener(new ConnectionListener() {

			@Override
			public void onLogined() {
				mainHandler.post(new Runnable () {

					@Override
					public void run() {
						if (connected && connectListener != null) {
							PushLogger.log(tag, "current process=" + ProcessUtil.getCurrentProcessName(ConnectionConfig.context) + " receive onLogined");
							connectListener.onConnectStatus(ConnectStatusCode.Success);
						}
					}
					
				});
			}

			@Override
			public void onLoginFailed(final ConnectReturnCode code) {
				mainHandler.post(new Runnable () {

					@Override
					public void run() {
						if (connected && connectListener != null) {
							PushLogger.log(tag, "current process=" + ProcessUtil.getCurrentProcessName(ConnectionConfig.context) + " receive onLoginFailed errcode=" + ConnectReturnCode.toCode(code));
							// The gateway return code becomes an int and then a status, so codes
							// outside 0 to 7 reach the listener as Unknown.
							connectListener.onConnectStatus(ConnectStatusCode.fromCode(ConnectReturnCode.toCode(code)));
						}
					}

				});
			}

			@Override
			public void onMessage(final String tag, final String clientId, String appId, final byte[] data) {
				mainHandler.post(new Runnable () {

					@Override
					public void run() {
						try {
							if (connected) {
								// The listener gets the tag without its prefix, so /sys/push/news
								// arrives as news, while the map is keyed by package name plus the
								// full path.
								String path = stripTagPrefix(tag);
								String fulltag = toFullTag(tag);
								if (tagListeners.containsKey(fulltag)) {
									// The bytes are decoded as UTF-8; an exception here or in the
									// listener is caught below and only logged.
									String d = new String(data, "UTF-8");
									// The callback parameter named tag shadows the field, so the
									// log tag is reached through PushSdkImpl.this.
									PushLogger.log(PushSdkImpl.this.tag, "current process=" + ConnectionConfig.packageName + " receive message tag=" + tag + " data=" + d);
									OnMsgReceiverListener listener = tagListeners.get(fulltag);
									// A key can map to null when setTagListener was given a null
									// listener; the message is then only logged.
									if (listener != null) {
										listener.onMessage(path, clientId, d);
									} else {
										PushLogger.log(PushSdkImpl.this.tag, "current process=" + ConnectionConfig.packageName + " tag=" + tag + " listener=null");
									}
								}
							}

						} catch (Exception e) {
							PushLogger.log(PushSdkImpl.this.tag, e.getMessage());
						}
					}

				});
			}

			@Override
			public void onConnectionLost() {
				mainHandler.post(new Runnable () {

					@Override
					public void run() {
						if (connected && connectListener != null) {
							PushLogger.log(tag, "current process=" + ProcessUtil.getCurrentProcessName(ConnectionConfig.context) + " receive onConnectionLost");
							connectListener.onConnectStatus(ConnectStatusCode.ConnectLost);
						}
					}

				});
			}

		});
	}

	public void connect(OnConnectListener listener) {
		if (!connected) {
			// The flag is set first, so a repeated connect returns without replacing the listener
			// or registering the receiver twice.
			connected = true;
			PushLogger.log(tag, "current process=" + ConnectionConfig.packageName + " connect");
			this.connectListener = listener;
			registerNetworkReceiver();
			// 建立连接
			ConnectionManager.getInstance().connect(ConnectionConfig.appId, ConnectionConfig.clientId, processName);
		}
	}

	public void removeTag(String tag) {
		if (connected) {
			// The unsubscribe is sent only when the tag is in the map, so removing a tag that was
			// never set sends nothing.
			String fulltag = toFullTag(buildTagPath(tag));
			if (tagListeners.containsKey(fulltag)) {
				tagListeners.remove(fulltag);
				PushLogger.log(this.tag, "current process=" + ConnectionConfig.packageName + " removeTag=" + buildTagPath(tag));
				// 取消订阅
				ConnectionManager.getInstance().unsubscribe(buildTagPath(tag));
			}
		}
	}

	public void setTagListener(String tag, OnMsgReceiverListener listener) {
		if (connected) {
			String fulltag = toFullTag(buildTagPath(tag));
			// A tag that already has a listener is left unchanged: the new listener is ignored and
			// no second subscribe is sent, so call removeTag first to replace it.
			if (!tagListeners.containsKey(fulltag)) {
				tagListeners.put(fulltag, listener);
				PushLogger.log(this.tag, "current process=" + ConnectionConfig.packageName + " setTag=" + buildTagPath(tag));
				// 订阅
				ConnectionManager.getInstance().subscribe(buildTagPath(tag));
			}
		}
	}

	/**
	 * Prefixes the package name, so com.example.app plus /sys/push/news gives
	 * com.example.app/sys/push/news, the key used in tagListeners.
	 */
	private String toFullTag(String tag) {
		return ConnectionConfig.packageName + tag;
	}

	public void disconnect() {
		if (connected) {
			// The flag is cleared first, so callbacks already posted to the main thread see it and
			// do nothing.
			connected = false;
			PushLogger.log(tag, "current process=" + ConnectionConfig.packageName + " disconnect");
			ConnectionManager.getInstance().disconnect();
			connectListener = null;
			tagListeners.clear();
			unregisterNetworkReceiver();
		}
	}

	/**
	 * Forwards connectivity changes to ConnectionManager as network available or unavailable;
	 * other actions are ignored and any exception is printed.
	 */
	private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			try {
				String action = intent.getAction();

				if (action != null && !action.isEmpty()) {
					if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
						if (NetworkUtil.isConnected(context))
						{
							PushLogger.log(tag, "network CONNECTIVITY_CHANGE is ok");
							ConnectionManager.getInstance().setNetworkUnavailable(false);
						}
						else
						{
							PushLogger.log(tag, "network CONNECTIVITY_CHANGE is not ok");
							ConnectionManager.getInstance().setNetworkUnavailable(true);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Tracks registration, because Android's unregisterReceiver throws IllegalArgumentException
	 * for a receiver that is not registered.
	 */
	private boolean receiverRegistered = false;

	private void registerNetworkReceiver() {
		if (!receiverRegistered) {
			receiverRegistered = true;
			IntentFilter filter = new IntentFilter();
			filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			ConnectionConfig.context.registerReceiver(networkReceiver, filter);
		}
	}

	private void unregisterNetworkReceiver() {
		if (receiverRegistered) {
			receiverRegistered = false;
			ConnectionConfig.context.unregisterReceiver(networkReceiver);
		}
	}
}
