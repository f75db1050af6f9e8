/*
 * Writes values keyed by a FieldDescriptor2, with one method per value kind. Each method returns a
 * ValueWriter2 so calls can be chained, and any of them may throw IOException.
 */
package unnamed;

import java.io.IOException;

public interface ValueWriter2
{
    ValueWriter2 writeObject(final FieldDescriptor2 field, final Object value) throws IOException;
    
    ValueWriter2 writeBoolean(final FieldDescriptor2 field, final boolean value) throws IOException;
    
    ValueWriter2 writeInt(final FieldDescriptor2 field, final int value) throws IOException;
    
    ValueWriter2 writeDouble(final FieldDescriptor2 field, final double value) throws IOException;
    
    ValueWriter2 writeLong(final FieldDescriptor2 field, final long value) throws IOException;
}
