/*
 * Declares the operations a message schema must provide on untyped message objects: creating and
 * merging instances, sizing, hashing, writing to a ProtoWriter, making a message immutable, and
 * setting a long field by field number. Only writeTo declares IOException.
 */
package unnamed;

import java.io.IOException;

public abstract class MessageSchema3 {
  public abstract Object mergeFrom(Object message, Object extensions);
  public abstract Object newInstance(Object message);
  public abstract Object getDefaultInstance(Object message);
  public abstract int sizeOf(Object message);
  public abstract int hashCodeOf(Object message);
  public abstract void writeTo(Object message, ProtoWriter writer) throws IOException;
  public abstract void mergeInto(Object fromMessage, Object toMessage);
  public abstract void makeImmutable(Object message);

  public abstract void putLong(Object message, int pbFieldNum, long newValue);

}
