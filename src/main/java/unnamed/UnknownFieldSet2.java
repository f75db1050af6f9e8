/*
 * Stores fields as parallel arrays of wire tags and values that grow on demand, and turns them
 * into bytes, text, sizes, hashes and equality checks. A tag's wire type decides how its value is
 * cast and encoded: types 0 and 1 as Long, 5 as Integer, 2 as ByteBlock, and 3 as a nested set
 * between group markers. A set stays mutable until makeImmutable, and storeField appends only
 * while it is mutable. getSerializedSize caches its result in memoizedSize.
 */
package unnamed;

import java.io.IOException;
import java.util.Arrays;

/**
 * Keeps fields as raw tag/value pairs and can compare, hash, size, print and write them.
 */
public final class UnknownFieldSet2 {

  /**
   * Built with zero-length arrays and mutable false, so storeField on it throws
   * UnsupportedOperationException in checkMutable, before ensureCapacity is reached.
   */
  public static final UnknownFieldSet2 EMPTY =
      new UnknownFieldSet2(/*count=*/ 0, new int[0], new Object[0], /*mutable=*/ false);

  /** Creates a new empty mutable set. */
  public static UnknownFieldSet2 newInstance() {
    return new UnknownFieldSet2();
  }

  private UnknownFieldSet2() {
    // A new set starts with room for 8 fields.
    this(0, new int[8], new Object[8], /*mutable=*/ true);
  }

  /**
   * Grows only when full. The step is 8 below 4 fields and half the count otherwise, so 8 grows to
   * 12 and 12 to 18. New slots hold 0 and null.
   */
  private void ensureCapacity() {
    if (count == tags.length) {
      int increment = count < 4 ? 8 : count >> 1;
      int size = count + increment;
      tags = Arrays.copyOf(tags, size);
      objects = Arrays.copyOf(objects, size);
    }
  }

  /**
   * Only the first count entries are compared, since both arrays may have spare capacity past
   * them.
   */
  private static boolean tagsEqual(final int[] tags1, final int[] tags2, final int count) {
    for (int i = 0; i < count; i++) {
      if (tags1[i] != tags2[i]) {
        return false;
      }
    }
    return true;
  }

  private static boolean valuesEqual(final Object[] values1, final Object[] values2,
      final int count) {
    for (int i = 0; i < count; i++) {
      // Calls equals on each stored value, so a null value throws NullPointerException. Nested
      // sets are compared by this class's equals.
      if (!values1[i].equals(values2[i])) {
        return false;
      }
    }
    return true;
  }

  /** Returns an {@code UnknownFieldSet2} of zero size. */
  public static UnknownFieldSet2 getEmpty() {
    return EMPTY;
  }

  private static int hashTags(final int[] tags, final int count) {
    // Uses the 17/31 scheme over the first count tags. For tags 8 and 16: 17*31+8 = 535, then
    // 535*31+16 = 16601.
    int hashCode = 17;
    for (int i = 0; i < count; i++) {
      hashCode = 31 * hashCode + tags[i];
    }
    return hashCode;
  }

  private static int hashValues(final Object[] values, final int count) {
    int hashCode = 17;
    for (int i = 0; i < count; i++) {
      // As in valuesEqual, a null value throws NullPointerException here.
      hashCode = 31 * hashCode + values[i].hashCode();
    }
    return hashCode;
  }

  /** Concatenates two sets into a new mutable set. */
  public static UnknownFieldSet2 merge(UnknownFieldSet2 set1, UnknownFieldSet2 set2) {
    // First merge tags and value
    final int count = set1.count + set2.count;
    // Arrays.copyOf sizes a new array to the combined length, keeping set1's entries first. set2's
    // entries are then copied in after set1's. Neither input set is changed, but the value objects
    // are shared between the inputs and the result.
    int[] tags = Arrays.copyOf(set1.tags, count);
    System.arraycopy(set2.tags, 0, tags, set1.count, set2.count);
    Object[] objects = Arrays.copyOf(set1.objects, count);
    System.arraycopy(set2.objects, 0, objects, set1.count, set2.count);

    // The result's arrays are exactly count long, so its first storeField grows them. Its
    // memoizedSize starts at -1.
    return new UnknownFieldSet2(count, tags, objects, /*mutable=*/ true);
  }

