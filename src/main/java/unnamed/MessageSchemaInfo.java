package unnamed;

/**
 * Bit 0 of flags selects PROTO2 over PROTO3, and bit 1 (value 2) alone decides isValid.
 */
public final class MessageSchemaInfo implements SyntaxSource {

  public final DefaultMessage defaultInstance;
  public final int flags;
  public final String info;
  public final Object[] objects;

  public MessageSchemaInfo(
      DefaultMessage defaultInstance, String info, Object[] objects) {
    this.defaultInstance = defaultInstance;
    this.info = info;
    this.objects = objects;

    int position = 0;
    // Read the flags field.
    // The first character is the attribute flags.
    char value = info.charAt(position++);
    // Chars from 0xD800 up each give 13 low bits and mean more follow; the first lower char ends
    // the run. 0xE005, 0x0002 gives 5 | 2 << 13 = 16389.
    if (value < 0xD800) {
      this.flags = value;
    } else {
      // Over 13 bits worth of flags. Read more char's for the flag data.
      int result = value & 0x1FFF;
      int shift = 13;
      while ((value = info.charAt(position++)) >= 0xD800) {
        result |= (value & 0x1FFF) << shift;
        shift += 13;
      }
      this.flags = result | (value << shift);
    }
  }

  @Override
  public boolean isValid() {
    return (flags & 2) == 2;
  }

  @Override
  public ProtoSyntax2 getSyntax() {
    return (flags & 1) == 1
        ? ProtoSyntax2.PROTO2
        : ProtoSyntax2.PROTO3;
  }

  @Override
  public DefaultMessage getParser() {
    return defaultInstance;
  }

  /** Returns the raw string encoding of the original message's structure. */
  public String getInfo() {
    return info;
  }

  public Object[] getObjects() {
    return objects;
  }
}
