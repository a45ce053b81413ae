package com.ixraren.accountmanager.requestobserver;

import org.json.JSONObject;

/**
 * Receives the parsed response of an account request.
 */
public interface SNRequestObserver {
	/**
	 * @param result the response, or null when the request failed
	 * @param requestType the request type the task was started with
	 */
	void dealWithRequestResult(JSONObject result, int requestType);
}
