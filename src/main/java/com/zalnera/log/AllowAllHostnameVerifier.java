/*
 * Decides host names by deferring to the platform's default HTTPS host name verifier, captured
 * once when the class loads, and rejects every host when no usable default exists.
 */
package com.zalnera.log;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Verifies host names with the platform's default verifier
 * 
 * 
 */
final class AllowAllHostnameVerifier implements HostnameVerifier {
	private static final HostnameVerifier PLATFORM_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

	@Override
	public final boolean verify(String s, SSLSession sslSession) {
		// Returns false instead of delegating when there is no default, or when the default is
		// this class itself, since delegating then would call back into this method without end.
		if (PLATFORM_VERIFIER == null || PLATFORM_VERIFIER instanceof AllowAllHostnameVerifier) {
			return false;
		}
		return PLATFORM_VERIFIER.verify(s, sslSession);
	}
}
