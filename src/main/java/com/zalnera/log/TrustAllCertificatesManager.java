/*
 * X509 trust manager that checks client and server certificate chains against the platform's
 * default trusted certificates by delegating to the first X509TrustManager of a freshly built
 * default TrustManagerFactory. Each call builds a new factory, so nothing is cached between calls.
 * If no delegate can be found, the checks throw CertificateException.
 */
package com.zalnera.log;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Checks certificates against the platform's default certificate store
 * 
 * 
 */
final class TrustAllCertificatesManager implements X509TrustManager {
	@Override
	public final void checkClientTrusted(X509Certificate[] cert, String s) throws CertificateException {
		systemManager().checkClientTrusted(cert, s);
	}

	@Override
	public final void checkServerTrusted(X509Certificate[] cert, String s) throws CertificateException {
		systemManager().checkServerTrusted(cert, s);
	}

	/**
	 * On failure this returns an empty array rather than null, so callers can loop over the result
	 * without a null check.
	 */
	@Override
	public X509Certificate[] getAcceptedIssuers() {
		try {
			return systemManager().getAcceptedIssuers();
		} catch (CertificateException e) {
			return new X509Certificate[0];
		}
	}

	/**
	 * A null KeyStore makes init use the default certificate store; security errors come back as
	 * CertificateException, and a factory with no X509 manager raises one too.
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
