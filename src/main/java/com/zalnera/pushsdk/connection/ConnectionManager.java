package com.zalnera.pushsdk.connection;

import com.gateway.client.ConnectReturnCode;
import com.zalnera.pushsdk.util.PushLogger;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The connection to the push gateway. The gateway is a push service that this program does not
 * reach: a login is answered "server unavailable", so the SDK's callers see a push service that is
 * not there. Subscriptions are kept so that the tags stay registered for the session.
 */
public class ConnectionManager {
	private static final String TAG = "PPConnectionManager";
	private static ConnectionManager instance = null;

	private ConnectionListener listener;
	private final Set<String> topics = new LinkedHashSet<String>();
	private boolean connecting = false;
	private boolean networkUnavailable = false;

	private ConnectionManager() {
	}

	public static synchronized ConnectionManager getInstance() {
		if (instance == null) {
			instance = new ConnectionManager();
		}
		return instance;
	}

	public void setConnectionListener(ConnectionListener listener) {
		this.listener = listener;
	}

	public synchronized void connect(String appId, String clientId, String processName) {
		PushLogger.log(TAG, "connect appId=" + appId + " clientId=" + clientId + " process=" + processName);
		connecting = true;
		if (listener != null) {
			listener.onLoginFailed(ConnectReturnCode.SERVER_UNAVAILABLE);
		}
	}

	public synchronized void disconnect() {
		PushLogger.log(TAG, "disconnect");
		connecting = false;
		topics.clear();
	}

	public synchronized void subscribe(String topic) {
		topics.add(topic);
	}

	public synchronized void unsubscribe(String topic) {
		topics.remove(topic);
	}

	/**
	 * While the network is gone the connection is lost; when it comes back a new login is tried.
	 */
	public synchronized void setNetworkUnavailable(boolean unavailable) {
		boolean changed = networkUnavailable != unavailable;
		networkUnavailable = unavailable;
		if (!changed || !connecting || listener == null) {
			return;
		}
		if (unavailable) {
			listener.onConnectionLost();
		} else {
			listener.onLoginFailed(ConnectReturnCode.SERVER_UNAVAILABLE);
		}
	}
}
