/*
 * One test flips the sound and the in-room-only floating-screen toggles, finishes the screen, then
 * opens a new one to check both read back flipped and that settingsStore's sound flag agrees.
 */
package com.torlarex.wpty.page.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.miller.parties.Await;
import com.miller.parties.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Message notification settings: sound, vibrate and in-room-only floating screen toggles are kept and shown on the next visit. */
@RunWith(RobolectricTestRunner.class)
public class WastorMsgNoticeSettingActivityTest {

    @Test
    public void togglesAreKeptForTheNextVisit() {
        Await.afterWelcome();
        WastorMsgNoticeSettingActivity first = Robolectric.buildActivity(WastorMsgNoticeSettingActivity.class).setup().get();
        View sound = first.findViewById(R.id.wastor_activity_setting_msg_notify_sound_layout);
        View floating = first.findViewById(R.id.wastor_activity_setting_is_only_room_floating_screen);
        // The starting states are read rather than assumed, so the test holds whatever was stored
        // before it.
        boolean soundWas = sound.isSelected();
        boolean floatingWas = floating.isSelected();
        sound.performClick();
        floating.performClick();
        first.finish();

        // A fresh instance can only show the flipped states if the taps were saved.
        WastorMsgNoticeSettingActivity again = Robolectric.buildActivity(WastorMsgNoticeSettingActivity.class).setup().get();
        assertTrue(soundWas != again.findViewById(R.id.wastor_activity_setting_msg_notify_sound_layout).isSelected());
        assertTrue(floatingWas != again.findViewById(R.id.wastor_activity_setting_is_only_room_floating_screen).isSelected());
        // Checks the stored value itself, not just the view built from it.
        assertFalse(soundWas == again.settingsStore.isRemindSound());
    }
}
