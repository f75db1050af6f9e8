/*
 * Checks that a custom IM message sent to the signed-in user brings up the task notice, with the
 * message's description giving the title and its data giving the content line. A touch on the
 * content starts the web page at the task URL while the notice stays open, and the notice then
 * finishes on its own. The steps run in a fixed order: sign in, send the message, pause frames,
 * build the notice, wait out its fade-in, touch it, and then run the clock.
 */
package com.torlarex.wpty.page.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.miller.parties.SignedIn;
import com.tencent.imsdk.v2.ImServer;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import unnamed.WastorConstants;

/** Task notice toast: the IM system message of a finished task shows the notice; a tap on its words opens the task page; it closes itself. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class WastorTaskNoticeActivityTest {

    @Test
    public void taskMessageShowsNoticeThatOpensTaskPage() throws Exception {
        SignedIn.login("fb-tasknotice@example.com");
        // The message goes to whoever `getLoginUser` returns, so the login above must come first.
        // The "msg" field in the data bytes is checked exactly, while the title is only required
        // to contain the description's text.
        ImServer.send("10000", V2TIMManager.getMessageManager().createCustomMessage(
                "{\"msg\":\"You got 20 coins\"}".getBytes(StandardCharsets.UTF_8),
                "{\"type\":1101,\"text\":\"Daily check-in\"}", null), V2TIMManager.getInstance().getLoginUser(), null, false);

        ShadowChoreographer.setPaused(true); // frames come with the clock, as on a phone, not all at once in setup()
        // The notice is built from the Intent that `Await.started` gives for its class, so it gets
        // the extras that the message delivery put there.
        WastorTaskNoticeActivity notice = Robolectric.buildActivity(WastorTaskNoticeActivity.class, Await.started(WastorTaskNoticeActivity.class)).setup().get();
        assertTrue(((TextView) notice.findViewById(R.id.wastor_tv_title)).getText().toString().contains("Daily check-in"));
        assertEquals("You got 20 coins", ((TextView) notice.findViewById(R.id.wastor_tv_content)).getText().toString());

        // Touching before the fade-in stops could hit the notice before it reaches its resting
        // place.
        Await.until(() -> !notice.fadeInAnimator.isRunning()); // the notice has slid in
        Await.touch(notice.getWindow().getDecorView(), "You got 20 coins");
        assertFalse("notice closed before the finger touched it", notice.isFinishing());
        // An alpha above zero shows the notice is still drawn after the touch and has not faded
        // out.
        assertTrue(notice.noticeLayout.getAlpha() > 0);
        Intent page = shadowOf(notice).getNextStartedActivity();
        assertEquals(WastorWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(WastorConstants.taskUrl, page.getStringExtra("base_webview_url"));

        // After 4300 ms of main-looper time the notice finishes by itself, with no touch or back
        // press.
        ShadowLooper.idleMainLooper(4300, TimeUnit.MILLISECONDS);
        assertTrue(notice.isFinishing());
    }
}
