/*
 * Works on messages passed as plain Object, so one schema instance can create, fill from another
 * message or a byte range, compare, hash, measure, freeze and write messages of its type. The type
 * parameter appears in no method signature.
 */
package unnamed;

import java.io.IOException;

public interface MessageSchema2<T> {
    public void makeImmutable(Object message);

    public boolean isInitialized(Object message);

    public int getSerializedSize(Object message);

    public int getHashCode(Object message);

    public void mergeFrom(Object message, Object other);

    public boolean equalsMessage(Object message, Object other);

    public void mergeFromBytes(Object message, byte[] data, int position, int limit, ParamHolder holder) throws IOException;

    public Object newInstance();

    public void writeTo(Object message, FieldWriter writer) throws IOException;
}
