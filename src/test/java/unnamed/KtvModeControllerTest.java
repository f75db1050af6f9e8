package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.miller.parties.SignedIn;
import com.torlarex.wparty.kroom.ui.activity.WastorRoomLiveActivity;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import backend.RoomFeatureActions;

/**
 * F.4: the owner turns the room to KTV from the room's tools sheet (mode sheet, then the switch's confirm dialog); the
 * room server keeps KTV mode and the room takes it from its group's game info at once: it runs the KTV mode and shows
 * its stage, idle (no song queued), without entering again; the stage's "KTV sing" opens the song table.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class KtvModeControllerTest {

    @Test
    public void ownerSwitchesToKtvAndTheRoomShowsTheIdleStageAtOnce() throws Exception {
        RoomFeatureActions.install();
        RoomFeatureActions.addMode(3, "KTV");
        WastorRoomLiveActivity screen = Await.joinOwnRoom("f-ktv-owner");
        int rid = RoomCore.getInstance().getRoomInfo().getRidValue();

        Await.switchRoomMode(3);
        Await.until(() -> RoomCore.getInstance().getMode() instanceof SingPlaybackController
                && screen.findViewById(R.id.wastor_normalView) != null);
        assertEquals("3", RoomFeatureActions.SETTINGS.get(rid).get("little_game_type"));
        assertTrue(screen.findViewById(R.id.wastor_normalView).isShown());
        // Two lines sent from the chat input lie whole in the chat sheet's list at rest, below the stage.
        for (String line : new String[] {"first line", "second line"}) {
            ((EditText) screen.findViewById(R.id.kroom_frag_input)).setText(line);
            Await.touch(screen.findViewById(R.id.kroom_frag_send));
        }
        RecyclerView chat = screen.findViewById(R.id.kroom_frag_msgs);
        Await.until(() -> SignedIn.withText(chat, "second line") != null);
        View first = SignedIn.withText(chat, "first line");
        assertTrue(first != null && Await.wholeInWindow(first) && Await.wholeInWindow(SignedIn.withText(chat, "second line")));
        // The idle stage's "KTV sing", not under the chat sheet, opens the song table.
        Await.touch(screen.findViewById(R.id.wastor_normalView), screen.getString(R.string.wastor_ktv_sing));
        Await.until(() -> KRoomPresenter.getInstance().rankFragment != null && KRoomPresenter.getInstance().rankFragment.getActivity() == screen);
        Await.leaveRoom();
    }
}
