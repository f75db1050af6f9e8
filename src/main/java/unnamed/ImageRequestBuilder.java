package unnamed;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import com.torlarex.wpty.WastorApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads animation resources (png, svga, mp4) into the app's cache and finds the cached file
 * again by its key. A download that is already cached is answered at once without a request.
 */
public final class ImageRequestBuilder {

    /** Told on the main thread when a download finished; filePath is the cached file. */
    public interface Listener {
        void onResult(boolean success, String filePath);
    }

    /** Loads a URL into the cache. */
    public static final class Loader {
        private final OkHttpClient client = new OkHttpClient();
        private final ExecutorService executor = Executors.newFixedThreadPool(2);
        private final Handler mainHandler = new Handler(Looper.getMainLooper());

        public void load(final String url, final Listener listener) {
            // The srcType query parameter, when given, names the format, as the players read it.
            String srcType = Uri.parse(url).getQueryParameter("srcType");
            SvgaDefaults.ImageFormat type = srcType != null ? SvgaDefaults.ImageFormat.of(srcType) : getResType(pathOf(url));
            final File target = cacheFile(hash(url), type);
            if (target.exists() && target.length() > 0) {
                listener.onResult(true, target.getAbsolutePath());
                return;
            }
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    final boolean ok = download(url, target);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onResult(ok, ok ? target.getAbsolutePath() : null);
                        }
                    });
                }
            });
        }

        private boolean download(String url, File target) {
            // Each download writes its own part (loads of one address run at once) and renames it over the target.
            File part = new File(target.getPath() + "." + Thread.currentThread().getId() + ".part");
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    return false;
                }
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                }
                return part.renameTo(target);
            } catch (IOException | RuntimeException e) {
                part.delete();
                return false;
            }
        }
    }

    private static final Loader LOADER = new Loader();

    private ImageRequestBuilder() {
    }

    public static Loader getLoader() {
        return LOADER;
    }

    /** The format a path stands for, by its extension: .svga, .mp4, anything else a still image. */
    public static SvgaDefaults.ImageFormat getResType(String path) {
        String lower = path == null ? "" : path.toLowerCase(Locale.ROOT);
        if (lower.endsWith(SvgaDefaults.FileType.SVGA.getExtension())) {
            return SvgaDefaults.ImageFormat.SVGA;
        }
        if (lower.endsWith(SvgaDefaults.FileType.VAP.getExtension())) {
            return SvgaDefaults.ImageFormat.VAP;
        }
        return SvgaDefaults.ImageFormat.PNG;
    }

    /** The cache key of a downloaded file: its name without the extension; "" for none. */
    public static String cacheKey(String filePath) {
        if (filePath == null || filePath.isEmpty()) {
            return "";
        }
        String name = new File(filePath).getName();
        int dot = name.indexOf('.');
        return dot < 0 ? name : name.substring(0, dot);
    }

    /**
     * The cached file of key for the format type, or null when it was never downloaded. fileName
     * names a file that was kept beside it under the key's folder; random picks any file there.
     */
    public static Pair<File, SvgaDefaults.ImageFormat> prepareFile(String key, SvgaDefaults.ImageFormat type, String fileName, boolean random) {
        File folder = new File(cacheDir(), key);
        if (folder.isDirectory()) {
            File[] files = folder.listFiles();
            if (files != null && files.length > 0) {
                if (fileName != null && !fileName.isEmpty()) {
                    File named = new File(folder, fileName);
                    return named.exists() ? new Pair<>(named, getResType(named.getName())) : null;
                }
                File picked = random ? files[(int) (Math.random() * files.length)] : files[0];
                return new Pair<>(picked, getResType(picked.getName()));
            }
        }
        File file = cacheFile(key, type);
        // A download is kept under the format its URL named (srcType, else the extension), which may not be the one asked for.
        for (SvgaDefaults.ImageFormat saved : SvgaDefaults.ImageFormat.values()) {
            if (!file.exists()) {
                type = saved;
                file = cacheFile(key, saved);
            }
        }
        return file.exists() ? new Pair<>(file, type) : null;
    }

    private static File cacheDir() {
        File dir = new File(WastorApplication.getAppContext().getCacheDir(), "anim");
        dir.mkdirs();
        return dir;
    }

    private static File cacheFile(String key, SvgaDefaults.ImageFormat type) {
        String extension;
        switch (type) {
            case SVGA:
                extension = SvgaDefaults.FileType.SVGA.getExtension();
                break;
            case VAP:
                extension = SvgaDefaults.FileType.VAP.getExtension();
                break;
            default:
                extension = ".png";
        }
        return new File(cacheDir(), key + extension);
    }

    private static String pathOf(String url) {
        int query = url.indexOf('?');
        return query < 0 ? url : url.substring(0, query);
    }

    private static String hash(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format(Locale.ROOT, "%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return Integer.toHexString(url.hashCode());
        }
    }
}
