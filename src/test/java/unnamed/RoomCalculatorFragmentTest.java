package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;

import com.miller.parties.Await;
import com.miller.parties.R;

import backend.RoomActions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Gift value calculator: in the joined room, the owner opens the calculator's settings from the tools sheet (the
 * calculator's title) and saves "gold gifts only"; the room server keeps it, the room takes it on and the reopened sheet shows it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class RoomCalculatorFragmentTest {

    @Test
    public void savedGoldOnlyModeReachesTheRoomAndTheReopenedSheet() throws Exception {
        Await.joinOwnRoom("g-calc");
        RoomActions.Room room = RoomActions.ROOMS.get(RoomCore.getInstance().getRoomInfo().getRidValue());
        // Room events count from 3 s after the join.
        Await.until(() -> RoomCore.getInstance().joined);
        Await.toolsCell(19).findViewById(R.id.wastor_tvTitle).performClick();
        ShadowLooper.idleMainLooper();
        RoomCalculatorFragment sheet = (RoomCalculatorFragment) KRoomPresenter.getInstance().resourceListFragment;
        assertTrue(((RadioButton) sheet.requireView().findViewById(R.id.wastor_rbNot)).isChecked());

        sheet.requireView().findViewById(R.id.wastor_rbGold).performClick();
        sheet.requireView().findViewById(R.id.wastor_tvSave).performClick();
        Await.until(() -> "coin".equals(RoomCore.getInstance().modeName));
        assertEquals(1, room.charmShow);
        assertEquals("coin", room.charmCurrency);

        Await.toolsCell(19).findViewById(R.id.wastor_tvTitle).performClick();
        ShadowLooper.idleMainLooper();
        RoomCalculatorFragment reopened = (RoomCalculatorFragment) KRoomPresenter.getInstance().resourceListFragment;
        assertTrue(((RadioButton) reopened.requireView().findViewById(R.id.wastor_rbGold)).isChecked());
        Await.leaveRoom();
    }
}
