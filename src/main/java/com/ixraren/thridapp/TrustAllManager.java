/*
 * An X509 trust manager that accepts a server chain only when its first certificate is within its
 * validity dates and the whole chain then passes the platform's default trust manager. Both checks
 * must succeed, and each failure surfaces as a CertificateException.
 */
package com.ixraren.thridapp;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

final class TrustAllManager implements X509TrustManager {

	final NetManager.SSLSocketFactoryEx sslSocketFactory;

	TrustAllManager(NetManager.SSLSocketFactoryEx factory) {
		super();
		this.sslSocketFactory = factory;
	}

	/* (non-Javadoc)
	 * @see javax.net.ssl.X509TrustManager#checkClientTrusted(java.security.cert.X509Certificate[], java.lang.String)
	 */
	@Override
	public final void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		// do nothing
	}


	/* (non-Javadoc)
	 * @see javax.net.ssl.X509TrustManager#checkServerTrusted(java.security.cert.X509Certificate[], java.lang.String)
	 */
	@Override
	public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		try {
			// Only the leaf certificate is date-checked here; an empty or null chain raises an
			// index or null-pointer exception, which the catch also turns into a
			// CertificateException.
			chain[0].checkValidity();
		} catch (Exception e) {
			// Wrapping keeps the method's contract, so only CertificateException leaves it.
			throw new CertificateException("Certificate not valid or trusted: " + e.toString());
		}
		// Verify the chain against the platform's trusted roots
		defaultTrustManager().checkServerTrusted(chain, authType);
	}

	/* (non-Javadoc)
	 * @see javax.net.ssl.X509TrustManager#getAcceptedIssuers()
	 */
	@Override
	public final  X509Certificate[] getAcceptedIssuers() {
		return null;
	}

	/**
	 * Builds a new default TrustManagerFactory on each call; init with a null KeyStore loads the
	 * platform's system trust store, and the first X509TrustManager found is returned.
	 */
	private static X509TrustManager defaultTrustManager() throws CertificateException {
		try {
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			factory.init((KeyStore) null);
			for (TrustManager manager : factory.getTrustManagers()) {
				if (manager instanceof X509TrustManager) {
					return (X509TrustManager) manager;
				}
			}
		} catch (GeneralSecurityException e) {
			// Factory setup failures are rethrown as CertificateException so checkServerTrusted
			// declares only that type.
			throw new CertificateException(e);
		}
		throw new CertificateException("No default X509TrustManager available");
	}

}
