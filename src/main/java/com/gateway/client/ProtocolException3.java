package com.gateway.client;

/**
 * Thrown when a string is too long to be written with a two-byte length prefix.
 */
public class ProtocolException3 extends Exception {
	ProtocolException3() {
		super();
	}
}
