/*
 * Computes a CRC32 over a zip file's central directory. findEndOfCentralDirectory scans backward
 * for the end-of-central-directory record and reads the directory's size and offset from it.
 * computeCrc then checksums exactly that many bytes from that offset, and zipCrc opens the file,
 * chains the two and closes it. The result covers the central directory only, not the whole file.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.zip.CRC32;
import java.util.zip.ZipException;

public final class ZipUtils {

    public static final class EndOfCentralDirectory {
        public long centralDirOffset;
        public long centralDirSize;
    }

    /**
     * Reads in chunks of at most 16384 bytes until the directory size is used up or the file ends.
     * A size of 40000 reads 16384, 16384 and 7232. A size of 0 asks for zero bytes, breaks at once
     * and returns the CRC of no data.
     */
    public static long computeCrc(RandomAccessFile randomAccessFile, EndOfCentralDirectory endOfCentralDirectory) throws IOException {
        CRC32 crc32 = new CRC32();
        long j = endOfCentralDirectory.centralDirSize;
        randomAccessFile.seek(endOfCentralDirectory.centralDirOffset);
        byte[] bArr = new byte[16384];
        int read = randomAccessFile.read(bArr, 0, (int) Math.min(16384L, j));
        while (read != -1) {
            crc32.update(bArr, 0, read);
            j -= (long) read;
            if (j == 0) {
                break;
            }
            read = randomAccessFile.read(bArr, 0, (int) Math.min(16384L, j));
        }
        return crc32.getValue();
    }

    public static EndOfCentralDirectory findEndOfCentralDirectory(RandomAccessFile randomAccessFile) throws IOException, ZipException {
        // The record is 22 bytes without its comment, so the last place it can start is 22 bytes
        // before the end.
        long length = randomAccessFile.length() - 22;
        if (length < 0) {
            throw new ZipException("File too short to be a zip file: " + randomAccessFile.length());
        }
        // The backward scan goes at most 65536 bytes before that point, the largest comment a zip
        // record allows, or down to the file start if the file is shorter.
        long scanLimit = length - 65536;
        long stopOffset = 0;
        if (scanLimit >= 0) {
            stopOffset = scanLimit;
        }
        // readInt reads big-endian while zip fields are little-endian, so the signature is
        // byte-swapped once for comparison.
        int reverseBytes = Integer.reverseBytes(101010256);
        do {
            randomAccessFile.seek(length);
            if (randomAccessFile.readInt() == reverseBytes) {
                // Skips four 2-byte fields so that the next read lands on the directory size.
                randomAccessFile.skipBytes(2);
                randomAccessFile.skipBytes(2);
                randomAccessFile.skipBytes(2);
                randomAccessFile.skipBytes(2);
                EndOfCentralDirectory endOfCentralDirectory = new EndOfCentralDirectory();
                // Both fields are little-endian 32-bit values, swapped and masked to unsigned. A
                // size of 0xFFFFFFFF becomes 4294967295 rather than -1.
                endOfCentralDirectory.centralDirSize = Integer.reverseBytes(randomAccessFile.readInt()) & 0xffffffffL;
                endOfCentralDirectory.centralDirOffset = Integer.reverseBytes(randomAccessFile.readInt()) & 0xffffffffL;
                return endOfCentralDirectory;
            }
            length--;
        } while (length >= stopOffset);
        throw new ZipException("End Of Central Directory signature not found");
    }

    public static long zipCrc(File file) throws IOException {
        RandomAccessFile randomAccessFile = new RandomAccessFile(file, "r");
        try {
            // The file is closed in finally, so it is also closed when no record is found and
            // ZipException propagates.
            return computeCrc(randomAccessFile, findEndOfCentralDirectory(randomAccessFile));
        } finally {
            randomAccessFile.close();
        }
    }

}
