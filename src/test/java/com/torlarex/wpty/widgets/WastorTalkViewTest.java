package com.torlarex.wpty.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.miller.parties.SignedIn;
import com.tencent.imsdk.v2.ImServer;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.torlarex.wpty.page.chat.WastorChatActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The chat's voice control opens its panel; holding the panel's sound icon records (the talk view shows), and letting go after a second sends a sound message, which a touch on its bubble plays. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class WastorTalkViewTest {

    @Test
    public void holdRecordsAndReleaseSendsSoundMessage() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        int bob = SignedIn.login("fb-voice-bob@example.com");
        int alice = SignedIn.login("fb-voice-alice@example.com");
        WastorChatActivity chat = Await.chat(bob);

        // The voice control opens the panel that holds the sound icon, whole in the window at a phone's size.
        chat.findViewById(R.id.wastor_chat_bottombar_sound_cb).performClick();
        View icon = chat.inputLayout.soundIcon;
        assertTrue(Await.wholeInWindow(chat.findViewById(R.id.wastor_chat_bottombar_sound_cb)) && Await.wholeInWindow(icon));
        long down = SystemClock.uptimeMillis();
        icon.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(View.VISIBLE, chat.talkView.getVisibility());
        // The microphone is a device: Robolectric's recorder writes no file, so the test leaves what it would have.
        File recorded = new File(chat.talkView.getSessionId());
        recorded.getParentFile().mkdirs();
        assertTrue(recorded.createNewFile());
        Await.until(chat.talkView::isReadyToSend);
        icon.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals(View.GONE, chat.talkView.getVisibility());

        Await.until(() -> ImServer.history(String.valueOf(bob), "c2c_" + alice).size() == 1);
        V2TIMMessage received = ImServer.history(String.valueOf(bob), "c2c_" + alice).get(0);
        assertTrue(received.getSoundElem() != null && received.getSoundElem().getDuration() >= 1);
        Await.until(() -> chat.chatAdapter.getItems().stream().anyMatch(m -> m.getSoundElem() != null));
        // A touch on the sent voice's wave, in its bubble, plays it.
        Await.touch(Await.row(chat.recyclerView, chat.chatAdapter.getItemCount() - 1).findViewById(R.id.wastor_self_text_ani));
        Await.until(() -> recorded.getPath().equals(chat.chatAdapter.currentMessageId));
    }
}
