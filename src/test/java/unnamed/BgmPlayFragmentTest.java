/*
 * Drives the room music player as a seated owner. The queue is reset to two known tracks, and the
 * tools cell opens the player. Each button click is then followed by idling the main looper before
 * the test reads VolumeManager state and the player's views, since the player's changes reach
 * those views through the looper.
 */
package unnamed;

import com.miller.parties.Await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.torlarex.wparty.kroom.ui.activity.WastorSelectedBgmActivity;
import com.torlarex.wpty.WastorApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/**
 * Room background music player, opened from the room's tools sheet: play, next, pause, mute and play mode act
 * on the room's music, and the list button opens the play list.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class BgmPlayFragmentTest {

    @Test
    public void playsNextPausesMutesAndOpensPlaylist() throws Exception {
        // The player is a seated user's: the owner takes a seat and opens it from the tools sheet's music cell.
        Await.joinOwnRoom("f7-bgm");
        Await.takeSeat(0);
        Await.until(() -> RoomCore.getInstance().isOwnerOnMic());
        VolumeManager music = VolumeManager.getInstance();
        // Clearing the whole current queue first makes the two tracks added below the only ones,
        // so play starts on the first and next lands on the second.
        music.removeFromQueue(music.getQueue());
        MusicItem one = new MusicItem("First", "/music/first.mp3", 1000);
        MusicItem two = new MusicItem("Second", "/music/second.mp3", 1000);
        music.addMusics(List.of(one, two));
        Await.toolsCell(18).performClick();
        // Idling lets the player fragment be shown before it is read from the presenter field
        // below.
        ShadowLooper.idleMainLooper();
        BgmPlayFragment player = KRoomPresenter.getInstance().blackJackFragment;

        player.playButton.performClick();
        ShadowLooper.idleMainLooper();
        assertSame(one, music.getPlayingItem());
        assertEquals("First", player.songNameView.getText().toString());
        // The play button's selected state tracks playing, so it is selected here and cleared
        // after the pause below.
        assertTrue(player.playButton.isSelected());

        player.nextButton.performClick();
        ShadowLooper.idleMainLooper();
        assertSame(two, music.getPlayingItem());
        assertEquals("Second", player.songNameView.getText().toString());

        // The same play button, clicked again while a track plays, pauses it rather than starting
        // another.
        player.playButton.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(music.isPlaying());
        assertFalse(player.playButton.isSelected());

        // The level is saved first so the second click can be checked to restore that exact level
        // after the mute set it to 0.
        int volume = music.volume;
        player.volumeButton.performClick();
        assertEquals(0, music.volume);
        player.volumeButton.performClick();
        assertEquals(volume, music.volume);

        player.playTypeButton.performClick();
        // One click moves the play mode to 1; only the new value is checked, not the one before.
        assertEquals(1, music.getPlayMode());

        player.navButton.performClick();
        assertEquals(WastorSelectedBgmActivity.class.getName(),
                shadowOf(WastorApplication.getInstance()).getNextStartedActivity().getComponent().getClassName());
        // This cleanup runs only if every assertion above passed, since there is no try/finally; a
        // failure leaves the player and the room open.
        KRoomPresenter.getInstance().releaseBlackJack();
        Await.leaveRoom();
    }
}
