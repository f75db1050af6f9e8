/*
 * Reads typed fields from a table laid over a ByteBuffer, using offset helpers inherited from
 * FlatTable. Each getter asks fieldOffset for a slot; a result of 0 is treated as an absent field
 * and yields 0 or false, and any other result is read relative to position. Call init or initAt
 * first so buffer and position refer to the table being read.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class BufferTableReader extends FlatTable {
    /**
     * Returns this, so one reader can be pointed at a new table and queried in a single
     * expression.
     */
    public BufferTableReader initAt(int offset, ByteBuffer byteBuffer) {
        init(offset, byteBuffer);
        return this;
    }

    public void init(int offset, ByteBuffer byteBuffer) {
        reset(offset, byteBuffer);
    }

    /**
     * Elements are 4 bytes apart, so index 3 reads 12 bytes past vectorStart; index is not checked
     * against getVectorLength here.
     */
    public int getVectorInt(int index) {
        int offset = fieldOffset(16);
        return offset != 0 ? this.buffer.getInt(index * 4 + vectorStart(offset)) : 0;
    }

    public int getVectorLength() {
        int index = fieldOffset(16);
        return index != 0 ? vectorLength(index) : 0;
    }


    /**
     * Any nonzero byte counts as true, not only 1.
     */
    public boolean getFlag() {
        int index = fieldOffset(6);
        if (index != 0) {
            ByteBuffer byteBuffer = this.buffer;
            return byteBuffer.get(index + position) != 0;
        } else {
            return false;
        }
    }

    public short getPriorityShort() {
        int index = fieldOffset(14);
        return index != 0 ? this.buffer.getShort(index + position) : 0;
    }

    public int getIntValue() {
        int index = fieldOffset(4);
        return index != 0 ? this.buffer.getInt(index + position) : 0;
    }

    public short getCountShort() {
        int index = fieldOffset(8);
        return index != 0 ? this.buffer.getShort(index + position) : 0;
    }

    public short getFlagsShort() {
        int index = fieldOffset(12);
        return index != 0 ? this.buffer.getShort(index + position) : 0;
    }
}
