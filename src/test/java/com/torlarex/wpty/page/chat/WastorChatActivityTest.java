package com.torlarex.wpty.page.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.miller.parties.SignedIn;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.tencent.imsdk.v2.ImServer;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.nio.charset.StandardCharsets;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.CourtingCardDialog;

/** Private chat (job I.1): text typed in one user's chat reaches the other user through IM; the chat's cards (L.7). */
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

    /**
     * L.7: a courting card (type 603, as the asker's courtship sends it) and a CP clock-in card (600) that reach the chat
     * show; a tap on the courting card opens it for the receiver.
     */
    @Test
    public void courtingCardOpensAndClockInCardShows() throws Exception {
        int asker = SignedIn.login("fb-chat-asker");
        int me = SignedIn.login("fb-chat-beloved");
        WastorChatActivity chat = Await.chat(asker);
        receive(asker, me, "{\"type\":603}", "{\"ringId\":7,\"charmValue\":10,\"loveValue\":20,\"letterText\":\"Be my CP\",\"ask_id\":1}");
        receive(asker, me, "{\"type\":600,\"text\":\"Good morning\"}", "{\"time_slot\":1,\"cart_status\":0,\"score\":5}");
        Await.until(() -> chat.chatAdapter.getDataCount() == 2);

        chat.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        chat.recyclerView.layout(0, 0, 1080, 4000);
        View clockIn = chat.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.wastor_tv_sigin);
        assertEquals(chat.getString(R.string.wastor_clock_in), ((TextView) clockIn).getText().toString());
        assertTrue(clockIn.isEnabled());
        chat.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.wastor_rl_match_info).performClick();
        Await.until(() -> Await.find(chat.getSupportFragmentManager(), CourtingCardDialog.class) != null);
    }

    private static void receive(int from, int to, String description, String data) {
        ImServer.send(String.valueOf(from), V2TIMManager.getMessageManager().createCustomMessage(
                data.getBytes(StandardCharsets.UTF_8), description, null), String.valueOf(to), null, false);
    }
}
