package unnamed;

/**
 * Field value types, each declared with its default value.
 */
public enum FieldType3 {
    INT(0),
    LONG(0L),
    FLOAT(0F),
    DOUBLE(0D),
    BOOLEAN(false),
    STRING(""),
    BYTE_STRING(ByteString.EMPTY),

    ENUM(null),

    MESSAGE(null);

    /**
     * The default value is accepted but not stored. ENUM and MESSAGE pass null.
     */
    FieldType3(Object defaultDefault) {
    }
}
