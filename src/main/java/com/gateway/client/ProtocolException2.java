package com.gateway.client;

/**
 * Thrown when a packet's type byte names no known packet.
 */
public class ProtocolException2 extends Exception {
	/**
	 * The constructor is package-private, so only this package throws this exception.
	 */
	ProtocolException2() {
		super();
	}
}
