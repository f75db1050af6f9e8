package unnamed;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

/**
 * The OkHttp client that Glide loads URLs through, and the progress listeners of the loads, by URL.
 */
public final class GlideProgressManager {
    private static final Map<String, OnProgressListener> LISTENERS = new HashMap<>();
    private static OkHttpClient okHttpClient;

    private GlideProgressManager() {
    }

    public static synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder().build();
        }
        return okHttpClient;
    }

    public static synchronized OnProgressListener getProgressListener(String url) {
        return LISTENERS.get(url);
    }

    public static synchronized void removeProgressListener(String url) {
        LISTENERS.remove(url);
    }
}
