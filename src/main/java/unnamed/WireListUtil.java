/*
 * Sizes and writes repeated scalar fields for a binary message format, and merges unknown-field
 * and extension data between messages. Each write method skips a null or empty list and otherwise
 * hands the field number, list and packed flag to the writer, which must be a CodedFieldWriter.
 * The size methods either sum per-element varint lengths from CodedWriter or multiply by a fixed
 * width, and they return 0 for an empty list. Tags are built as the field number shifted left
 * three bits. Unknown-field storage comes from one static schema created during class
 * initialization.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/**
 * Helper methods for writing and sizing repeated fields.
 */
public final class WireListUtil {

    /**
     * The single schema object that getDefaultUnknownFields returns to every caller. It is
     * assigned once during class initialization and never replaced.
     */
    public static final LazyFieldHelper defaultUnknownFields;
    @O20OptimizationData
    public transient float ratio;
    @O20OptimizationData
    public transient char symbol;
    @O20OptimizationData
    public transient long stamp;

    static {
        // Touching the shared holder forces its initialization first.
        SchemaHolder holder = SchemaHolder.instance;
        defaultUnknownFields = new LazyFieldHelper();
    }

    /**
     * Writes a {@code int32} field value for list with tags to the stream.
     */
    public static void writeInt32List(
            int fieldNumber, List<Integer> value, FieldWriter writer, boolean packed)
            throws IOException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // A null or empty list produces no output at all, not even a tag. Any writer that is not a
        // CodedFieldWriter fails the cast with ClassCastException.
        if (value != null && !value.isEmpty()) {
            ((CodedFieldWriter) writer).writeInt32List(fieldNumber, value, packed);
        }
    }

    /**
     * Writes a {@code uint32} field value for list with tags to the stream.
     */
    public static void writeUInt32List(
            int fieldNumber, List<Integer> value, FieldWriter writer, boolean packed)
            throws IOException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Uses the same guard as writeInt32List. How unsigned values and the packed flag are
        // encoded is decided by CodedFieldWriter.writeUInt32List.
        if (value != null && !value.isEmpty()) {
            ((CodedFieldWriter) writer).writeUInt32List(fieldNumber, value, packed);
        }
    }

    /**
     * Writes a {@code sint32} field value for list with tags to the stream.
     */
    public static void writeSInt32List(
            int fieldNumber, List<Integer> value, FieldWriter writer, boolean packed)
            throws IOException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Signed values are passed through unchanged, and any transform of them is left to
        // writeSInt32List.
        if (value != null && !value.isEmpty()) {
            ((CodedFieldWriter) writer).writeSInt32List(fieldNumber, value, packed);
        }
    }

    /**
     * Writes a {@code fixed32} field value for list with tags to the stream.
     */
    public static void writeFixed32List(
            int fieldNumber, List<Integer> value, FieldWriter writer, boolean packed)
            throws IOException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (value != null && !value.isEmpty()) {
            ((CodedFieldWriter) writer).writeFixed32List(fieldNumber, value, packed);
        }
    }

    /**
     * Writes a {@code sfixed32} field value for list with tags to the stream.
     */
    public static void writeSFixed32List(
            int fieldNumber, List<Integer> value, FieldWriter writer, boolean packed)
            throws IOException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (value != null && !value.isEmpty()) {
            ((CodedFieldWriter) writer).writeSFixed32List(fieldNumber, value, packed);
        }
    }

    /**
     * Writes a {@code int64} field value for list with tags to the stream.
     */
    public static void writeInt64List(
            int fieldNumber, List<Long> value, FieldWriter writer, boolean packed)
            throws IOException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The 64-bit variants keep the same contract as the 32-bit ones but take a List of Long.
        if (value != null && !value.isEmpty()) {
            ((CodedFieldWriter) writer).writeInt64List(fieldNumber, value, packed);
        }
    }

    /**
     * Writes a {@code uint64} field value for list with tags to the stream.
     */
    public static void writeUInt64List(
            int fieldNumber, List<Long> value, FieldWriter writer, boolean packed)
            throws IOException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (value != null && !value.isEmpty()) {
            ((CodedFieldWriter) writer).writeUInt64List(fieldNumber, value, packed);
        }
    }

    /**
     * Writes a {@code sint64} field value for list with tags to the stream.
     */
    public static void writeSInt64List(
            int fieldNumber, List<Long> value, FieldWriter writer, boolean packed)
            throws IOException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (value != null && !value.isEmpty()) {
            ((CodedFieldWriter) writer).writeSInt64List(fieldNumber, value, packed);
        }
    }

    /**
     * Writes a {@code fixed64} field value for list with tags to the stream.
     */
    public static void writeFixed64List(
            int fieldNumber, List<Long> value, FieldWriter writer, boolean packed)
            throws IOException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (value != null && !value.isEmpty()) {
            ((CodedFieldWriter) writer).writeFixed64List(fieldNumber, value, packed);
        }
    }

    /**
     * Writes a {@code sfixed64} field value for list with tags to the stream.
     */
    public static void writeSFixed64List(
            int fieldNumber, List<Long> value, FieldWriter writer, boolean packed)
            throws IOException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (value != null && !value.isEmpty()) {
            ((CodedFieldWriter) writer).writeSFixed64List(fieldNumber, value, packed);
        }
    }

    /**
     * Writes a {@code float} field value for list with tags to the stream.
     */
    public static void writeFloatList(
            int fieldNumber, List<Float> value, FieldWriter writer, boolean packed)
            throws IOException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Floats, doubles and booleans follow the same skip-if-null-or-empty rule before
        // delegating to the writer.
        if (value != null && !value.isEmpty()) {
            ((CodedFieldWriter) writer).writeFloatList(fieldNumber, value, packed);
        }
    }

    /**
     * Writes a {@code double} field value for list with tags to the stream.
     */
    public static void writeDoubleList(
            int fieldNumber, List<Double> value, FieldWriter writer, boolean packed)
            throws IOException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (value != null && !value.isEmpty()) {
            ((CodedFieldWriter) writer).writeDoubleList(fieldNumber, value, packed);
        }
    }

    /**
     * Writes a {@code bool} field value for list with tags to the stream.
     */
    public static void writeBoolList(
            int fieldNumber, List<Boolean> value, FieldWriter writer, boolean packed)
            throws IOException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (value != null && !value.isEmpty()) {
            ((CodedFieldWriter) writer).writeBoolList(fieldNumber, value, packed);
        }
    }

    /**
     * Writes an int {@code enum} field value for list with tags to the stream.
     */
    public static void writeEnumList(
            int fieldNumber, List<Integer> value, FieldWriter writer, boolean packed)
            throws IOException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Enum values arrive as their int numbers, not as enum objects, and are passed on as they
        // are.
        if (value != null && !value.isEmpty()) {
            ((CodedFieldWriter) writer).writeEnumList(fieldNumber, value, packed);
        }
    }

    /** Null-safe equality check. */
    public static boolean safeEquals(Object first, Object second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Traced cases: the same reference, including both null, gives true, and a null first with
        // a non-null second gives false. Otherwise first.equals(second) decides, so an asymmetric
        // equals can answer differently when the arguments are swapped.
        boolean equal = true;
        if (first != second) {
            if (first != null) {
                if (!first.equals(second)) {
                    return false;
                }
            } else {
                equal = false;
            }
        }
        return equal;
    }

    /** Computes the size of a {@code int32} field, with tags, for list. */
    public static int computeInt32ListSize(List<Integer> list) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // A null list throws NullPointerException here. An empty list returns 0 before any sizing
        // starts.
        int size = list.size();
        if (size == 0) {
            return 0;
        }

        int dataSize = 0;
        // Primitive int lists are read through getInt, and other lists through get with unboxing.
        // A null element in a plain list throws NullPointerException on unboxing.
        if (list instanceof IntArrayList4) {
            IntArrayList4 primitiveList = (IntArrayList4) list;
            for (int i = 0; i < size; i++) {
                int value = primitiveList.getInt(i);
                dataSize += CodedWriter.computeInt32SizeNoTag(value);
            }
        } else {
            for (int i = 0; i < size; i++) {
                int value = list.get(i);
                dataSize += CodedWriter.computeInt32SizeNoTag(value);
            }
        }

        // The total covers only the element payloads, with no tag or length prefix added. The
        // values 1 and 2, for example, give the sum of their two varint sizes.
        return dataSize;
    }

    /**
     * Computes the size of a {@code uint32} field, with tags, for list.
     */
    public static int computeUInt32ListSize(List<Integer> list) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        int size = list.size();
        if (size == 0) {
            return 0;
        }

        int dataSize = 0;
        if (list instanceof IntArrayList4) {
            IntArrayList4 uints = (IntArrayList4) list;
            for (int i = 0; i < size; i++) {
                int value = uints.getInt(i);
                dataSize += CodedWriter.computeUInt32SizeNoTag(value);
            }
        } else {
            for (int i = 0; i < size; i++) {
                int value = list.get(i);
                dataSize += CodedWriter.computeUInt32SizeNoTag(value);
            }
        }

        return dataSize;
    }

    public static int computeSInt32ListSize(List<Integer> list) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        int size = list.size();
        if (size == 0) {
            return 0;
        }

        int dataSize = 0;
        if (list instanceof IntArrayList4) {
            IntArrayList4 uints = (IntArrayList4) list;
            for (int i = 0; i < size; i++) {
                int value = uints.getInt(i);
                // ZigZag-encode before sizing.
                dataSize += CodedWriter.computeUInt32SizeNoTag(value >> 31 ^ value + value);
            }
        } else {
            for (int i = 0; i < size; i++) {
                int value = list.get(i);
                // Worked ZigZag values: 0 maps to 0, -1 to 1, 1 to 2 and -2 to 3. This holds
                // because value >> 31 is all ones for negatives and zero otherwise, and value +
                // value doubles the value.
                dataSize += CodedWriter.computeUInt32SizeNoTag(value >> 31 ^ value + value);
            }
        }

        return dataSize;
    }

    /**
     * Computes the size of a {@code fixed32} field, with tags, for list.
     */
    public static int computeFixed32ListSize(int fieldNumber, List<Integer> list, boolean packed) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        int size = list.size();
        if (size == 0) {
            return 0;
        }
        // Every element gets its own tag plus four fixed bytes. With field 1 the tag is 8, so if
        // it encodes in one byte, three elements give 3 × (1 + 4) = 15.
        return size * (CodedWriter.computeUInt32SizeNoTag(fieldNumber << 3) + 4);
    }

    public static int computeFixed32ListSizeNoTag(List<Integer> list) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // No empty-list shortcut is needed because the product is already 0. Five values give 20
        // bytes.
        return list.size() * 4;
    }

    public static int computeFixed64ListSize(int fieldNumber, List<Long> list, boolean packed) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        int size = list.size();
        if (size == 0) {
            return 0;
        }
        // Uses the same per-element tag-plus-width rule as the fixed32 case but with eight payload
        // bytes. Two values whose tag takes one byte give 2 × 9 = 18.
        return size * (CodedWriter.computeUInt32SizeNoTag(fieldNumber << 3) + 8);
    }

    public static int computeFixed64ListSizeNoTag(List<Long> list) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Eight bytes per element with no tag or length, so three values give 24.
        return list.size() * 8;
    }

    public static int computeInt64ListSize(List<Long> list) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        int size = list.size();
        if (size == 0) {
            return 0;
        }

        int dataSize = 0;
        if (list instanceof LongList) {
            LongList primitiveList = (LongList) list;
            for (int i = 0; i < size; i++) {
                long value = primitiveList.getLong(i);
                // int64 elements are sized with the unsigned 64-bit varint length, the same call
                // computeUInt64ListSize makes, so both methods return equal totals for the same
                // list.
                dataSize += CodedWriter.computeUInt64SizeNoTag(value);
            }
        } else {
            for (int i = 0; i < size; i++) {
                long value = list.get(i);
                dataSize += CodedWriter.computeUInt64SizeNoTag(value);
            }
        }

        return dataSize;
    }

    public static int computeUInt64ListSize(List<Long> list) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        int size = list.size();
        if (size == 0) {
            return 0;
        }

        int dataSize = 0;
        if (list instanceof LongList) {
            LongList uint64s = (LongList) list;
            for (int i = 0; i < size; i++) {
                long value = uint64s.getLong(i);
                dataSize += CodedWriter.computeUInt64SizeNoTag(value);
            }
        } else {
            for (int i = 0; i < size; i++) {
                long value = list.get(i);
                dataSize += CodedWriter.computeUInt64SizeNoTag(value);
            }
        }

        return dataSize;
    }

    public static int computeSInt64ListSize(List<Long> list) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        int size = list.size();
        if (size == 0) {
            return 0;
        }

        int dataSize = 0;
        if (list instanceof LongList) {
            LongList primitiveList = (LongList) list;
            for (int i = 0; i < size; i++) {
                long value = primitiveList.getLong(i);
                // ZigZag-encode before sizing.
                dataSize += CodedWriter.computeUInt64SizeNoTag(value >> 63 ^ value + value);
            }
        } else {
            for (int i = 0; i < size; i++) {
                long value = list.get(i);
                // Worked 64-bit ZigZag: -1 maps to 1 and 3 maps to 6, because value >> 63 is
                // either 0 or all ones and value + value doubles the value.
                dataSize += CodedWriter.computeUInt64SizeNoTag(value >> 63 ^ value + value);
            }
        }

        return dataSize;
    }

    public static int computeEnumListSize(List<Integer> list) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        int size = list.size();
        if (size == 0) {
            return 0;
        }

        int dataSize = 0;
        if (list instanceof IntArrayList4) {
            IntArrayList4 primitiveList = (IntArrayList4) list;
            for (int i = 0; i < size; i++) {
                int value = primitiveList.getInt(i);
                // Enum numbers are sized as unsigned 32-bit varints, the same per-element call
                // computeUInt32ListSize makes.
                dataSize += CodedWriter.computeUInt32SizeNoTag(value);
            }
        } else {
            for (int i = 0; i < size; i++) {
                int value = list.get(i);
                dataSize += CodedWriter.computeUInt32SizeNoTag(value);
            }
        }

        return dataSize;
    }

    public static int computeLazyFieldSize(int fieldNumber, Object value, MessageSchema2 schema) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The tag keeps its low three bits zero, so field 3 gives 24. Its varint length is added
        // to the body size in both branches.
        int tag = fieldNumber << 3;
        // A LazyField contributes its stored size through SizeHelper.computeSize, which receives
        // the length twice. Any other value must be a MessageLite, or the cast throws
        // ClassCastException.
        if (value instanceof LazyField) {
            LazyField lazyField = (LazyField) value;
            int tagSize = CodedWriter.computeUInt32SizeNoTag(tag);
            int length = lazyField.getSize();
            return SizeHelper.computeSize(length, length, tagSize);
        }
        MessageLite message = (MessageLite) value;
        int tagSize = CodedWriter.computeUInt32SizeNoTag(tag);
        // The message body is sized with the given schema, and the tag length is added on top.
        return CodedWriter.computeMessageSizeNoTag(message, schema) + tagSize;
    }

    public static UnknownFieldSchemaBase getDefaultUnknownFields() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return defaultUnknownFields;
    }

    public static Object storeVarintField(
            Object object,
            int fieldNumber,
            int value,
            Object defaultFields,
            UnknownFieldSchemaBase schema) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The unknown-field store is created from the schema on the first stored value. Returning
        // it lets the caller keep the new instance for later calls.
        if (defaultFields == null) {
            defaultFields = schema.newInstance(object);
        }
        // Widening keeps the sign, so -1 is stored as -1L. The key is the field number shifted
        // left three bits.
        long longValue = value;
        ((UnknownFieldStore) defaultFields).storeField(fieldNumber << 3, longValue);
        return defaultFields;
    }

    public static void mergeExtensionsNoOp(
            ExtensionSchema extensionSchema, Object message, Object other) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Only the other message's extension map is inspected, and an empty map returns without
        // touching message.
        if (!((ExtendableMessage) other).extensions.fields.isEmpty()) {
            ExtendableMessage extendable = (ExtendableMessage) message;
            // Merging a message that carries extensions always fails here.
            throw null;
        }
    }

    public static void mergeUnknownFields(
            UnknownFieldSchemaBase schema, Object source, Object other) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        LiteMessage message = (LiteMessage) source;
        UnknownFieldStore myUnknownFields = message.unknownFields;
        UnknownFieldStore otherUnknownFields = ((LiteMessage) other).unknownFields;
        // When other holds only the default store there is nothing to merge, and the current store
        // is kept.
        if (!UnknownFieldStore.getDefaultInstance().equals(otherUnknownFields)) {
            // The default instance is never passed to mergeFrom. If this message still holds it,
            // UnknownFieldStore.merge builds the result; otherwise the existing store is merged
            // into in place.
            if (UnknownFieldStore.getDefaultInstance().equals(myUnknownFields)) {
                myUnknownFields = UnknownFieldStore.merge(myUnknownFields, otherUnknownFields);
            } else {
                myUnknownFields.mergeFrom(otherUnknownFields);
            }
        }
        // The store is assigned back unconditionally, so a store produced by merge replaces the
        // default one.
        message.unknownFields = myUnknownFields;
    }

    @O20OptimizationData
    public float scaleFloat(float ratio) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public float compareChars(char left, char right) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public int getIntWeight() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }
}
