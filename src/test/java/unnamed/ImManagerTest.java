/*
 * Logs in two users to learn their uids, then sends a custom message through the in-process
 * ImServer from account 10000 to Bob. Its data names Alice as fromUid and its description carries
 * type 1200. The test waits for Bob's history with Alice, then parses the stored tip's description
 * and data as JSON to check that the type became 204 and that msg was carried over as text.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.miller.parties.Await;
import com.miller.parties.SignedIn;
import com.tencent.imsdk.v2.ImServer;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The IM engine's router for custom one-to-one messages: a system greeting (type 1200) on behalf of another user
 * is kept in the conversation with that user as a tip (type 204).
 */
@RunWith(RobolectricTestRunner.class)
public class ImManagerTest {

    @Test
    public void systemGreetingIsKeptInTheSendersConversation() throws Exception {
        int alice = SignedIn.login("fb-router-alice@example.com");
        int bob = SignedIn.login("fb-router-bob@example.com");
        String data = "{\"fromUid\":" + alice + ",\"msg\":\"Alice waved at you\"}";
        ImServer.send("10000", V2TIMManager.getMessageManager().createCustomMessage(
                data.getBytes(StandardCharsets.UTF_8), "{\"type\":1200}", null), String.valueOf(bob), null, false);

        // The history key is c2c_ plus Alice's uid rather than the sender 10000, so the wait
        // proves the message was filed under fromUid. Exactly one entry is awaited.
        Await.until(() -> ImServer.history(String.valueOf(bob), "c2c_" + alice).size() == 1);
        V2TIMMessage tip = ImServer.history(String.valueOf(bob), "c2c_" + alice).get(0);
        assertEquals(204, new JSONObject(tip.getCustomElem().getDescription()).getInt("type"));
        // The greeting's msg field comes back under the key text in the tip's data.
        assertEquals("Alice waved at you",
                new JSONObject(new String(tip.getCustomElem().getData(), StandardCharsets.UTF_8)).getString("text"));
    }
}
