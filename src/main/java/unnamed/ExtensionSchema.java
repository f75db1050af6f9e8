/*
 * Abstract hooks for a message's extension fields: subclasses map entries to field numbers, expose
 * mutable or immutable extension sets, clear them, and write one entry through a ValueWriter.
 */
package unnamed;

import java.io.IOException;
import java.util.Map;

public abstract class ExtensionSchema<T extends MessageSchema.MessageLite<T>> {
  public abstract int getEntryNumber(Map.Entry<?, ?> entry);
  
  public abstract MessageSchema<T> getMutableExtensions(Object message);
  
  public abstract MessageSchema<T> getImmutableExtensions(Object message);
  
  public abstract boolean hasExtension(ResponseWriter message);
  
  public abstract void clearExtensions(Object message);
  
  public abstract void serializeExtension(ValueWriter writer, Map.Entry<?, ?> entry) throws IOException;
}
