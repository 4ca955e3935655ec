/*
 * Wraps an SSLSocketFactory built from a TLS SSLContext that trusts through the platform default
 * X509 trust manager. Each createSocket overload forwards to that delegate and then limits any
 * resulting SSL socket to enabledProtocols. The constructor builds the delegate through
 * createSslSocketFactory, createSslContext and createTrustManager, in that order. Cipher suite
 * queries pass straight through to the delegate, and getInstance lazily creates one shared
 * instance.
 */
package com.branoro.iot.sdk;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SslSocketFactoryProvider extends SSLSocketFactory {
    public static SslSocketFactoryProvider instance;
    public SSLSocketFactory delegate;
    /**
     * Passed unchanged to setEnabledProtocols on every SSL socket this factory returns.
     */
    public String[] enabledProtocols = {"", "", ""};

    public SslSocketFactoryProvider() {
        // When createSslContext returns null, createSslSocketFactory also returns null, and the
        // delegate used by every later call is null.
        delegate = createSslSocketFactory();
    }

    public static SslSocketFactoryProvider getInstance() {
        if (instance == null) {
            instance = new SslSocketFactoryProvider();
        }
        return instance;
    }

    /**
     * Null and non-SSL sockets are returned untouched. Unconnected sockets from createSocket() get
     * the protocol list too.
     */
    public final Socket applyProtocols(Socket socket) {
        if (socket != null && socket instanceof SSLSocket) {
            SdkLogger.debug("The tls support version");
            ((SSLSocket) socket).setEnabledProtocols(enabledProtocols);
        }
        return socket;
    }

    public final SSLSocketFactory createSslSocketFactory() {
        SSLContext sslContext = createSslContext();
        if (sslContext != null) {
            return sslContext.getSocketFactory();
        }
        return null;
    }

    public X509TrustManager createTrustManager(){
        // platform default trust manager
        try {
            // Initialising with a null KeyStore makes the factory use the platform's default
            // trusted CA store. The first X509TrustManager found is returned, or null if there is
            // none or setup throws.
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager trustManager : factory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    return (X509TrustManager) trustManager;
                }
            }
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public Socket createSocket() throws IOException {
        return applyProtocols(delegate.createSocket());
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // Layers TLS over the existing socket s. autoClose decides whether closing the returned
        // socket also closes s.
        return applyProtocols(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return applyProtocols(delegate.createSocket(host, port));
    }

    public final SSLContext createSslContext() {
        SSLContext sslContext = null;
        try {
            // The exact protocol versions are set later, socket by socket, in applyProtocols.
            sslContext = SSLContext.getInstance("TLS");
            X509TrustManager[] trustManagers = new X509TrustManager[]{createTrustManager()};
            // Null key managers mean no client certificate is offered, and a null SecureRandom
            // selects the default source.
            sslContext.init(null, trustManagers, null);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        return sslContext;
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return applyProtocols(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return applyProtocols(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return applyProtocols(delegate.createSocket(address, port, localAddress, localPort));
    }
}
