/*
 * Abstract adapter for protobuf-style unknown fields, held as messages of type T that are built
 * through builders of type B. Subclasses supply storage, merging, sizing and writing; this class
 * supplies the parsing loop. mergeFrom reads fields until the reader reports Integer.MAX_VALUE as
 * the next field number or parseField meets an end-group tag. parseField decodes each tag and
 * stores the value through the abstract add methods. For groups it recurses through mergeFrom with
 * a fresh builder.
 */
package unnamed;

import java.io.IOException;

public abstract class UnknownFieldSetSchema<T, B> {
  public abstract boolean hasNextField(FieldReader reader);

  public abstract B newBuilder();

  public abstract T toMessage(Object message);

  public abstract B toBuilder(Object message);

  public abstract T buildMessage(B builder);

  public abstract void setBuilder(Object message, B builder);

  public abstract void addVarint(B unknowns, int fieldNumber, long value);

  public abstract void addFixed32(B unknowns, int fieldNumber, int value);

  public abstract void addFixed64(B unknowns, int fieldNumber, long value);

  public abstract void addBytes(B unknowns, int number, ByteSequence b);

  public abstract void addGroupOrMessage(B unknowns, int number, T groupOrMessage);

  public abstract int sizeOfMessage(T unknowns);

  public abstract int sizeOf(T unknowns);

  public abstract void writeMessage(T unknowns, FieldWriter writer) throws IOException;

  public abstract void writeMessageFields(T unknowns, FieldWriter writer) throws IOException;

  public abstract void makeImmutable(Object messageBuilder);

  public final void mergeFrom(B unknownFields, FieldReader reader) throws IOException {
    // The loop body is empty and all work happens in the condition; stopping on an end-group tag
    // leaves that tag current for the caller to inspect.
    while (reader.nextFieldNumber() != Integer.MAX_VALUE && parseField(unknownFields, reader)) {}
  }

  public final boolean parseField(B unknownFields, FieldReader reader) throws IOException {
    final int tag = reader.getTag();
    final int fieldNumber = WireTags.fieldNumber(tag);
    // dispatch on the tag's wire type; 4 closes the current group
    switch (WireTags.wireType(tag)) {
      case 0:
        addVarint(unknownFields, fieldNumber, reader.readVarint64());
        return true;
      case 1:
        addFixed64(unknownFields, fieldNumber, reader.readFixed64());
        return true;
      case 2:
        addBytes(unknownFields, fieldNumber, reader.readBytes());
        return true;
      case 3:
        // A start-group parses its nested fields into a fresh builder. It then requires the tag
        // that stopped them to be this field's end-group tag, made from (fieldNumber, 4). Any
        // other tag throws invalidEndTag.
        final B subFields = newBuilder();
        final int endGroupTag = WireTags.makeTag(fieldNumber, 4);
        mergeFrom(subFields, reader);
        if (endGroupTag != reader.getTag()) {
          throw ParseErrors.invalidEndTag();
        }
        addGroupOrMessage(unknownFields, fieldNumber, buildMessage(subFields));
        return true;
      case 4:
        // Reads nothing more and returns false, which ends the enclosing mergeFrom.
        return false;
      case 5:
        addFixed32(unknownFields, fieldNumber, reader.readFixed32());
        return true;
      default:
        // Any wire type not handled above throws.
        throw ParseErrors.invalidWireType();
    }
  }

  public abstract T mergeMessages(T message1, T message2);

  public abstract void setMessage(Object container, T message);
}
