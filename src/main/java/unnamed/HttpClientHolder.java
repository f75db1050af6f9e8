package unnamed;

import com.torlarex.wpty.WastorApplication;

import okhttp3.OkHttpClient;

/**
 * The shared HTTP client and the app's user agent, sent by downloads and set on the app's web
 * pages.
 */
public final class HttpClientHolder {

    private static OkHttpClient client;

    private HttpClientHolder() {
    }

    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    /** "<package>/<version> " followed by the system's own agent. */
    public static String getUserAgent() {
        String system = System.getProperty("http.agent");
        return WastorApplication.getContext().getPackageName() + "/"
                + CrashReporter.getVersionName(WastorApplication.getContext())
                + (system == null ? "" : " " + system);
    }
}
