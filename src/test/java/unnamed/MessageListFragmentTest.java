/*
 * Sends an interaction notice to a user over IM as a custom message. It then waits until
 * InteractiveNotificationDb holds a type-1 row from the sender named in the payload. Next it hosts
 * MessageListFragment for type 1 in a bare activity and finds that row among its presenter's
 * items. The wait on the database comes first, so the page's first load can find the row.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import androidx.appcompat.app.AppCompatActivity;

import com.miller.parties.Await;
import com.miller.parties.SignedIn;
import com.tencent.imsdk.v2.ImServer;
import com.tencent.imsdk.v2.V2TIMManager;
import com.torlarex.wpty.WastorApplication;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A comment notice that reaches the user over IM (interaction notice, custom type 200, msgType 1) is kept by
 * ImManager and listed by the comment notices page. (Nothing in the app opens the page yet: it is hosted here.)
 */
@RunWith(RobolectricTestRunner.class)
public class MessageListFragmentTest {

    @Test
    public void commentNoticeIsListed() throws Exception {
        int alice = SignedIn.login("fb-notice-alice@example.com");
        // The second sign-in leaves that user current, and the payload's touid names them.
        int bob = SignedIn.login("fb-notice-bob@example.com");
        // The payload is built as a JSON string; sc_time is in seconds, and from_info.uid is the
        // id the checks look for.
        String data = "{\"msgType\":1,\"type\":0,\"sc_content\":\"Lovely song\",\"sc_time\":" + System.currentTimeMillis() / 1000
                + ",\"from_info\":{\"uid\":" + alice + ",\"nick\":\"Alice\",\"avatar\":\"\"},\"id\":7,\"sc_usid\":42,\"touid\":" + bob + "}";
        // The payload goes as UTF-8 bytes from account "10000" to the recipient's id as a string.
        ImServer.send("10000", V2TIMManager.getMessageManager().createCustomMessage(
                data.getBytes(StandardCharsets.UTF_8), "{\"type\":200}", null), String.valueOf(bob), null, false);
        Await.until(() -> InteractiveNotificationDb.getInstance(WastorApplication.getInstance()).queryByType(1).stream()
                .anyMatch(row -> row.fromUid == alice));

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MessageListFragment page = MessageListFragment.newInstance(1);
        // commitNow adds the page at once, so its view and presenter exist when the wait starts.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        Await.until(() -> from(page, alice) != null);
        InteractiveNotification notice = from(page, alice);
        // The stored text has a space put before sc_content, so the expected value starts with
        // one.
        assertEquals(" Lovely song", notice.contentSecond);
        // toScId carries the payload's "id" of 7.
        assertEquals(7, notice.toScId);
    }

    /**
     * Scans the presenter's items in order and casts each one to InteractiveNotification, so an
     * item of another type would throw. It returns the first row whose fromUid matches, or null
     * when none does, which the wait reads as not loaded yet.
     */
    private static InteractiveNotification from(MessageListFragment page, int uid) {
        for (Object row : page.presenter.getItems()) {
            if (((InteractiveNotification) row).fromUid == uid) {
                return (InteractiveNotification) row;
            }
        }
        return null;
    }
}