  private static void writeField(int tag, Object object, FieldWriter writer) throws IOException {
    int fieldNumber = WireFormat.getTagFieldNumber(tag);
    switch (WireFormat.getTagWireType(tag)) {
      case 0:
        ((CodedFieldWriter) writer).writeUInt64(fieldNumber, (Long) object);
        break;
      case 1:
        ((CodedFieldWriter) writer).writeFixed64(fieldNumber, (Long) object);
        break;
      case 2:
        ((CodedFieldWriter) writer).writeBytes(fieldNumber, (ByteBlock) object);
        break;
      case 3: {
        CodedFieldWriter groupWriter = (CodedFieldWriter) writer;
        // Group markers are written in the writer's field order
        if (groupWriter.getFieldOrder() == FieldWriter.FieldOrder.ASCENDING) {
          groupWriter.writeStartGroup(fieldNumber);
          ((UnknownFieldSet2) object).writeTo(groupWriter);
          groupWriter.writeEndGroup(fieldNumber);
        } else {
          groupWriter.writeEndGroup(fieldNumber);
          ((UnknownFieldSet2) object).writeTo(groupWriter);
          groupWriter.writeStartGroup(fieldNumber);
        }
        break;
      }
      case 5:
        ((CodedFieldWriter) writer).writeFixed32(fieldNumber, (Integer) object);
        break;
      default:
        // Any other wire type, including 4, throws RuntimeException. Fields written before it stay
        // in the writer.
        throw new RuntimeException(ProtocolErrors.invalidWireType());
    }
  }

  public void checkMutable() {
    // Throws for EMPTY and for any set after makeImmutable.
    if (!isMutable) {
      throw new UnsupportedOperationException();
    }
  }

  /** Writes each field as a message set item, in the writer's field order. */
  public void writeAsMessageSetTo(final FieldWriter output) throws IOException {
    CodedFieldWriter writer = (CodedFieldWriter) output;
    // Only the field number of each tag is used here; the wire type is ignored, and each value is
    // passed as stored.
    if (writer.getFieldOrder() == FieldWriter.FieldOrder.DESCENDING) {
      for (int i = count - 1; i >= 0; --i) {
        writer.writeMessageSetItem(
            WireFormat.getTagFieldNumber(tags[i]),
            objects[i]);
      }
    } else {
      for (int i = 0; i < count; ++i) {
        writer.writeMessageSetItem(
            WireFormat.getTagFieldNumber(tags[i]),
            objects[i]);
      }
    }
  }

  /** Returns the number of bytes needed to encode this set; cached after the first call. */
  public int getSerializedSize() {
    int result = memoizedSize;
    // -1 means not yet computed.
    if (result != -1) {
      return result;
    }

    // Sums each field's encoded size by wire type, with the same casts writeField uses. A value of
    // the wrong class throws ClassCastException here.
    result = 0;
    for (int i = 0; i < count; i++) {
      int tag = tags[i];
      int fieldNumber = WireFormat.getTagFieldNumber(tag);
      switch (WireFormat.getTagWireType(tag)) {
        case 0:
          result += CodedOutput.computeUInt64Size(fieldNumber, (Long) objects[i]);
          break;
        case 5:
          result +=
              CodedOutput.computeFixed32Size(fieldNumber, (Integer) objects[i]);
          break;
        case 1:
          result +=
              CodedOutput.computeFixed64Size(fieldNumber, (Long) objects[i]);
          break;
        case 2:
          result += CodedOutput.computeBytesSize(
              fieldNumber, (ByteBlock) objects[i]);
          break;
        case 3:
          // A group costs two tags, for its start and end markers, plus the nested set's size,
          // which that nested set caches for itself.
          result += CodedOutput.computeTagSize(fieldNumber) * 2 + ((UnknownFieldSet2) objects[i]).getSerializedSize();
          break;
        default:
          // An unknown wire type throws IllegalStateException here, where writeField throws
          // RuntimeException.
          throw new IllegalStateException(ProtocolErrors.invalidWireType());
      }
    }

    memoizedSize = result;
    return result;
  }

