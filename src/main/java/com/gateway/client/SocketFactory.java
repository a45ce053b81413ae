/*
 * Supplies sockets by host and port, so callers never create them directly.
 */
package com.gateway.client;

import java.io.IOException;
import java.net.Socket;

/**
 * Opens the socket the gateway connection runs on.
 */
interface SocketFactory {
	Socket createSocket(String host, int port) throws IOException;
}
