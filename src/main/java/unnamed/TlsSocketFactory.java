/*
 * SSL socket factory built around the protocol list in TLS_PROTOCOLS. enableTls applies that list
 * to SSLSocket instances and returns the socket it was given, and applyTlsDefaults returns its
 * ConnectionConfig.Builder unchanged. Each method rewrites MillerParty.millerSign on entry.
 */
package unnamed;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class TlsSocketFactory extends SSLSocketFactory {
    /**
     * Holds the single protocol name that enableTls enables; the array is public and its elements
     * can be replaced, which would change what every later call enables.
     */
    public static final String[] TLS_PROTOCOLS = {"TLSv1.2"};

    /**
     * Non-SSL sockets pass through untouched. For an SSLSocket, setEnabledProtocols replaces the
     * enabled set, so any protocol not listed, such as an older TLS version, is disabled on that
     * socket. The same socket is returned so calls can be chained.
     */
    private Socket enableTls(Socket socket) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        if (socket instanceof SSLSocket) {
            ((SSLSocket) socket).setEnabledProtocols(TLS_PROTOCOLS);
        }
        return socket;
    }

    @O20OptimizationData
    public void reset() {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
    }

    @O20OptimizationData
    public int computeLevel(float orderWord, float ratio) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return 1;
    }

    @O20OptimizationData
    public float toRatio(long duration) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return 1;
    }

    /**
     * Returns the builder it received, with no setting changed.
     */
    public static ConnectionConfig.Builder applyTlsDefaults(ConnectionConfig.Builder builder) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return builder;
    }

    @O20OptimizationData
    public transient long timestamp;

    @O20OptimizationData
    public transient char marker;

    @O20OptimizationData
    public transient float scale;

    @Override
    public String[] getDefaultCipherSuites() {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        throw null;
    }

    @Override
    public String[] getSupportedCipherSuites() {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        throw null;
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        throw null;
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        throw null;
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        throw null;
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        throw null;
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        throw null;
    }
}
