package com.zalnera.pushsdk.connection;

import com.gateway.client.ConnectReturnCode;

/**
 * Events of the gateway connection, called on the connection's thread.
 */
public interface ConnectionListener {
	void onLogined();

	void onLoginFailed(ConnectReturnCode code);

	/**
	 * @param tag the full tag path the message was published to, "/sys/push/..."
	 */
	void onMessage(String tag, String clientId, String appId, byte[] data);

	void onConnectionLost();
}
