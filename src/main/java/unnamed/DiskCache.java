package unnamed;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A least-recently-used record of the files under one directory, held under maxSize bytes. A key
 * is a file's path relative to the directory. Opening records the files already there, oldest
 * first; a committed edit records the file of its key; past maxSize the least recently used files
 * are deleted.
 */
public final class DiskCache implements Closeable {
    private final File directory;
    private final long maxSize;
    private final LinkedHashMap<String, Long> lruEntries = new LinkedHashMap<>(0, 0.75f, true);
    private long size;
    private boolean closed;

    private DiskCache(File directory, long maxSize) {
        this.directory = directory;
        this.maxSize = maxSize;
    }

    /** appVersion and valueCount are the caller's format marks; a key holds one file here. */
    public static DiskCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("cannot create " + directory);
        }
        DiskCache cache = new DiskCache(directory, maxSize);
        List<File> files = new ArrayList<>();
        listFiles(directory, files);
        Collections.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        String root = directory.getAbsolutePath() + File.separator;
        for (File file : files) {
            cache.put(file.getAbsolutePath().substring(root.length()), file.length());
        }
        cache.trimToSize();
        return cache;
    }

    private static void listFiles(File dir, List<File> out) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                listFiles(child, out);
            } else {
                out.add(child);
            }
        }
    }

    private void put(String key, long length) {
        Long old = lruEntries.put(key, length);
        size += length - (old == null ? 0 : old);
    }

    private void checkNotClosed() {
        if (closed) {
            throw new IllegalStateException("cache is closed");
        }
    }

    /** The file of key if it is recorded and still there, else null. */
    public synchronized Snapshot get(String key) {
        checkNotClosed();
        if (lruEntries.get(key) == null) {
            return null;
        }
        File file = new File(directory, key);
        if (!file.exists()) {
            size -= lruEntries.remove(key);
            return null;
        }
        return new Snapshot();
    }

    public synchronized Editor edit(String key) {
        checkNotClosed();
        return new Editor(key);
    }

    public synchronized boolean isClosed() {
        return closed;
    }

    public synchronized void flush() throws IOException {
        checkNotClosed();
        trimToSize();
    }

    @Override
    public synchronized void close() {
        closed = true;
        lruEntries.clear();
        size = 0;
    }

    /** Closes the cache and deletes every file under its directory. */
    public synchronized void clear() throws IOException {
        close();
        List<File> files = new ArrayList<>();
        listFiles(directory, files);
        for (File file : files) {
            if (file.exists() && !file.delete()) {
                throw new IOException("cannot delete " + file);
            }
        }
    }

    private void trimToSize() throws IOException {
        Iterator<Map.Entry<String, Long>> it = lruEntries.entrySet().iterator();
        while (size > maxSize && it.hasNext()) {
            Map.Entry<String, Long> eldest = it.next();
            File file = new File(directory, eldest.getKey());
            if (file.exists() && !file.delete()) {
                throw new IOException("cannot delete " + file);
            }
            size -= eldest.getValue();
            it.remove();
        }
    }

    /** A look-up's hold on a recorded file; it keeps nothing open. */
    public final class Snapshot implements Closeable {
        @Override
        public void close() {
        }
    }

    public final class Editor {
        private final String key;

        Editor(String key) {
            this.key = key;
        }

        /** On success records the key's file at its present length; else drops the key. */
        public void commit(boolean success) {
            synchronized (DiskCache.this) {
                File file = new File(directory, key);
                if (success && file.exists()) {
                    put(key, file.length());
                } else {
                    Long old = lruEntries.remove(key);
                    size -= old == null ? 0 : old;
                }
            }
        }
    }
}
