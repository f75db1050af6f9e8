package unnamed;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The animation loader's plain worker threads and its cache writes.
 */
public final class DefaultThreadFactories {
    private static final String TAG = "DefaultThreadFactories";

    private DefaultThreadFactories() {
    }

    public static Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "anim-loader");
        thread.setDaemon(true);
        return thread;
    }

    /** Writes the downloaded bytes to the cache file at path, making its folder when missing. */
    public static void saveBytes(String path, byte[] bytes) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        } catch (IOException e) {
            Log.e(TAG, "cache write failed: " + path, e);
        }
    }
}
