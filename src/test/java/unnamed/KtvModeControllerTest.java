package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.miller.parties.SignedIn;
import com.torlarex.wparty.kroom.ui.activity.WastorRoomLiveActivity;

import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import backend.BackendStandIn;
import backend.RoomActions;
import backend.RoomFeatureActions;

/**
 * The owner turns the room to KTV from the room's tools sheet (mode sheet, then the switch's confirm dialog); the
 * room server keeps KTV mode and the room takes it from its group's game info at once: it runs the KTV mode and shows
 * its stage, idle (no song queued), without entering again. With every seat taken (seven guests and the owner on the host
 * seat), two chat lines, the chat sheet's handle and the input row lie whole in the window at rest, and the stage's "KTV
 * sing" and song pick each open the song table.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class KtvModeControllerTest {

    @Test
    public void ownerSwitchesToKtvAndTheRoomShowsTheIdleStageAtOnce() throws Exception {
        RoomFeatureActions.install();
        RoomFeatureActions.addMode(3, "KTV");
        int[] guests = new int[7];
        for (int i = 0; i < guests.length; i++) {
            guests[i] = SignedIn.login("f-ktv-guest" + i);
        }
        WastorRoomLiveActivity screen = Await.joinOwnRoom("f-ktv-owner");
        int rid = RoomCore.getInstance().getRoomInfo().getRidValue();

        Await.switchRoomMode(3);
        Await.until(() -> RoomCore.getInstance().getMode() instanceof SingPlaybackController
                && screen.findViewById(R.id.wastor_normalView) != null);
        assertEquals("3", RoomFeatureActions.SETTINGS.get(rid).get("little_game_type"));
        assertTrue(screen.findViewById(R.id.wastor_normalView).isShown());
        // Every seat taken: the guests on seats 2 to 8, and the owner takes the host seat.
        RoomActions.Room room = RoomActions.ROOMS.get(rid);
        System.arraycopy(guests, 0, room.seats, 1, guests.length);
        Await.takeSeat(0);
        Await.until(() -> RoomCore.getInstance().getSeatList().stream().filter(s -> s != null && s.getMicSlot() != null).count() == room.seats.length);
        // Two lines sent from the chat input lie whole in the chat sheet's list at rest, below the stage.
        for (String line : new String[] {"first line", "second line"}) {
            ((EditText) screen.findViewById(R.id.kroom_frag_input)).setText(line);
            Await.touch(screen.findViewById(R.id.kroom_frag_send));
        }
        RecyclerView chat = screen.findViewById(R.id.kroom_frag_msgs);
        Await.until(() -> SignedIn.withText(chat, "second line") != null);
        View first = SignedIn.withText(chat, "first line");
        assertTrue(first != null && Await.wholeInWindow(first) && Await.wholeInWindow(SignedIn.withText(chat, "second line")));
        for (int id : new int[] {R.id.wastor_msgExpand, R.id.kroom_frag_input, R.id.kroom_frag_send, R.id.kroom_frag_mic, R.id.kroom_frag_face}) {
            assertTrue(screen.getResources().getResourceEntryName(id), Await.wholeInWindow(screen.findViewById(id)));
        }
        // The idle stage's "KTV sing" and its song pick, not under the chat sheet, each open the song table.
        Await.touch(screen.findViewById(R.id.wastor_normalView), screen.getString(R.string.wastor_ktv_sing));
        Await.until(() -> KRoomPresenter.getInstance().rankFragment != null && KRoomPresenter.getInstance().rankFragment.getActivity() == screen);
        SongTableDialogFragment sing = KRoomPresenter.getInstance().rankFragment;
        sing.dismiss();
        Await.touch(screen.findViewById(R.id.wastor_ivSelectSong));
        Await.until(() -> KRoomPresenter.getInstance().rankFragment != sing && KRoomPresenter.getInstance().rankFragment.isResumed());
        Await.leaveRoom();
    }

    /**
     * A guest's song heads the room's queue; the owner orders a song from the song table, and the queue that the
     * room answers with puts the guest on stage: the owner, a listener, sees the stage's audience view.
     */
    @Test
    public void listenerSeesTheAudienceViewWhileAGuestSings() throws Exception {
        RoomFeatureActions.install();
        RoomFeatureActions.addMode(3, "KTV");
        RoomFeatureActions.addSong(740002, "Listen Tune", "Singer L", BackendStandIn.BASE_URL + "/ktv/740002.mp3", "");
        // The listener's phone has been on for ten minutes.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(10));
        BackendStandIn.register("/ktv/740002.mp3", p -> BackendStandIn.raw(new byte[] {1, 2, 3, 4}));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        int guest = SignedIn.login("f-ktv-singing-guest");
        WastorRoomLiveActivity screen = Await.joinOwnRoom("f-ktv-listener");
        int rid = RoomCore.getInstance().getRoomInfo().getRidValue();
        Await.switchRoomMode(3);
        Await.until(() -> screen.findViewById(R.id.wastor_ivSelectSong) != null);
        Map<String, Object> guestSong = new LinkedHashMap<>();
        guestSong.put("uid", guest);
        guestSong.put("seq", 1);
        guestSong.put("musicId", 740002);
        guestSong.put("status", 0);
        guestSong.put("timelong", 0);
        RoomFeatureActions.QUEUES.computeIfAbsent(rid, k -> new ArrayList<>()).add(guestSong);

        View song = SongTableDialogFragmentTest.hotSongRow(screen, "Listen Tune");
        SongTableDialogFragment table = KRoomPresenter.getInstance().rankFragment;
        Await.touch(song.findViewById(R.id.wastor_tv_add_song));
        Await.until(() -> "2".equals(((TextView) screen.findViewById(R.id.wastor_tvSongCount)).getText().toString()));
        table.dismiss();
        Await.until(() -> screen.findViewById(R.id.wastor_audienceView).isShown());
        assertFalse(screen.findViewById(R.id.wastor_singView).isShown());
        // The time left counts down from the song's five minutes, not from the phone's time on.
        String left = ((TextView) screen.findViewById(R.id.wastor_audienceView).findViewById(R.id.wastor_tvSongTime)).getText().toString();
        assertTrue(left, left.compareTo("03:00") > 0);
        Await.leaveRoom();
    }
}
