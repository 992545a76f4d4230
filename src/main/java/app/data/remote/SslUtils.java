/*
 * Builds TLS settings from the platform's default trust store. trustManager() finds the default
 * X509TrustManager once and caches it. createSocketFactory() puts that same manager into a fresh
 * TLS context, so the socket factory checks certificates with the very object trustManager()
 * returns.
 */
package app.data.remote;

import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * TLS settings of the main HTTP chain: the platform's trusted certificates, handed to OkHttp
 * together with the trust manager they come from.
 */
public final class SslUtils {
    /**
     * Cached once found and guarded by the class lock of trustManager().
     */
    private static X509TrustManager trustManager;

    private SslUtils() {
    }

    /**
     * Synchronized so that concurrent first calls build the factory only once.
     */
    public static synchronized X509TrustManager trustManager() {
        if (trustManager == null) {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory use the platform's default CA certificates.
                factory.init((KeyStore) null);
                for (TrustManager tm : factory.getTrustManagers()) {
                    if (tm instanceof X509TrustManager) {
                        trustManager = (X509TrustManager) tm;
                        break;
                    }
                }
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
            // Reached when the factory offered no X509 manager; the field stays null, so a later
            // call tries again.
            if (trustManager == null) {
                throw new IllegalStateException("no X509TrustManager");
            }
        }
        return trustManager;
    }

    public static SSLSocketFactory createSocketFactory() {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate, and a null SecureRandom takes the
            // default; the context is new on each call.
            context.init(null, new TrustManager[]{trustManager()}, null);
            return context.getSocketFactory();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
