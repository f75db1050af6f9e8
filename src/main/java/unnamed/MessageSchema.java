/*
 * Declares per-message operations that take the message as a plain Object, so one schema instance
 * can serve every message of its type: creation, parsing from a byte range, merging, equality,
 * hashing, sizing and writing.
 */
package unnamed;

import java.io.IOException;

public interface MessageSchema<T> {

    void makeImmutable(Object message);

    boolean isInitialized(Object message);

    int getSerializedSize(Object message);

    int hashCode(Object message);

    void mergeFrom(Object message, Object other);

    boolean equals(Object message, Object other);

    void parseFrom(Object message, byte[] data, int position, int limit, TaskHolder2 extensionRegistryLite) throws IOException;

    Object newInstance();

    void writeTo(Object message, ProtoWriter writer) throws IOException;

}
