/*
 * Callback for a finished request: URL, status code, error, body bytes and headers.
 */
package unnamed;

import java.util.Map;

public interface ResponseCallback {
    void onResponse(String url, int responseCode, Throwable error, byte[] body, Map headers);
}
