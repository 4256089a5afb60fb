/*
 * Plugs a JSSE TLS context into the Apache HttpClient socket-factory type that AsyncHttpClient
 * accepts. NetworkEngine builds it with an empty keystore and a browser-compatible hostname
 * verifier. Both socket methods take their sockets from sslContext, and the layered one checks the
 * host itself.
 */
package com.garsaro.push;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class TlsSocketFactory extends SSLSocketFactory
{
    /**
     * getInstance here can throw NoSuchAlgorithmException, which is why the constructor declares
     * it.
     */
    SSLContext sslContext = SSLContext.getInstance( "TLS" );
    final NetworkEngine engine;

    public TlsSocketFactory
            (
                    NetworkEngine engine,
                    KeyStore truststore
            ) throws
            NoSuchAlgorithmException,
            KeyManagementException,
            KeyStoreException,
            UnrecoverableKeyException
    {
        super( truststore );

        this.engine = engine;

        // null trust managers select the platform's default certificate validation
        sslContext.init( null, null, null );
    }

    @Override
    public Socket createSocket()
            throws IOException
    {
        // Returns an unconnected TLS socket; the HTTP client connects it later.
        return sslContext.getSocketFactory().createSocket();
    }

    @Override
    public Socket createSocket
            (
                    Socket socket,
                    String host,
                    int port,
                    boolean autoClose
            )
            throws IOException
    {
        // Wraps an already connected plain socket, such as one opened through a proxy, in TLS for
        // the given host.
        SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket
                (
                        socket,
                        host,
                        port,
                        autoClose
                );
        // The certificate must name the host, as the parent checks for its own sockets.
        getHostnameVerifier().verify( host, sslSocket );
        // Reached only after verify accepts the certificate for host; a mismatch leaves through
        // the thrown exception instead.
        return sslSocket;
    }
}
