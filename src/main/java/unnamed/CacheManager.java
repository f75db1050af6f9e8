/*
 * Records files under several storage directories as keys in size-bounded disk caches, and can
 * clear and reopen the whole set. The add methods turn a file into a key relative to its cache's
 * directory and pass it to addCacheFile. addCacheFile has an effect only after openCaches has put
 * an open cache under that type. clearCache clears or closes each open cache, empties entries,
 * posts event 208 and then calls openCaches to reopen everything.
 */
package unnamed;

import androidx.collection.ArrayMap;

import com.miller.parties.R;
import com.torlarex.wpty.WastorApplication;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.Set;

/**
 * Keeps one DiskCache per cache type key in entries. Opening, recording and clearing all run on
 * ThreadUtil, off the caller's thread.
 */
public final class CacheManager {
    /**
     * Volatile so that the unlocked null check in getInstance never sees a reference to a
     * half-built object.
     */
    public static volatile CacheManager instance;

    /**
     * Keys are matched as exact strings: "cache_chat_nine " includes its trailing space in
     * addChatFile and in both places in openCaches.
     */
    public final ArrayMap entries = new ArrayMap<>();

    /**
     * Does not open any cache. It only warns when storage is below 100 MiB, and any exception
     * during the check is dropped.
     */
    private CacheManager() {
        ThreadUtil.execute(() -> {
            try {
                // 100 * 1024 * 1024 is 104,857,600 bytes. The warning shows if either the storage
                // check fails or the volume holding the files directory's parent has less usable
                // space than that.
                if (!FileStorageUtil.hasSpaceAtLeast(100 * 1024 * 1024)
                        || getUsableSpace(WastorApplication.getAppContext().getFilesDir().getParentFile()) < 100 * 1024 * 1024) {
                    // The check runs on a ThreadUtil thread, so the toast is posted back to the
                    // main thread.
                    MainThreadPoster.postOnMain(() -> {
                        AppToast.show(WastorApplication.getAppContext(), ResourceUtils.getString(R.string.wastor_sdcard_is_full));
                    });
                }
            } catch (Exception e) {
            }
        });
    }

    /**
     * Double-checked locking: only the first caller builds the instance, which starts the space
     * check.
     */
    public static CacheManager getInstance() {
        if (CacheManager.instance == null) {
            synchronized (CacheManager.class) {
                if (CacheManager.instance == null) {
                    CacheManager.instance = new CacheManager();
                }
            }
        }
        return CacheManager.instance;
    }

    /**
     * Records a key without writing data. When the key is new, an edit is opened and committed at
     * once; when it exists, only its snapshot is closed.
     */
    private void addCacheFile(final String type, final String path) {
        ThreadUtil.execute(() -> {
            try {
                String key = path;
                // Strips a trailing ".temp" so a temp file and its final file share one key, e.g.
                // "a/b.svga.temp" becomes "a/b.svga".
                if (key.endsWith(".temp")) {
                    key = key.substring(0, key.lastIndexOf(".temp"));
                }
                AppLog.info("WorksCache", "addCacheFile type=" + type + ", key=" + key);
                DiskCache diskCache = (DiskCache)entries.get(type);
                // A missing or closed cache is skipped silently, e.g. before openCaches finishes
                // or while clearCache runs.
                if (diskCache != null && !diskCache.isClosed()) {
                    DiskCache.Snapshot snapshot = diskCache.get(key);
                    if (snapshot == null) {
                        DiskCache.Editor editor = diskCache.edit(key);
                        // When edit returns null, nothing is recorded for this key.
                        if (editor != null) {
                            editor.commit(true);
                        }
                    } else {
                        snapshot.close();
                    }
                    // Runs for both new and existing keys.
                    diskCache.flush();
                }
            } catch (Exception e) {
            }
        });
    }

