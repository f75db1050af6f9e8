package unnamed;

import static org.junit.Assert.assertTrue;

import com.miller.parties.Await;
import com.miller.parties.R;

import backend.RoomActions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** C.24 Room gather dialog: the owner convenes the fans; the room server holds the call and the dialog says it is done. */
@RunWith(RobolectricTestRunner.class)
public class GatherFragmentTest {

    @Test
    public void ownerConvenesTheFans() throws Exception {
        Await.joinOwnRoom("g-gather");
        RoomActions.Room room = RoomActions.ROOMS.get(RoomCore.getInstance().getRoomInfo().getRidValue());

        KRoomPresenter.getInstance().showGather();
        ShadowLooper.idleMainLooper();
        KRoomPresenter.getInstance().gatherFragment.requireView().findViewById(R.id.wastor_tv_rooms_dialog_positive).performClick();
        Await.until(() -> ResourceUtils.getString(R.string.wastor_rooms_gather_done).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(room.fansCalledAt > 0);

        Await.leaveRoom();
    }
}
