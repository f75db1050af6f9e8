/*
 * Runs a local `HttpServer` on a loopback port and drives `FileDownloader` against it. A helper
 * turns the asynchronous completion callback into a return code by pumping the main looper. One
 * path serves a fixed 10000-byte body with status 200, and another returns a 404 page. With these
 * the tests cover a whole download, a download that finds a stale partial temp file, and a failed
 * one. A fresh server starts before each test and stops after it.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.os.Environment;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import static org.robolectric.Shadows.shadowOf;

/** Gift resource download: an animation file is fetched into the cache folder whole. */
@RunWith(RobolectricTestRunner.class)
public class FileDownloaderTest {
    private HttpServer server;
    /**
     * Filled in `serveResource` before each test and served as the whole resource; the tests
     * compare downloaded files against it byte for byte.
     */
    private final byte[] body = new byte[10000];

    @Before
    public void serveResource() throws Exception {
        for (int i = 0; i < body.length; i++) {
            // Gives a varying byte pattern, so a truncated, shifted or appended copy cannot
            // compare equal. For example, i = 9 gives 279, which wraps to 23.
            body[i] = (byte) (i * 31);
        }
        // Port 0 lets the system pick a free port, which `download` reads back from `getAddress`;
        // a backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/gift.svga", exchange -> {
            // A fixed Content-Length equal to the body size, sent in one piece.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/missing.svga", exchange -> {
            byte[] page = "not found".getBytes();
            exchange.sendResponseHeaders(404, page.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(page);
            }
        });
        server.start();
    }

    @After
    public void stop() {
        // Stops with no delay so each test's server is gone before the next one starts its own.
        server.stop(0);
    }

    @Test
    public void downloadsResourceIntoCacheFolder() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gifts");

        // The download helper returns the code passed to `onComplete`; these tests take 0 as
        // success.
        assertEquals(0, download("/gift.svga", dir));
        File file = new File(dir, "gift.svga");
        assertArrayEquals(body, Files.readAllBytes(file.toPath()));
        // No ".temp" file is left next to the finished file.
        assertFalse(new File(dir, "gift.svga.temp").exists());
    }

    /** A download cut off earlier left its temp file; this server sends the whole file again (no range). */
    @Test
    public void resumedDownloadFromServerWithoutRangesIsWhole() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gifts");
        dir.mkdirs();
        new File(dir, "gift.svga").delete();
        // A stale 3000-byte partial file. The server ignores ranges and sends all 10000 bytes, so
        // the result must be exactly the body, not 3000 + 10000 = 13000 bytes.
        Files.write(new File(dir, "gift.svga.temp").toPath(), Arrays.copyOf(body, 3000));

        assertEquals(0, download("/gift.svga", dir));
        assertArrayEquals(body, Files.readAllBytes(new File(dir, "gift.svga").toPath()));
    }

    /** A resource the server doesn't have fails, and no file is kept for it. */
    @Test
    public void missingResourceIsNotSaved() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gifts");

        // Any nonzero code counts as failure here.
        assertNotEquals(0, download("/missing.svga", dir));
        assertFalse(new File(dir, "missing.svga").exists());
    }

    private int download(String path, File dir) throws Exception {
        // Set on every call so each download sees mounted external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + path;
        // -1 means no completion yet; any code of 0 or more ends the wait below.
        AtomicInteger status = new AtomicInteger(-1);
        FileDownloader.getInstance().download(url, path.substring(1), dir.getPath(), new DownloadManager.DownloadListener() {
            @Override
            public void onProgress(long taskId, long downloaded, long total, String dstFile) {
            }

            @Override
            public void onComplete(long taskId, int code, long fileSize, String dstFile) {
                status.set(code);
            }
        });
        // At most 500 rounds of 20 ms (about 10 seconds). Each round idles the main looper so
        // callbacks posted to it can run.
        for (int i = 0; i < 500 && status.get() < 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Still -1 if `onComplete` never ran within the wait.
        return status.get();
    }
}
