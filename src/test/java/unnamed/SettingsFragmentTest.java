package unnamed;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.Await;
import com.miller.parties.R;

import backend.RoomActions;
import backend.RoomFeatureActions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * C.20 Room tools grid: the owner's grid offers the owner-only lucky number and the room lock; tapping the lock cell
 * gives the room a random four-digit password that the room server keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    @Test
    public void ownerLocksTheRoomFromTheToolsGrid() throws Exception {
        RoomFeatureActions.install();
        Await.joinOwnRoom("g-tools-owner");
        SettingsFragment grid = lockFromTheToolsGrid();
        SettingsFragment.SettingItem lucky = null;
        for (int i = 0; i < grid.settingAdapter.getDataSize(); i++) {
            SettingsFragment.SettingItem item = (SettingsFragment.SettingItem) grid.settingAdapter.getItem(i);
            lucky = item.titleRes == R.string.wastor_lucky_num ? item : lucky;
        }
        assertNotNull(lucky);
        assertTrue("the lucky number is the owner's", lucky.enabled);

        Await.leaveRoom();
    }

    /** The owner of the joined room opens the tools grid and taps its lock cell, until the room server keeps a code. */
    static SettingsFragment lockFromTheToolsGrid() {
        RoomActions.Room room = RoomActions.ROOMS.get(RoomCore.getInstance().getRoomInfo().getRidValue());
        Await.until(() -> Dispatcher.getCurrentRoom().getOwner() == room.owner);

        KRoomPresenter.getInstance().showMore();
        ShadowLooper.idleMainLooper();
        SettingsFragment grid = KRoomPresenter.getInstance().moreFragment;
        int[] lock = {-1};
        Await.until(() -> {
            for (int i = 0; i < grid.settingAdapter.getDataSize(); i++) {
                lock[0] = ((SettingsFragment.SettingItem) grid.settingAdapter.getItem(i)).actionId == 13 ? i : lock[0];
            }
            return lock[0] >= 0;
        });
        RecyclerView cells = grid.requireView().findViewById(R.id.wastor_recycleSetting);
        cells.measure(0, 0);
        cells.layout(0, 0, 1080, 1920);
        cells.findViewHolderForAdapterPosition(lock[0]).itemView.performClick();
        Await.until(() -> room.password.matches("[1-9][0-9]{3}"));
        return grid;
    }
}
