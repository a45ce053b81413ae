package com.zalnera.videoplayer.utils;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * The trust manager of HttpUtils' socket factory: the checks go to the platform's default trust
 * manager.
 */
final class DelegatingTrustManager implements X509TrustManager {

    private X509TrustManager delegate;

    DelegatingTrustManager(Object owner) {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null key store makes the factory use the platform's default CA certificates.
            tmf.init((KeyStore) null);
            // The first X509TrustManager found is used, and any others are ignored.
            for (TrustManager tm : tmf.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    delegate = (X509TrustManager) tm;
                    break;
                }
            }
        } catch (Exception e) {
            // On failure delegate stays null, and every certificate check below then fails.
            LogUtils.error("DelegatingTrustManager: " + e);
        }
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // With no delegate no chain is accepted: the connection fails instead of going unchecked.
        if (delegate == null) {
            throw new CertificateException("no trust manager");
        }
        delegate.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        if (delegate == null) {
            throw new CertificateException("no trust manager");
        }
        delegate.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // An empty array, never null, when there is no delegate.
        return delegate == null ? new X509Certificate[0] : delegate.getAcceptedIssuers();
    }
}
