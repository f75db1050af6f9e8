/*
 * Drives the phone-binding screen three times and reads the first toast it raises, each time
 * against a different server state. The states are the fresh default environment, a local HTTP
 * server that answers 500 with no body, and a loopback port that is freed before use. Each
 * expected toast has the form code:message. The two tests that point WastorConstants.indexPhpUrl
 * elsewhere restore it from EnvConfig.config in finally, so later tests reach the configured
 * server again.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.sun.net.httpserver.HttpServer;
import com.torlarex.wpty.page.activity.WastorBindLoginPhoneActivity;

import com.torlarex.wpty.WastorApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

/**
 * HttpClient's failure paths as a caller that parses the envelope shows them (binding a phone): a non-zero
 * code with the server's error text, an HTTP error, and no answer at all.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {

    private static String bindAndReadToast() throws InterruptedException {
        WastorApplication.launchCount = 1; // the process began at its launcher, which counts the launch
        // Toasts are cleared first, so the wait loop below stops only on a toast raised by this
        // click.
        ShadowToast.reset();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WastorBindLoginPhoneActivity.class)
                .putExtra("phone_num", "13900000009").putExtra("code", "86").putExtra("token", "sms-verified");
        WastorBindLoginPhoneActivity activity = Robolectric.buildActivity(WastorBindLoginPhoneActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.wastor_activity_register2_et)).setText("secret9");
        activity.findViewById(R.id.wastor_activity_register2_finish).performClick();
        // The loop polls up to 200 times, idling the main looper and sleeping 25 ms each round,
        // which gives the reply about 5 seconds to surface as a toast. If no toast appears, null
        // is returned and the caller's assert fails.
        for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void nonZeroCodeShowsTheServersError() throws InterruptedException {
        Await.freshEnv();
        // In the fresh environment the server rejects the bind, and the toast joins its code 10004
        // and its error text with a colon.
        assertEquals("10004:Please log in again", bindAndReadToast());
    }

    @Test
    public void httpErrorShowsItsStatus() throws Exception {
        Await.freshEnv();
        HttpServer broken = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        broken.createContext("/", exchange -> {
            // Length -1 sends no body, so the client has only the status to report, shown as 500
            // with its reason phrase.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        broken.start();
        try {
            WastorConstants.indexPhpUrl = "http://127.0.0.1:" + broken.getAddress().getPort() + "/index.php";
            assertEquals("500:500 Internal Server Error", bindAndReadToast());
        } finally {
            broken.stop(0);
            // The server is stopped before the URL is restored, and both happen even when the
            // assert fails.
            WastorConstants.applyServerConfig(EnvConfig.config);
        }
    }

    @Test
    public void noAnswerShowsNoNetwork() throws Exception {
        Await.freshEnv();
        int closedPort;
        // Port 0 picks a free port, and the socket closes at the end of the try block, so nothing
        // listens on that port when the request is sent.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        try {
            WastorConstants.indexPhpUrl = "http://127.0.0.1:" + closedPort + "/index.php";
            // A request that gets no answer yields code -1 paired with the app's no-network
            // string.
            assertEquals("-1:" + ResourceUtils.getString(R.string.wastor_no_net), bindAndReadToast());
        } finally {
            WastorConstants.applyServerConfig(EnvConfig.config);
        }
    }
}
