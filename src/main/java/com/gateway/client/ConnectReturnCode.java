package com.gateway.client;

/**
 * Return codes of the gateway's CONNACK packet; code 0 is the accepted login.
 */
public enum ConnectReturnCode {
	/**
	 * The declaration order is the wire code, so inserting or reordering constants changes every
	 * later code.
	 */
	ACCEPTED,
	UNACCEPTABLE_PROTOCOL_VERSION,
	NOT_AUTHORIZED,
	SERVER_UNAVAILABLE,
	CLIENT_ID_OCCUPIED,
	SERVER_BUSY,
	OTHER;

	/**
	 * The wire code: the constant's position, 0 to 6.
	 */
	public static int toCode(ConnectReturnCode code) {
		// null maps to OTHER, code 6.
		return code == null ? OTHER.ordinal() : code.ordinal();
	}
}
