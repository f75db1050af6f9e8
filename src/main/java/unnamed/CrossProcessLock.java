/*
 * Gives processes a blocking, exclusive lock backed by a named file in the app's files directory.
 * acquire opens or creates the file read-write, waits in channel.lock() until no other holder
 * remains, and wraps the channel and lock together. On any caught error it logs, undoes what it
 * opened and returns null, so callers must check for null. release frees the lock and then closes
 * the channel.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class CrossProcessLock {

    public static CrossProcessLock acquire(Context context, String name) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        FileChannel channel = null;
        FileLock lock = null;
        try {
            File lockFile = new File(context.getFilesDir(), name);
            channel = new RandomAccessFile(lockFile, "rw").getChannel();
            // Blocks the calling thread; a second acquire of the same file in this JVM without a
            // release throws OverlappingFileLockException instead of waiting.
            lock = channel.lock();
            return new CrossProcessLock(channel, lock);
        } catch (IOException | Error | OverlappingFileLockException e) {
            Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e);
            // Cleanup runs in reverse order of creation, and close errors are swallowed so that
            // null is still returned.
            if (lock != null) { try { lock.release(); } catch (IOException ignored) { } }
            if (channel != null) { try { channel.close(); } catch (IOException ignored) { } }
            return null;
        }
    }

    @O20OptimizationData
    public transient long spareLong;
    @O20OptimizationData
    public transient int spareInt;
    @O20OptimizationData
    public transient float spareFloat;
    private final FileChannel channel;
    private final FileLock lock;

    private CrossProcessLock(FileChannel channel, FileLock lock) {
        this.channel = channel;
        this.lock = lock;
    }

    @O20OptimizationData
    public int shiftSign() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public long shiftSignForInt(int value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public long shiftSignForFloats(float first, float second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    public void release() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        try {
            // Call once per successful acquire; the lock is freed before its channel is closed.
            lock.release();
            channel.close();
        } catch (IOException e) { // ignore the exception
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e);
        }
    }
}
