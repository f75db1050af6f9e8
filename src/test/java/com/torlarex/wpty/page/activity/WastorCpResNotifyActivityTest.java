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
import com.torlarex.wpty.page.chat.WastorChatActivity;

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

/**
 * CP relation upgrade notice: the IM system message of a raised CP level opens the notice through ImManager;
 * it names the partner and the new level, a tap on its words opens the chat with the partner, and it closes itself after its animation.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class WastorCpResNotifyActivityTest {

    @Test
    public void levelUpMessageShowsNoticeThatOpensChat() throws Exception {
        int partner = SignedIn.login("fb-cpnotify-partner@example.com");
        SignedIn.login("fb-cpnotify-self@example.com");
        String me = V2TIMManager.getInstance().getLoginUser();
        String data = "{\"touid\":" + partner + ",\"nick\":\"Marigold Lane\",\"avatar\":\"\",\"level\":2,\"level_old\":1,"
                + "\"level_name\":\"Sweethearts\"}";
        ImServer.send("10000", V2TIMManager.getMessageManager().createCustomMessage(
                data.getBytes(StandardCharsets.UTF_8), "{\"type\":608}", null), me, null, false);

        ShadowChoreographer.setPaused(true); // frames come with the clock, as on a phone, not all at once in setup()
        WastorCpResNotifyActivity notice = Robolectric.buildActivity(WastorCpResNotifyActivity.class, Await.started(WastorCpResNotifyActivity.class)).setup().get();
        assertEquals("CP relation upgrade tip: Marigo... / Sweethearts",
                ((TextView) notice.findViewById(R.id.wastor_tv_relation_upgrade_tip)).getText().toString());

        Await.until(() -> !notice.noticeFadeAnimator.isRunning()); // the notice has slid in
        Await.touch(notice.getWindow().getDecorView(), "CP relation upgrade tip: Marigo... / Sweethearts");
        assertFalse("notice closed before the finger touched it", notice.isFinishing());
        assertTrue(notice.noticeLayout.getAlpha() > 0);
        Intent chat = shadowOf(notice).getNextStartedActivity();
        assertEquals(WastorChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(partner, chat.getIntExtra("opposite_uid", 0));

        ShadowLooper.idleMainLooper(2700, TimeUnit.MILLISECONDS);
        assertTrue(notice.isFinishing());
    }
}
