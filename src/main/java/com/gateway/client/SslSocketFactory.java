/*
 * Creates sockets from an SSLContext whose trust material is loaded from a keystore file once, in
 * the constructor. createSocket builds an unconnected socket, narrows its enabled protocols, sets
 * a 30-second read timeout, and only then connects.
 */
package com.gateway.client;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Arrays;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

class SslSocketFactory implements SocketFactory {
	private final SSLContext sslContext;

	SslSocketFactory(String keystorePath, String keystorePassword)
			throws IOException, 
			KeyManagementException, 
			KeyStoreException, 
			NoSuchAlgorithmException, 
			CertificateException {
		sslContext = SSLContext.getInstance("SSL");
		KeyStore jks_keystore = KeyStore.getInstance("BKS");
		
		jks_keystore.load(new FileInputStream(keystorePath), keystorePassword.toCharArray());
		TrustManagerFactory tmf = TrustManagerFactory.getInstance("X509");
	    tmf.init(jks_keystore);
		// Only the trust managers come from the keystore. The null key managers and null random
		// source fall back to the provider's defaults.
		sslContext.init(null, tmf.getTrustManagers(), null);
	}

	// Disables the SSL protocol versions on the socket, leaving TLS enabled
	private void restrictProtocols(Socket sslsocket){
		String[] supports = ((SSLSocket)sslsocket).getSSLParameters().getProtocols();
		ArrayList<String> list = new ArrayList<String>(Arrays.asList(supports));
		
		// Walking backwards lets remove(i) drop entries without shifting the indices still to be
		// visited. Names that start with "SSL" are removed, so "SSLv3" goes and "TLSv1.2" stays.
		for (int i = list.size()-1; i >= 0; i--) {
			com.zalnera.pushsdk.util.PushLogger.log( "SSLSocketFactory", "sslsocket support: "+ list.get(i));
			if (list.get(i).startsWith("SSL"))
				list.remove(i);
		}
		String[] realVersion = list.toArray(new String[list.size()]);
		((SSLSocket)sslsocket).setEnabledProtocols(realVersion);
	}
	
	@Override
	public Socket createSocket(String host, int port) throws IOException {
		Socket sock = sslContext.getSocketFactory().createSocket();
		// This runs on the still unconnected socket, so the restriction is in place before any
		// handshake can take place.
		restrictProtocols(sock);
		sock.setSoTimeout(30000);						// socket read timeout
		((SSLSocket)sock).connect(new InetSocketAddress(host, port));
		return sock;
	}
}
