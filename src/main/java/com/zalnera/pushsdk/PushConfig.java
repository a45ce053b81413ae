/*
 * Process-wide singleton holding the app id, client id, token and user id strings, created on the
 * first getInstance call. reportLog builds a new ConnectionLog and fills it this way: the client
 * id goes in the media id, the app id in the app name, the token in the gateway ip, the given ip
 * in the media ip and the user id in the connection type. It then hands the log to LogManager.
 */
package com.zalnera.pushsdk;

import com.zalnera.ppylogsdk.LogManager;
import com.zalnera.ppylogsdk.mode.ConnectionLog;

import java.util.HashMap;

public class PushConfig {
	private static PushConfig instance = null;
	private String appId;
	private String clientId;
	private String token;
	private String userId;

	private PushConfig() {
	}
	
	public static PushConfig getInstance()
	{
		if (instance == null) instance = new PushConfig();
		return instance;
	}

	public void setAppId(String appid) {
		this.appId = appid;
	}

	public String getAppId() {
		return this.appId;
	}

	public void setClientId(String clientid) {
		this.clientId = clientid;
	}

	public String getClientId() {
		return this.clientId;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getToken() {
		return this.token;
	}

	public HashMap<String,Integer> counters = new HashMap<String,Integer>();
	
	public void reportLog(String ip) {
		ConnectionLog log = new ConnectionLog();
		log.setMediaId(getClientId());
		log.setAppName(getAppId());
		log.setGatewayIp(getToken());
		log.setMediaIp(ip);
		log.setConnectionType(getUserId());
		LogManager.getInstance().report(log);
    }

    public String getUserId() {
		return userId;
	}
}
