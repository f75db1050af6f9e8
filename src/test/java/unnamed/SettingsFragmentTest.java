package unnamed;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.torlarex.wparty.kroom.ui.activity.WastorRoomLiveActivity;

import backend.RoomActions;
import backend.RoomFeatureActions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * C.20 Room tools grid: the room screen's "More" opens the owner's grid, which offers the owner-only lucky number and the room lock; tapping the lock cell
 * gives the room a random four-digit password that the room server keeps, the cell then shows the room locked with
 * its code, and tapping it again unlocks the room.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    @Test
    public void ownerLocksAndUnlocksTheRoomFromTheToolsGrid() throws Exception {
        RoomFeatureActions.install();
        WastorRoomLiveActivity screen = Await.joinOwnRoom("g-tools-owner");
        RoomActions.Room room = RoomActions.ROOMS.get(RoomCore.getInstance().getRoomInfo().getRidValue());
        Await.until(() -> Dispatcher.getCurrentRoom().getOwner() == room.owner);

        SettingsFragment grid = lockFromTheToolsGrid(screen);
        SettingsFragment.SettingItem lucky = null;
        for (int i = 0; i < grid.settingAdapter.getDataSize(); i++) {
            SettingsFragment.SettingItem item = (SettingsFragment.SettingItem) grid.settingAdapter.getItem(i);
            lucky = item.titleRes == R.string.wastor_lucky_num ? item : lucky;
        }
        assertNotNull(lucky);
        assertTrue("the lucky number is the owner's", lucky.enabled);

        Await.until(() -> room.password.equals(Dispatcher.getCurrentRoom().getPropers().getPasswd()));
        SettingsFragment locked = openGrid(screen);
        assertTrue(String.valueOf(lockItem(locked).trailingText).contains(room.password));
        tapLock(locked);
        Await.until(() -> room.password.isEmpty());
        Await.until(SettingsFragmentTest::unlockTipShown);

        Await.leaveRoom();
    }

    /** The owner of the joined room opens the tools grid from the room screen and taps its lock cell, until the room server keeps a code. */
    static SettingsFragment lockFromTheToolsGrid(WastorRoomLiveActivity screen) {
        RoomActions.Room room = RoomActions.ROOMS.get(RoomCore.getInstance().getRoomInfo().getRidValue());
        Await.until(() -> Dispatcher.getCurrentRoom().getOwner() == room.owner);
        SettingsFragment grid = openGrid(screen);
        tapLock(grid);
        Await.until(() -> room.password.matches("[1-9][0-9]{3}"));
        return grid;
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

    private static SettingsFragment openGrid(WastorRoomLiveActivity screen) {
        screen.findViewById(R.id.kroom_frag_more).performClick();
        ShadowLooper.idleMainLooper();
        SettingsFragment grid = KRoomPresenter.getInstance().moreFragment;
        Await.until(() -> grid.settingAdapter.getDataSize() > 0 && lockItem(grid) != null);
        return grid;
    }

    private static SettingsFragment.SettingItem lockItem(SettingsFragment grid) {
        for (int i = 0; i < grid.settingAdapter.getDataSize(); i++) {
            SettingsFragment.SettingItem item = (SettingsFragment.SettingItem) grid.settingAdapter.getItem(i);
            if (item.actionId == 13) {
                return item;
            }
        }
        return null;
    }

    private static void tapLock(SettingsFragment grid) {
        RecyclerView cells = grid.requireView().findViewById(R.id.wastor_recycleSetting);
        cells.measure(0, 0);
        cells.layout(0, 0, 1080, 1920);
        for (int i = 0; i < grid.settingAdapter.getDataSize(); i++) {
            if (grid.settingAdapter.getItem(i) == lockItem(grid)) {
                cells.findViewHolderForAdapterPosition(i).itemView.performClick();
            }
        }
    }
}
