/*
 * Describes a response with body, header and footer accessors, a size, and a writeTo method that
 * can throw IOException.
 */
package unnamed;

import java.io.IOException;

public interface ResponseWriter extends ConfigSource2 {
    Header getBody();
    ResponseWriterOptions getFooter();
    ResponseWriterOptions getHeader();
    int getSize();
    void writeTo(Writer4 writer) throws IOException;

    interface ResponseWriterOptions extends ConfigSource2, Cloneable {
    }
}
