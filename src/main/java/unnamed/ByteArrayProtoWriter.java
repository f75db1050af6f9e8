/*
 * Serializes protocol-buffer wire data into a caller-supplied byte array, filling it from index 0
 * up to the exclusive limit set at construction. Each tagged writeX method builds a tag as
 * (fieldNumber << 3) | wireType, emits it through writeRawVarint32, then hands the payload to a
 * NoTag or raw helper. Every helper ends by moving the shared position field, which is the only
 * mutable state besides the array contents. Array bounds failures are rethrown as
 * OutOfSpaceException2. Each method also rewrites the static MillerParty.millerSign, which has no
 * effect on the bytes written.
 */
package unnamed;

import java.io.IOException;
import java.util.Locale;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ByteArrayProtoWriter extends CodedWriter {
    @O20OptimizationData
    public transient int sizeHintCount;
    @O20OptimizationData
    public transient float sizeHintScale;
    /**
     * Stored by reference, so bytes land directly in the caller's array.
     */
    public final byte[] buffer;
    /**
     * Exclusive end of the writable region, equal to the constructor's length; spaceLeft and the
     * fast varint64 path measure against it.
     */
    public final int limit;
    /**
     * Index of the next byte to write; each successful write leaves it just past the bytes it
     * stored.
     */
    public int position;

    // The offset argument is not used; writing always starts at index 0.
    public ByteArrayProtoWriter(byte[] buffer, int offset, int length) {
        super(null);
        int bufferLength = buffer.length;
        // OR-ing the two values is negative if either is, so this rejects length < 0 and length >
        // buffer.length. With buffer.length 10 and length 12, -2 | 12 is negative and construction
        // fails; with length 10, 0 | 10 passes.
        if ((bufferLength - length | length) < 0) {
            throw new IllegalArgumentException(String.format(Locale.US, "Array range is invalid. Buffer.length=%d, offset=%d, length=%d", Integer.valueOf(bufferLength), 0, Integer.valueOf(length)));
        }
        this.buffer = buffer;
        this.position = 0;
        this.limit = length;
    }

    @Override
    public final int spaceLeft() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // A writer that has exactly filled its region returns 0.
        return this.limit - this.position;
    }

    @Override
    public final void writeRawByte(byte value) throws IOException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        int position = this.position;
        try {
            byte[] target = this.buffer;
            // The array itself enforces bounds; on failure position is left unchanged and the
            // exception reports the index one past the failed slot.
            target[position] = value;
        } catch (IndexOutOfBoundsException e) {
            throw new OutOfSpaceException2(position + 1, this.limit, 1, e);
        }
        this.position = position + 1;
    }

    @Override
    public final void writeTag(int fieldNumber, int wireType) throws IOException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // For field 3 with wire type 2 the tag is (3 << 3) | 2 = 26, which fits in one varint
        // byte; field numbers of 16 and above push the tag to 128 or more and need two bytes.
        writeRawVarint32((fieldNumber << 3) | wireType);
    }

    @Override
    public final void writeInt32(int fieldNumber, int value) throws IOException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // No wire type is OR-ed in, so the tag carries wire type 0 (varint); field 1 yields tag
        // byte 8.
        writeRawVarint32(fieldNumber << 3);
        writeInt32NoTag(value);
    }

    @Override
    public final void writeFixed32(int fieldNumber, int value) throws IOException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Wire type 5 marks a fixed 4-byte value, written least significant byte first.
        writeRawVarint32((fieldNumber << 3) | 5);
        writeRawLittleEndian32(value);
    }

    @Override
    public final void writeUInt64(int fieldNumber, long value) throws IOException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Wire type 0, then all 64 bits as an unsigned varint of 1 to 10 bytes.
        writeRawVarint32(fieldNumber << 3);
        writeRawVarint64(value);
    }

    @Override
    public final void writeFixed64(int fieldNumber, long value) throws IOException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Wire type 1 marks a fixed 8-byte value.
        writeRawVarint32((fieldNumber << 3) | 1);
        writeRawLittleEndian64(value);
    }

    @Override
    public final void writeBool(int fieldNumber, boolean value) throws IOException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        writeRawVarint32(fieldNumber << 3);
        // A boolean is a one-byte varint: 1 for true, 0 for false.
        writeRawByte(value ? (byte) 1 : (byte) 0);
    }

    @Override
    public final void writeString(int fieldNumber, String value) throws IOException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Wire type 2 (length-delimited): the NoTag helper writes the UTF-8 byte count, then the
        // bytes.
        writeRawVarint32((fieldNumber << 3) | 2);
        writeStringNoTag(value);
    }

    @Override
    public final void writeBytes(int fieldNumber, ByteString value) throws IOException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        writeRawVarint32((fieldNumber << 3) | 2);
        writeBytesNoTag(value);
    }

    @Override
    public final void writeMessage(int fieldNumber, MessageLite value, MessageSchema2 schema) throws IOException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        writeRawVarint32((fieldNumber << 3) | 2);
        // The cast throws ClassCastException unless value is a MessageImpl. The prefix comes from
        // the schema-based size, so it must equal the byte count schema.writeTo emits through
        // wrapper, or readers will misframe the fields that follow.
        writeRawVarint32(((MessageImpl) value).getSerializedSize(schema));
        schema.writeTo(value, wrapper);
    }

    public final void writeBytesNoTag(ByteString value) throws IOException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The prefix is the byte count of value, so it must match what value.writeTo(this) then
        // emits.
        writeRawVarint32(value.size());
        value.writeTo(this);
    }

    public final void writeMessageNoTag(MessageLite value) throws IOException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Same framing as writeBytesNoTag: size prefix first, then the message writes its own
        // bytes into this writer.
        writeRawVarint32(value.getSerializedSize());
        value.writeTo(this);
    }

    @Override
    public final void writeMessageSetItem(int fieldNumber, MessageLite value) throws IOException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Message-set item framed as a group: 11 is (1 << 3) | 3, the start-group tag of field 1.
        // Field 2 then holds fieldNumber as a varint, 26 is (3 << 3) | 2 opening the
        // length-delimited payload in field 3, and 12 is (1 << 3) | 4, the matching end-group tag.
        writeRawVarint32(11);
        writeTagAndVarint(2, fieldNumber);
        writeRawVarint32(26);
        writeMessageNoTag(value);
        writeRawVarint32(12);
    }

    @Override
    public final void writeBytesSetItem(int fieldNumber, ByteString value) throws IOException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        writeRawVarint32(11);
        writeTagAndVarint(2, fieldNumber);
        // Same group framing as writeMessageSetItem, but writeBytes emits the field-3 tag 26
        // itself, followed by the length and the raw bytes.
        writeBytes(3, value);
        writeRawVarint32(12);
    }

    public final void writeStringNoTag(String value) throws IOException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        int maxEncodedSize;
        int position = this.position;
        try {
            // UTF-8 needs at most 3 bytes per UTF-16 char, so length * 3 bounds the encoded size.
            int maxEncodedSize1 = value.length() * 3;
            int maxLengthEncodedSize = computeUInt32SizeNoTag(value.length());
            maxEncodedSize = computeUInt32SizeNoTag(maxEncodedSize1);
            // When the char count and the worst case need varints of equal width, the prefix width
            // holds whatever the real byte count is, so the string is encoded first and the prefix
            // back-filled.
            if (maxLengthEncodedSize == maxEncodedSize) {
                // The length prefix size is known up front, so the string is encoded in place after it.
                int utf16Length = this.position + maxLengthEncodedSize;
                this.position = utf16Length;
                // encode returns the end index, not a count. Example: "héllo" at position p has 5
                // chars with worst case 15, both 1-byte varints; it is encoded at p + 1 and ends
                // at p + 7, so the back-filled prefix is (p + 7 - p) - 1 = 6.
                int encodedLength = Utf82.encode(value, this.buffer, utf16Length, this.limit - utf16Length);
                // Rewinds so writeRawVarint32 fills the reserved slot, then jumps past the encoded
                // bytes.
                this.position = position;
                writeRawVarint32((encodedLength - position) - maxLengthEncodedSize);
                this.position = encodedLength;
            } else {
                // Reached when the widths differ, e.g. 50 chars: 50 fits one varint byte but 150
                // needs two, so the exact UTF-8 length is measured before the prefix is written.
                int length = Utf82.encodedLength(value);
                writeRawVarint32(length);
                int i = this.position;
                this.position = Utf82.encode(value, this.buffer, i, this.limit - i);
            }
        } catch (Utf8Exception e) {
            // Rewinds any partial prefix or payload so the fallback rewrites the string from the
            // original start.
            this.position = position;
            inefficientWriteStringNoTag(value, e);
        } catch (IndexOutOfBoundsException e) {
            // Unlike the other failure paths, this exception carries no position or limit.
            throw new OutOfSpaceException2(e);
        }
    }

    @Override
    public final void writeInt32NoTag(int value) throws IOException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Negative ints are sign-extended to 64 bits and so always take 10 bytes; -1 becomes nine
        // 0xFF bytes followed by 0x01.
        if (value >= 0) {
            writeRawVarint32(value);
        } else {
            writeRawVarint64(value);
        }
    }

    @Override
    public final void writeRawLittleEndian32(int value) throws IOException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        int position = this.position;
        try {
            byte[] target = this.buffer;
            // Least significant byte first: 0x01020304 is stored as 04 03 02 01.
            target[position] = (byte) (value & 255);
            target[position + 1] = (byte) ((value >> 8) & 255);
            target[position + 2] = (byte) ((value >> 16) & 255);
            target[position + 3] = (byte) ((value >> 24) & 255);
            this.position = position + 4;
        } catch (IndexOutOfBoundsException e) {
            // If a later store fails, the earlier bytes are already in the array but position was
            // not advanced, so the next write overwrites them.
            throw new OutOfSpaceException2(position, this.limit, 4, e);
        }
    }

    @Override
    public final void writeRawLittleEndian64(long value) throws IOException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        int i = this.position;
        try {
            byte[] target = this.buffer;
            // Same little-endian order over 8 bytes; the upper four are narrowed to int after
            // shifting.
            target[i] = (byte) (value & 255);
            target[i + 1] = (byte) ((value >> 8) & 255);
            target[i + 2] = (byte) ((value >> 16) & 255);
            target[i + 3] = (byte) ((value >> 24) & 255);
            target[i + 4] = (byte) (((int) (value >> 32)) & 255);
            target[i + 5] = (byte) (((int) (value >> 40)) & 255);
            target[i + 6] = (byte) (((int) (value >> 48)) & 255);
            target[i + 7] = (byte) (((int) (value >> 56)) & 255);
            this.position = i + 8;
        } catch (IndexOutOfBoundsException e) {
            throw new OutOfSpaceException2(i, this.limit, 8, e);
        }
    }

    @Override
    public final void writeTagAndVarint(int fieldNumber, int value) throws IOException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The value also goes through the 32-bit varint encoder, so a negative value is written as
        // its unsigned 32-bit form in 5 bytes.
        writeRawVarint32(fieldNumber << 3);
        writeRawVarint32(value);
    }

    @Override
    public final void writeRawVarint32(int value) throws IOException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        int position = this.position;
        // Any bit above the low 7 means another byte follows, so the low 7 bits go out with the
        // continuation bit 128 set. Example 300: writes (300 & 127) | 128 = 172, leaves 2, then
        // writes 2 as the final byte. The unsigned shift lets negative values end after 5 bytes.
        while ((value & (-128)) != 0) {
            try {
                byte[] target = this.buffer;
                int nextPosition = position + 1;
                target[position] = (byte) ((value & 127) | 128);
                value >>>= 7;
                position = nextPosition;
            } catch (IndexOutOfBoundsException e) {
                throw new OutOfSpaceException2(position + 1, this.limit, 1, e);
            }
        }
        try {
            byte[] target = this.buffer;
            target[position] = (byte) value;
        } catch (IndexOutOfBoundsException e) {
            throw new OutOfSpaceException2(position + 1, this.limit, 1, e);
        }
        // position is committed only after the last byte, so a failed write leaves this.position
        // at the start of the varint.
        this.position = position + 1;
    }

    @Override
    public final void writeRawVarint64(long value) throws IOException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        int i = this.position;
        // A 64-bit varint is at most 10 bytes. With unchecked array writes available and at least
        // 10 bytes before limit, which the constructor keeps within buffer.length, the second loop
        // can skip per-byte bounds handling.
        if (!hasUnsafeArrayOperations() || this.limit - i < 10) {
            while ((value & (-128)) != 0) {
                try {
                    byte[] target = this.buffer;
                    int next = i + 1;
                    target[i] = (byte) ((((int) value) & 127) | 128);
                    value >>>= 7;
                    i = next;
                } catch (IndexOutOfBoundsException e) {
                    throw new OutOfSpaceException2(i + 1, this.limit, 1, e);
                }
            }
            try {
                byte[] target = this.buffer;
                target[i] = (byte) value;
            } catch (IndexOutOfBoundsException e) {
                throw new OutOfSpaceException2(i + 1, this.limit, 1, e);
            }
            this.position = i + 1;
            return;
        }
        // MemoryUtil.putByte stores without a try/catch, relying on the 10-byte room checked
        // above.
        while ((value & (-128)) != 0) {
            byte[] target = this.buffer;
            int next = i + 1;
            MemoryUtil.putByte(target, i, (byte) ((((int) value) & 127) | 128));
            value >>>= 7;
            i = next;
        }
        byte[] target = this.buffer;
        int end = i + 1;
        MemoryUtil.putByte(target, i, (byte) value);
        this.position = end;
    }

    public final void writeRawBytes(byte[] value, int offset, int length) throws IOException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        try {
            // System.arraycopy checks the whole range before copying, so on failure nothing is
            // copied and position stays put.
            System.arraycopy(value, offset, this.buffer, this.position, length);
            this.position += length;
        } catch (IndexOutOfBoundsException e) {
            throw new OutOfSpaceException2(this.position, this.limit, length, e);
        }
    }

    @Override
    public final void write(byte[] value, int offset, int length) throws IOException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Delegates unchanged to writeRawBytes.
        writeRawBytes(value, offset, length);
    }

    @O20OptimizationData
    public long getSizeHint() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Returns the constant 1 regardless of state.
        return 1L;
    }

    @O20OptimizationData
    public long scaleLong(float factor) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Ignores factor and returns 1.
        return 1L;
    }
}
