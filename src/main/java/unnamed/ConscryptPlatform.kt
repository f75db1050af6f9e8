/*
 * Adapts SSL sockets provided by Conscrypt for TLS setup: the companion factory only claims a
 * socket when platform support is available and Conscrypt owns it, and each adapter method
 * re-checks the socket itself, so a non-Conscrypt socket gets null from selectProtocol and is left
 * unconfigured.
 */
package unnamed

import javax.net.ssl.SSLSocket
import org.conscrypt.Conscrypt

/**
 * SocketAdapter for SSL sockets provided by Conscrypt.
 */
internal class ConscryptPlatform : SocketAdapter {
    override fun matchesSocket(sslSocket: SSLSocket): Boolean =
            Conscrypt.isConscrypt(sslSocket)

    /**
     * Returns the protocol as reported by Conscrypt for its own sockets, and null for any other
     * socket.
     */
    override fun selectProtocol(sslSocket: SSLSocket): String? {
        if (!matchesSocket(sslSocket)) return null
        return Conscrypt.getApplicationProtocol(sslSocket)
    }

    override fun configureTlsExtensions(
            sslSocket: SSLSocket,
            hostname: String?,
            protocols: List<Protocol>
    ) {
        if (!matchesSocket(sslSocket)) return

        Conscrypt.setUseSessionTickets(sslSocket, true)
        // Session tickets are enabled first, then the protocol list is encoded by ProtocolCodec
        // and passed to Conscrypt as an array.
        Conscrypt.setApplicationProtocols(sslSocket,
                ProtocolCodec.encode(protocols).toTypedArray())
    }

    override fun isSupported(): Boolean {
        return PlatformSupport.isAvailable()
    }

    companion object {
        val factory: AdapterFactory = object : AdapterFactory {
            override fun matchesSocket(sslSocket: SSLSocket): Boolean =
                PlatformSupport.isAvailable() &&
                        Conscrypt.isConscrypt(sslSocket)

            override fun create(sslSocket: SSLSocket): SocketAdapter =
                    ConscryptPlatform()
        }
    }
}
