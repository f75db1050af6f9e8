package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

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
import java.util.concurrent.atomic.AtomicInteger;

import static org.robolectric.Shadows.shadowOf;

/** Gift resource download (job E.12): an animation file is fetched into the cache folder whole. */
@RunWith(RobolectricTestRunner.class)
public class FileDownloaderTest {
    private HttpServer server;
    private final byte[] body = new byte[10000];

    @Before
    public void serveResource() throws Exception {
        for (int i = 0; i < body.length; i++) {
            body[i] = (byte) (i * 31);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/gift.svga", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void downloadsResourceIntoCacheFolder() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gifts");
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/gift.svga";
        AtomicInteger status = new AtomicInteger(-1);
        FileDownloader.getInstance().download(url, "gift.svga", dir.getPath(), new DownloadManager.DownloadListener() {
            @Override
            public void onProgress(long taskId, long downloaded, long total, String dstFile) {
            }

            @Override
            public void onComplete(long taskId, int code, long fileSize, String dstFile) {
                status.set(code);
            }
        });
        for (int i = 0; i < 500 && status.get() < 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertEquals(0, status.get());
        File file = new File(dir, "gift.svga");
        assertArrayEquals(body, Files.readAllBytes(file.toPath()));
        assertFalse(new File(dir, "gift.svga.temp").exists());
    }
}
