/*
 * Builds the TLS parts for the Retrofit clients. The platform's default X509 trust manager is
 * found once when the class loads and wrapped in a manager that passes server chains to it. That
 * same wrapper goes into each new socket factory and out through getTrustManager, so OkHttp gets a
 * matching pair.
 */
package com.valvovel.oceandaddy.player.api;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * SSL for the Retrofit clients: a socket factory that checks server certificates against the
 * platform's default trust store, and its
 * trust manager (OkHttp is given both, since it can't dig the trust manager out of every
 * platform's factory).
 */
public class SSLSocketClient {
    /**
     * This runs when the class loads; if no default manager is found, the IllegalStateException
     * fails the whole class's initialisation.
     */
    private static final X509TrustManager DEFAULT = defaultTrustManager();

    private static X509TrustManager defaultTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default trusted certificates.
            factory.init((KeyStore) null);
            for (TrustManager tm : factory.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    return (X509TrustManager) tm;
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("No default X509TrustManager");
    }

    private static final X509TrustManager TRUST_ALL = new X509TrustManager() {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            // A server chain passes only if the default manager accepts it; otherwise its
            // CertificateException aborts the handshake.
            DEFAULT.checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return DEFAULT.getAcceptedIssuers();
        }
    };

    public static X509TrustManager getTrustManager() {
        return TRUST_ALL;
    }

    public static SSLSocketFactory getSSLSocketFactory() {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered, and each call builds a new
            // context.
            context.init(null, new TrustManager[]{TRUST_ALL}, new SecureRandom());
            return context.getSocketFactory();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
