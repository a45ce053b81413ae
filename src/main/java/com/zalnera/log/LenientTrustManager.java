/*
 * X509 trust manager that hands every client check, server check and issuer query to the first
 * X509TrustManager of the platform's default TrustManagerFactory. A fresh factory is built on
 * every call, so no trust state is kept between calls. When no such manager can be obtained,
 * checks fail with CertificateException and getAcceptedIssuers returns null.
 */
package com.zalnera.log;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

final class LenientTrustManager implements X509TrustManager {
	final HttpUtils.TlsSocketFactory delegate;

	LenientTrustManager(HttpUtils.TlsSocketFactory delegate) {
		this.delegate = delegate;
	}

	@Override
	public final void checkClientTrusted(X509Certificate[] cert, String s) throws CertificateException {
		systemManager().checkClientTrusted(cert, s);
	}

	@Override
	public final void checkServerTrusted(X509Certificate[] cert, String s) throws CertificateException {
		systemManager().checkServerTrusted(cert, s);
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		try {
			return systemManager().getAcceptedIssuers();
		} catch (CertificateException e) {
			return null;
		}
	}

	/**
	 * Passing a null KeyStore to init selects the platform's default trusted certificates; any
	 * GeneralSecurityException is rethrown as CertificateException, the one exception type the
	 * interface methods declare.
	 */
	private static X509TrustManager systemManager() throws CertificateException {
		try {
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			factory.init((KeyStore) null);
			for (TrustManager tm : factory.getTrustManagers()) {
				if (tm instanceof X509TrustManager) {
					return (X509TrustManager) tm;
				}
			}
		} catch (GeneralSecurityException e) {
			throw new CertificateException(e);
		}
		throw new CertificateException("No X509TrustManager available");
	}
}
