package unnamed;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.miller.parties.Await;
import com.miller.parties.R;

import backend.RoomActions;
import backend.RoomFeatureActions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

/**
 * Room tools grid: the room screen's "More" opens the owner's grid, which offers the owner-only lucky number and the room lock; tapping the lock cell
 * gives the room a random four-digit password that the room server keeps, the cell then shows the room locked with
 * its code, and tapping it again unlocks the room.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class SettingsFragmentTest {

    @Test
    public void ownerLocksAndUnlocksTheRoomFromTheToolsGrid() throws Exception {
        RoomFeatureActions.install();
        Await.joinOwnRoom("g-tools-owner");
        RoomActions.Room room = RoomActions.ROOMS.get(RoomCore.getInstance().getRoomInfo().getRidValue());

        SettingsFragment grid = lockFromTheToolsGrid();
        assertTrue("the lucky number is the owner's", item(grid, 23).enabled);

        Await.until(() -> room.password.equals(Dispatcher.getCurrentRoom().getPropers().getPasswd()));
        View lock = Await.toolsCell(13);
        assertTrue(String.valueOf(item(KRoomPresenter.getInstance().moreFragment, 13).trailingText).contains(room.password));
        lock.performClick();
        Await.until(() -> room.password.isEmpty());
        Await.until(SettingsFragmentTest::unlockTipShown);

        Await.leaveRoom();
    }

    /** The owner of the joined room opens the tools grid from the room screen and taps its lock cell, until the room server keeps a code. */
    static SettingsFragment lockFromTheToolsGrid() {
        RoomActions.Room room = RoomActions.ROOMS.get(RoomCore.getInstance().getRoomInfo().getRidValue());
        Await.until(() -> Dispatcher.getCurrentRoom().getOwner() == room.owner);
        Await.toolsCell(13).performClick();
        Await.until(() -> room.password.matches("[1-9][0-9]{3}"));
        return KRoomPresenter.getInstance().moreFragment;
    }

    /** The room server's answer to the unlock has reached the app: its unlock tip shows (other toasts may come after it). */
    private static boolean unlockTipShown() {
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            TextView tip = toast.getView() == null ? null : toast.getView().findViewById(R.id.wastor_tv_lock_tip);
            if (tip != null && tip.getText().toString().equals(ResourceUtils.getString(R.string.wastor_room_un_lock_tip))) {
                return true;
            }
        }
        return false;
    }

    private static SettingsFragment.SettingItem item(SettingsFragment grid, int actionId) {
        for (int i = 0; i < grid.settingAdapter.getDataSize(); i++) {
            SettingsFragment.SettingItem item = (SettingsFragment.SettingItem) grid.settingAdapter.getItem(i);
            if (item.actionId == actionId) {
                return item;
            }
        }
        return null;
    }
}
