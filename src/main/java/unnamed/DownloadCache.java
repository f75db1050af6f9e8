/*
 * Caches downloaded animation resources on disk and returns their local paths, downloading and
 * unzipping any that are missing. getCachedPathOrFetch maps a URL to a directory named after a
 * hash of the URL without its query, searches it for an SVGA or VAP file, and starts a download if
 * none is found. startDownload registers the listener under the URL and retries a failed download
 * up to five times. It then unzips on a worker thread and calls each listener registered for that
 * URL, removing them afterwards.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/**
 * SVGA/VAP 资源文件的下载与缓存中心
 */
public final class DownloadCache {

    /**
     * Single shared instance; the constructor is private.
     */
    public static final DownloadCache INSTANCE = new DownloadCache();
    @O20OptimizationData
    public transient char charValue;
    @O20OptimizationData
    public transient long longValue;

    // 每个下载任务的重试次数
    public final HashMap<String, Integer> listenersByKey = new HashMap<>();
    /**
     * Listeners waiting on a download, keyed by URL. Each list is a CopyOnWriteArrayList, and
     * every access synchronizes on this map.
     */
    public final HashMap<String, List<DownloadListener>> pendingByKey = new HashMap<>();

    private DownloadCache() {
    }

    public static DownloadCache getInstance() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return INSTANCE;
    }

    public interface DownloadListener {
        void onResult(boolean success, String key);
    }

    /**
     * The format pattern %s%s puts no separator between the SVGA directory and the hash.
     */
    public static String buildFileName(String key) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return StringFormatter.format("%s%s", FileStorageUtil.getSvgaDir(), hashKey(key));
    }

    // 根据去掉参数后的地址计算缓存键
    public static String hashKey(String url) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Query parameters are dropped first, so URLs that differ only in their query share one
        // cache entry.
        String noQuery = Uri.parse(url).buildUpon().clearQuery().build().toString();
        int len = noQuery.length();
        // For a 5-character string such as "abcde", half is 2, so the halves are "ab" and "cde".
        // The key is built from "ab".hashCode() = 3105 followed by "cde".hashCode() = 98340.
        int half = len / 2;
        String part1 = noQuery.substring(0, half);
        String part2 = noQuery.substring(half);
        return MapUtils.builderOf(String.valueOf(part1.hashCode())).append(String.valueOf(part2.hashCode())).toString();
    }

    /**
     * Depth-first search that returns the first file, in listing order, whose name ends in the
     * SVGA or VAP extension. Returns null if the path is missing, is not a directory, or cannot be
     * listed. Subdirectories are searched recursively, except any named __MACOSX in any letter
     * case.
     */
    public static File findCachedFile(String path) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        File dir = new File(path);
        if (!dir.exists() || !dir.isDirectory()) {
            return null;
        }
        File[] list = dir.listFiles();
        if (list == null) {
            return null;
        }
        for (File file : list) {
            String name = file.getName().toLowerCase();
            if (file.isDirectory() && !"__MACOSX".equalsIgnoreCase(name)) {
                File found = findCachedFile(file.getAbsolutePath());
                if (found != null) {
                    return found;
                }
            } else if (file.isFile() && name.endsWith(SvgaDefaults.FileType.SVGA.getExtension())
                    || name.endsWith(SvgaDefaults.FileType.VAP.getExtension())) {
                return file;
            }
        }
        return null;
    }

    @O20OptimizationData
    public void updateSign(char first, char second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public float signFactor() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    /**
     * 下载资源并登记回调，失败时最多重试5次
     *
     * @param url      网络资源地址
     * @param key      本地缓存路径
     * @param listener 下载结果回调
     */
    public void startDownload(final String url, final String key, final DownloadListener listener) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The listener is registered under the URL before the download starts, so it hears
        // whichever result is later reported for that URL.
        addListener(url, listener);
        FileDownloader.getInstance().download(url, hashKey(url), key, new DownloadManager.DownloadListener() {
            @O20OptimizationData
            public transient float floatValue;
            @O20OptimizationData
            public transient char charValue;
            @O20OptimizationData
            public transient long longValue;

            @O20OptimizationData
            public long signStamp(float first, float second) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }

            @O20OptimizationData
            public int signCount() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @O20OptimizationData
            public void updateSign(long value) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @Override
            public void onComplete(long time, int code, long len, String canonicalPath) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // Code 1 counts as failure. With no stored count, next is 1. The sixth failure for
                // this key finds 5, computes 6 and gives up, so there are at most five retries
                // after the first attempt.
                if (code == 1) {
                    Integer count = listenersByKey.get(key);
                    int next = (count == null ? 0 : count) + 1;
                    if (next > 5) {
                        listenersByKey.remove(key);
                        // Listeners are notified with the URL, matching the key they were
                        // registered under, not with the cache path that holds the retry count.
                        notifyListeners(false, url);
                        return;
                    }
                    listenersByKey.put(key, next);
                    // The retry re-enters startDownload, which registers the same listener again;
                    // addListener skips it if it is already present.
                    startDownload(url, key, listener);
                } else {
                    listenersByKey.remove(key);
                    // Any other code counts as success: the file at canonicalPath is unzipped into
                    // the cache path, and the result is reported under the URL.
                    writeDownloadedFile(url, canonicalPath, key);
                }
            }

            @Override
            public void onProgress(long done, long total, long rate, String path) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }
        });
    }

    /**
     * 预下载
     *
     * @param url 网络资源地址
     */
    public void prefetch(final String url, final DownloadListener listener) {
        // Runs the cache lookup off the caller's thread. The listener hears success here only if
        // the file is already cached. Otherwise the listener is passed on to the download and
        // hears the outcome from there.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        ThreadUtil.execute(new Runnable() {
            @O20OptimizationData
            public transient long longValue;
            @O20OptimizationData
            public transient int intValue;
            @O20OptimizationData
            public transient float floatValue;

            @O20OptimizationData
            public void updateSign() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @O20OptimizationData
            public long signStamp(int value) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }

            @O20OptimizationData
            public float signFactor(float first, float second) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0F;
            }

            @Override
            public void run() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                String file = getCachedPathOrFetch(url, listener);
                if (!StringFormatter.isEmpty(file)) {
                    if (listener != null) {
                        listener.onResult(true, url);
                    }
                }
            }
        });
    }

    public String getCachedPath(String url) {
        // Same lookup without a listener. It returns null and starts a download when nothing is
        // cached.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return getCachedPathOrFetch(url, null);
    }

    /**
     * 获取资源路径
     * 如果地址为空，返回空；
     * 如果本地没有文件，则下载资源并返回空；
     *
     * @param url      网络资源地址
     * @param listener 下载结果回调
     * @return 本地文件路径
     */
    public String getCachedPathOrFetch(String url, final DownloadListener listener) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // A null or empty URL returns null without starting any download.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String key = buildFileName(url);
        File result = findCachedFile(key);

        if (result == null) {
            //没找到，启动下载
            startDownload(url, key, listener);
            return null;
        }

        // A found file is registered with CacheManager before its absolute path is returned.
        CacheManager.getInstance().addGiftFile(result);
        return result.getAbsolutePath();
    }

    public void notifyListeners(boolean result, String key) {
        // Calls every listener under key with the result, then removes the key, so each
        // registration is notified at most once. If a listener throws, the exception is caught and
        // printed outside the lock, and the remaining listeners and the removal are skipped.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        try {
            synchronized (pendingByKey) {
                List<DownloadListener> listeners = pendingByKey.get(key);
                if (listeners != null) {
                    for (DownloadListener downloadListener : listeners) {
                        downloadListener.onResult(result, key);
                    }
                }
                pendingByKey.remove(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addListener(String key, DownloadListener listener) {
        // Creates the URL's list on first use, even when the listener is null. A listener already
        // in the list is not added twice.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        try {
            synchronized (pendingByKey) {
                List<DownloadListener> listeners = pendingByKey.get(key);
                if (listeners == null) {
                    listeners = new CopyOnWriteArrayList<>();
                    pendingByKey.put(key, listeners);
                }
                if (listener != null && !listeners.contains(listener)) {
                    listeners.add(listener);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeListener(String key, DownloadListener listener) {
        // Removes one listener but keeps the key's list, even if it becomes empty.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        try {
            synchronized (pendingByKey) {
                List<DownloadListener> listeners = pendingByKey.get(key);
                if (listener != null && listeners != null) {
                    listeners.remove(listener);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 解压写文件
     *
     * @param key 下载地址，同下载接口中的key
     * @param from 下载得到的文件路径
     * @param to 解压目标路径
     */
    public void writeDownloadedFile(final String key, final String from, final String to) {
        // Runs on a worker thread. It unzips from into to, deletes the downloaded file and its
        // .temp sibling, and reports success for key. On any failure it deletes the same files,
        // ignoring errors while doing so, and reports failure.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        ThreadUtil.execute(new Runnable() {
            @O20OptimizationData
            public transient int intValue;
            @O20OptimizationData
            public transient float floatValue;

            @O20OptimizationData
            public int signCount(int value) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @O20OptimizationData
            public float signFactor(float first, float second) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0F;
            }

            @Override
            public void run() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                try {
                    ZipExtractor.unzip(from, to);
                    // Cleanup comes after the unzip, so the archive is kept until extraction has
                    // finished.
                    File file = new File(from);
                    if (file.exists()) {
                        file.delete();
                    }
                    File temp = new File(from + ".temp");
                    if (temp.exists()) {
                        temp.delete();
                    }
                    notifyListeners(true, key);
                } catch (Throwable e) {
                    e.printStackTrace();
                    try {
                        File file = new File(from);
                        if (file.exists()) {
                            file.delete();
                        }
                        File temp = new File(from + ".temp");
                        if (temp.exists()) {
                            temp.delete();
                        }
                    } catch (Throwable ignore) {
                    }
                    e.printStackTrace();
                    notifyListeners(false, key);
                }
            }
        });
    }
}