    public void addChatFile(final File file) {
        try {
            // Removes "<chat dir>/" from the absolute path, e.g. "/d/chat/x/y.png" becomes
            // "x/y.png". A file outside that directory keeps its full path as the key.
            String path = file.getAbsolutePath().replace(StringFormatter.format("%s%s", new File(FileStorageUtil.getChatBgsDir()).getAbsolutePath(), File.separator), "");
            addCacheFile("cache_chat_nine ", path);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addGiftFile(final File file) {
        try {
            String path = file.getAbsolutePath().replace(StringFormatter.format("%s%s", new File(FileStorageUtil.getSvgaKroomDir()).getAbsolutePath(), File.separator), "");
            addCacheFile("cache_gift", path);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addKtvSongFile(final File file) {
        try {
            String path = file.getAbsolutePath().replace(StringFormatter.format("%s%s", new File(FileStorageUtil.getKtvBgmsDir()).getAbsolutePath(), File.separator), "");
            addCacheFile("cache_ktv_song", path);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addSoundFile(final File file) {
        try {
            String name = file.getName();
            // Uses only the file name, so two sound files with the same name in different folders
            // map to one key.
            addCacheFile("cache_sound", name);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addSvgaFile(final File file) {
        try {
            String path = file.getAbsolutePath().replace(StringFormatter.format("%s%s", new File(FileStorageUtil.getSvgaDir()).getAbsolutePath(), File.separator), "");
            addCacheFile("cache_svga", path);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * All work runs on ThreadUtil; the method returns before any cache is touched.
     */
    public void clearCache() {
        ThreadUtil.execute(() -> {
            // Event 208 is posted once all caches are handled. Its success flag (cancelled) turns false if any
            // cache throws.
            EventBus.Event event = new EventBus.Event(208);
            // Starts as true and is set to false by any exception below.
            event.cancelled = true;
            for (Map.Entry entry : (Set<Map.Entry>) entries.entrySet()) {
                DiskCache diskCache = (DiskCache)entry.getValue();
                if (diskCache != null && !diskCache.isClosed()) {
                    try {
                        // 如果是k歌, 在k歌房, 不清,
                        if ("cache_ktv_song".equals(entry.getKey()) && RoomCore.getInstance().getMode().getModeType() == 3) {
                            // Closing leaves the files on disk, and the openCaches call at the end
                            // reopens this cache.
                            diskCache.close();
                            continue;
                        }
                        //gift 资源不释放
                        if ("cache_gift".equals(entry.getKey())) {
                            diskCache.close();
                            continue;
                        }
                        // Reached for sound, SVGA and chat caches, and for the KTV cache unless
                        // the room mode type is 3.
                        diskCache.clear();
                        AppLog.info("WorksCache", "Disk cache cleared");
                    }
                    catch (Exception exception) {
                        event.cancelled = false;
                        AppLog.error("WorksCache", "clearCache - " + exception);
                    }
                }
            }
            // Emptying the map makes openCaches reopen all five caches, including those just
            // closed.
            entries.clear();
            // Posted before the reopen, so listeners may run while entries is still empty.
            EventBus.getInstance().post3(event);
            // openCaches schedules another task, so the caches are reopened after this task has
            // returned.
            openCaches();
        });
    }

    /**
     * In restricted mode no cache is opened, and every add call then does nothing.
     */
    public void openCaches() {
        if (WastorApplication.isRestrictedMode()) {
            return;
        }
        // Each type is reopened only when it is absent or closed. Size limits are 100 MiB for
        // sound, 300 MiB for KTV songs, 300 MiB for SVGA, 500 MiB for gifts and 100 MiB for chat.
        ThreadUtil.execute(() -> {
            DiskCache diskCache = (DiskCache)entries.get("cache_sound");
            if (diskCache == null || diskCache.isClosed()) {
                try {
                    diskCache = DiskCache.open(new File(FileStorageUtil.getSoundsDir()), 2, 1, 100 * 1024 * 1024);
                    entries.put("cache_sound", diskCache);
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
            diskCache = (DiskCache)entries.get("cache_ktv_song");
            if (diskCache == null || diskCache.isClosed()) {
                try {
                    diskCache = DiskCache.open(new File(FileStorageUtil.getKtvBgmsDir()), 2, 1, 300 * 1024 * 1024);
                    entries.put("cache_ktv_song", diskCache);
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
            diskCache = (DiskCache)entries.get("cache_svga");
            if (diskCache == null || diskCache.isClosed()) {
                try {
                    diskCache = DiskCache.open(new File(FileStorageUtil.getSvgaDir()), 2, 1, 300 * 1024 * 1024);
                    entries.put("cache_svga", diskCache);
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
            diskCache = (DiskCache)entries.get("cache_gift");
            if (diskCache == null || diskCache.isClosed()) {
                try {
                    diskCache = DiskCache.open(new File(FileStorageUtil.getSvgaKroomDir()), 2, 1, 500 * 1024 * 1024);
                    entries.put("cache_gift", diskCache);
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
            diskCache = (DiskCache)entries.get("cache_chat_nine ");
            if (diskCache == null || diskCache.isClosed()) {
                try {
                    diskCache = DiskCache.open(new File(FileStorageUtil.getChatBgsDir()), 2, 1, 100 * 1024 * 1024);
                    entries.put("cache_chat_nine ", diskCache);
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Bytes available to this app on the volume holding path.
     */
    public static long getUsableSpace(File path) {
        return path.getUsableSpace();
    }
}