  /** Returns the size of this set in message set format; cached after the first call. */
  public int getSerializedSizeAsMessageSetItem() {
    int size = memoizedSize;
    if (size != -1) {
      return size;
    }

    size = 0;
    for (int i = 0; i < count; i++) {
      // Each tag's field number serves as the message set type id, and every value is cast to
      // ByteBlock, so all fields must hold bytes.
      int typeId = WireFormat.getTagFieldNumber(tags[i]);
      size += CodedOutput.computeMessageSetItemSize(typeId,
            (ByteBlock) objects[i]);
    }
    memoizedSize = size;
    return size;
  }

  /**
   * Starts at -1 in every instance, including EMPTY and merged sets, because field initializers
   * run in each constructor.
   */
  public int memoizedSize = -1;

  /** Writes every field, in the writer's field order. */
  public void writeTo(FieldWriter output) throws IOException {
    // An empty set writes nothing, so an empty group is written as just its two markers.
    if (count == 0) {
      return;
    }
    CodedFieldWriter writer = (CodedFieldWriter) output;
    if (writer.getFieldOrder() == FieldWriter.FieldOrder.ASCENDING) {
      for (int i = 0; i < count; i++) {
        writeField(tags[i], objects[i], writer);
      }
    } else {
      // Any order other than ASCENDING walks backwards from the last stored field.
      for (int i = count - 1; i >= 0; i--) {
        writeField(tags[i], objects[i], writer);
      }
    }
  }

  /**
   * Each field is labelled with its field number as text, and the indent is passed through
   * unchanged. Fields print in insertion order, whatever the writer order.
   */
  public final void printWithIndent(StringBuilder buf, int indent) {
    for (int i = 0; i < count; i++) {
      int tag = tags[i];
      TextFormatPrinter.printField(
          buf, indent, String.valueOf(WireFormat.getTagFieldNumber(tag)), objects[i]);
    }
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    if (!(obj instanceof UnknownFieldSet2)) {
      return false;
    }
    UnknownFieldSet2 other = (UnknownFieldSet2) obj;

    // count is compared first, so the loops see only the used slots. Spare capacity, mutability
    // and memoizedSize do not affect equality.
    return count == other.count
        && tagsEqual(tags, other.tags, count)
        && valuesEqual(objects, other.objects, count);
  }

  @Override
  public int hashCode() {
    // Mixes count, the tag hash and the value hash with the same 17/31 scheme, so equal sets get
    // equal hashes.
    int hashCode = 17;
    hashCode = 31 * hashCode + count;
    hashCode = 31 * hashCode + hashTags(tags, count);
    hashCode = 31 * hashCode + hashValues(objects, count);
    return hashCode;
  }

  public void makeImmutable() {
    // One-way: nothing in this class sets isMutable back to true, so every later storeField
    // throws.
    isMutable = false;
  }

  /**
   * Appends at index count after the mutability and capacity checks. Fields keep insertion order,
   * and duplicate tags stay as separate entries.
   */
  public void storeField(int tag, Object value) {
    checkMutable();
    ensureCapacity();
    tags[count] = tag;
    objects[count] = value;
    count++;
  }

  /**
   * Number of used slots. tags and objects may be longer, and every method here ignores entries
   * past count.
   */
  public int count;
  public int[] tags;
  public Object[] objects;
  public boolean isMutable;

  /**
   * Keeps the given arrays without copying them. merge and the no-argument constructor pass in new
   * arrays that only this instance then holds.
   */
  private UnknownFieldSet2(int count, int[] tags, Object[] objects, boolean isMutable) {
    this.count = count;
    this.tags = tags;
    this.objects = objects;
    this.isMutable = isMutable;
  }
}
