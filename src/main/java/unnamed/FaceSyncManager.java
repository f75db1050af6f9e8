package unnamed;

import android.content.SharedPreferences;
import android.content.Context;
import android.text.TextUtils;

import com.torlarex.wpty.WastorApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Keeps the face (emoji animation) pack in FileStorageUtil.getFacesDir() in step with the server
 * config "Android_Face_svga", whose value is the URL of the pack's zip. FaceManager reads the
 * unpacked faceConfig.txt and asks for a new sync when it is missing or unreadable.
 */
public final class FaceSyncManager {

    private static final String PREFS = "face_sync";
    private static final String KEY_URL = "url";
    private static final String KEY_DONE = "done";

    private static final FaceSyncManager INSTANCE = new FaceSyncManager();

    private final AtomicBoolean running = new AtomicBoolean(false);

    private FaceSyncManager() {
    }

    public static FaceSyncManager getInstance() {
        return INSTANCE;
    }

    /**
     * url null means the last URL the server gave. A URL that was already unpacked is fetched
     * again only when force is set.
     */
    public void sync(final String url, final boolean force) {
        final SharedPreferences prefs = WastorApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        final String saved = prefs.getString(KEY_URL, "");
        final String target = TextUtils.isEmpty(url) ? saved : url;
        if (TextUtils.isEmpty(target)) {
            return;
        }
        if (!target.equals(saved)) {
            prefs.edit().putString(KEY_URL, target).putBoolean(KEY_DONE, false).apply();
        } else if (!force && prefs.getBoolean(KEY_DONE, false)) {
            return;
        }
        if (!running.compareAndSet(false, true)) {
            return;
        }
        final File zipFile = new File(WastorApplication.getInstance().getCacheDir(), "faces.zip");
        FileDownloader.getInstance().download(target, zipFile.getName(), zipFile.getParent(), new DownloadManager.DownloadListener() {
            @Override
            public void onProgress(long taskId, long downloaded, long total, String dstFile) {
            }

            @Override
            public void onComplete(long taskId, final int status, long fileSize, final String dstFile) {
                ThreadUtil.execute(new Runnable() {
                    @Override
                    public void run() {
                        try (InputStream in = new FileInputStream(dstFile)) {
                            if (status != 0) {
                                throw new IllegalStateException("download status " + status);
                            }
                            unzip(in, new File(FileStorageUtil.getFacesDir()));
                            if (target.equals(prefs.getString(KEY_URL, ""))) {
                                prefs.edit().putBoolean(KEY_DONE, true).apply();
                            }
                        } catch (Exception e) {
                            AppLog.logMessage("WastorFaceSync", "sync failed: " + e);
                            return;
                        } finally {
                            running.set(false);
                        }
                        // The unpacked pack is read at once, not only at the next room entry.
                        FaceManager.loadFaceConfig();
                    }
                });
            }
        });
    }

    private static void unzip(final InputStream in, final File dir) throws Exception {
        final String root = dir.getCanonicalPath() + File.separator;
        try (ZipInputStream zip = new ZipInputStream(in)) {
            final byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                final File file = new File(dir, entry.getName());
                // Entries that would land outside the faces folder are skipped.
                if (!file.getCanonicalPath().startsWith(root)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    int n;
                    while ((n = zip.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        }
    }
}
