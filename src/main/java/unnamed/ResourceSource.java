/*
 * Supplies a key, an InputStream to read and a NetworkModels.Response.Builder.
 */
package unnamed;

import java.io.InputStream;

public interface ResourceSource {
    String getKey();

    InputStream openStream();

    NetworkModels.Response.Builder getRequestInfo();
}
