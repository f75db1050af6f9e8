package com.torlarex.wpty.page.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.miller.parties.SignedIn;

import android.content.Intent;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.tencent.imsdk.v2.ImServer;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Private chat (job I.1): text typed in one user's chat reaches the other user through IM. */
@RunWith(RobolectricTestRunner.class)
public class WastorChatActivityTest {

    @Test
    public void typedTextReachesTheOtherUser() throws Exception {
        int bob = SignedIn.login("fb-chat-bob");
        int alice = SignedIn.login("fb-chat-alice");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WastorChatActivity.class)
            .putExtra("opposite_uid", bob);
        WastorChatActivity chat = Robolectric.buildActivity(WastorChatActivity.class, intent).setup().get();
        Await.until(() -> chat.oppositeUserInfo != null && String.valueOf(bob).equals(chat.oppositeUserInfo.uid));

        chat.inputLayout.editItem.inputField.setText("hello bob");
        chat.inputLayout.findViewById(R.id.wastor_chat_bottombar_action).performClick();
        Await.until(() -> ImServer.history(String.valueOf(bob), "c2c_" + alice).size() == 1
                && chat.chatAdapter.getItems().containsAll(ImServer.history(String.valueOf(alice), "c2c_" + bob)));
        List<V2TIMMessage> received = ImServer.history(String.valueOf(bob), "c2c_" + alice);
        assertEquals(1, received.size());
        assertEquals("hello bob", received.get(0).getTextElem().getText());
        // The sender's chat shows the message it sent.
        assertTrue(chat.chatAdapter.getItems().contains(ImServer.history(String.valueOf(alice), "c2c_" + bob).get(0)));
    }
}
