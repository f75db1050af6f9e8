/*
 * Answers network questions from ConnectivityManager and from the JVM's proxy properties. The
 * forms without a context use the application context. Most public methods are aliases that
 * forward to one of four implementations: isNetworkAvailable, getCurrentNetwork, isVpnActive and
 * isProxyActive. A change to one of these therefore changes all of its aliases.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.torlarex.wpty.WastorApplication;

/**
 * Network state: connectivity, the active network's type, and whether a VPN or an HTTP proxy is in use.
 */
public final class NetworkUtil {

    private NetworkUtil() {
    }

    private static ConnectivityManager manager(Context context) {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = manager(context);
        // A missing ConnectivityManager is treated as no network.
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable() {
        return isNetworkAvailable(WastorApplication.getAppContext());
    }

    public static boolean isConnected() {
        return isNetworkAvailable();
    }

    public static boolean isAvailable() {
        return isNetworkAvailable();
    }

    /** The active network, or null when there is none. */
    public static NetworkState getCurrentNetwork() {
        ConnectivityManager cm = manager(WastorApplication.getAppContext());
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Null means only that there is no active network. A network that exists but is still
        // connecting returns a state whose connected field is false.
        if (info == null) {
            return null;
        }
        NetworkState result = new NetworkState();
        result.connected = info.isConnected();
        result.typeName = info.getTypeName();
        // A Wi-Fi network gets lowercase "wifi", and any other type keeps the platform's type
        // name, such as "MOBILE". Callers that compare netType therefore see two casings.
        result.netType = info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : info.getTypeName();
        return result;
    }

    public static NetworkState getNetworkInfo() {
        return getCurrentNetwork();
    }

    public static NetworkState getNetworkState() {
        return getCurrentNetwork();
    }

    public static NetworkState getState() {
        return getCurrentNetwork();
    }

    public static NetworkState getNetInfo() {
        return getCurrentNetwork();
    }

    public static boolean isVpnActive(Context context) {
        ConnectivityManager cm = manager(context);
        if (cm == null) {
            return false;
        }
        Network network = cm.getActiveNetwork();
        // Only the capabilities of the active network are checked, so a VPN counts only when it is
        // the active network's own transport.
        NetworkCapabilities caps = network == null ? null : cm.getNetworkCapabilities(network);
        return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
    }

    public static boolean isVpnUsed(Context context) {
        return isVpnActive(context);
    }

    public static boolean isVpnProxy(Context context) {
        return isVpnActive(context);
    }

    public static boolean isVpnEnabled(Context context) {
        return isVpnActive(context);
    }

    public static boolean isProxyActive(Context context) {
        String host = System.getProperty("http.proxyHost");
        String port = System.getProperty("http.proxyPort");
        // The check uses the JVM's http.proxyHost and http.proxyPort system properties. Both must
        // be non-empty and the port must not be "-1". For example, a host with port "8080" counts
        // as a proxy, while the same host with port "-1" does not.
        return !TextUtils.isEmpty(host) && !TextUtils.isEmpty(port) && !"-1".equals(port);
    }

    public static boolean isProxyUsed(Context context) {
        return isProxyActive(context);
    }

    public static boolean isWifiProxy(Context context) {
        return isProxyActive(context);
    }

    public static boolean isProxyEnabled(Context context) {
        return isProxyActive(context);
    }
}
