/*
 * Finds where metadata starts in a buffer laid out as a big-endian table directory, then hands the
 * bytes from there to FileMetadata.fromBuffer. parse duplicates the buffer so the caller's
 * position is left alone. It wraps the duplicate in a BufferCursor and calls findMetadataLocation.
 * That method walks the directory to the 'meta' table and then through that table's section list.
 * If either is not found, an IOException is thrown.
 */
package unnamed;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Utility class that reads the location of metadata from a big-endian table directory.
 */
public final class MetadataReader {
  /** Source of the bytes read by {@link #findMetadataLocation}. */
  public interface ByteCursor {
  }

  /** Data Offset */
  public static final class DataLocation {
    public long getOffset() {
      return offset;
    }

    /**
     * An absolute buffer position, because findMetadataLocation adds the table offset to the
     * section's relative location.
     */
    public final long offset;

    public DataLocation(long offset, long size) {
      this.offset = offset;
    }
  }

  /**
   * ByteCursor backed by a ByteBuffer.
   */
  public static final class BufferCursor implements ByteCursor {
    public final ByteBuffer buffer;

    public BufferCursor(ByteBuffer buf) {
      buffer = buf;
      // The byte order is set on the passed buffer itself, which parse duplicates first.
      buffer.order(ByteOrder.BIG_ENDIAN);
    }

    public long getPosition() {
      return buffer.position();
    }

    /**
     * Moves relative to the current position; a negative count moves back, and a target past the
     * limit or below zero throws IllegalArgumentException.
     */
    public void skip(int nBytes) throws IOException {
      ((Buffer) buffer).position(buffer.position() + nBytes);
    }

    public int readInt() throws IOException {
      return buffer.getInt();
    }

    public long readUnsignedInt() throws IOException {
      return toUnsignedLong(buffer.getInt());
    }

    public int readUnsignedShort() throws IOException {
      return toUnsignedInt(buffer.getShort());
    }
  }

  public static long toUnsignedLong(int i) {
    // Masking keeps all 32 bits without sign extension, so -1 becomes 4294967295.
    return i & 0xffffffffL;
  }

  public static int toUnsignedInt(short i) {
    return i & 0xffff;
  }

  /**
   * Reads through a byte buffer to find and return the metadata location.
   */
  private static DataLocation findMetadataLocation(ByteCursor bytes) throws IOException {
    BufferCursor bufReader = (BufferCursor) bytes;
    // Skips a 4-byte header field that comes before the 2-byte table count.
    bufReader.skip(4);

    int nBoxes = (int) bufReader.readUnsignedShort();
    // A count above 100 is rejected as unreadable before any entry is read.
    if (nBoxes > 100) {
      throw new IOException("Cannot read metadata.");
    }
    // Six more header bytes follow the count, so the first entry starts 12 bytes after the point
    // where reading began.
    bufReader.skip(6);

    long offset = -1;
    // Each directory entry takes 16 bytes: the type, 4 skipped bytes, an unsigned offset and 4
    // more skipped bytes. The first 'meta' entry wins, and if there is none the offset stays -1.
    for (int i = 0; i < nBoxes; i++) {
      int type = (int) bufReader.readInt();
      bufReader.skip(4);
      long loc = bufReader.readUnsignedInt();
      bufReader.skip(4);
      if (1835365473 == type) { // 'meta'
        offset = loc;
        break;
      }
    }

    if (offset != -1) {
      // Skip to the 'meta' table
      bufReader.skip((int) (offset - bufReader.getPosition()));
      bufReader.skip(12);
      // After 12 bytes of table header comes the section count; each section entry is 12 bytes of
      // type, location relative to the table, and size.
      long numSections = bufReader.readUnsignedInt();
      for (int i = 0; i < numSections; i++) {
        int type = (int) bufReader.readInt();
        long loc = bufReader.readUnsignedInt();
        long size = bufReader.readUnsignedInt();
        if (1164798569 == type || 1701669481 == type) { // 'Emji' or 'emji'
          // A table at offset 1000 with a section location of 24 gives an absolute offset of 1024.
          return new DataLocation(loc + offset, size);
        }
      }
    }

    throw new IOException("Cannot read metadata.");
  }

  /** Parses ByteBuffer into FileMetadata. */
  public static FileMetadata parse(ByteBuffer buf) throws IOException {
    ByteBuffer buffer = buf.duplicate();

    BufferCursor bufCursor = new BufferCursor(buffer);
    DataLocation metadataLocation = findMetadataLocation(bufCursor);
    // Skip to the metadata
    ((Buffer) buffer).position((int) metadataLocation.getOffset());
    return FileMetadata.fromBuffer(buffer);
  }
}
