package unnamed;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.miller.parties.SignedIn;

import backend.RoomActions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Reconnect after disconnection: when the room's join is refused (code 502, the answer of a failed check), the room
 * screen offers to reconnect or exit; "reconnect" starts the join again, and the passed check then joins the room.
 */
@RunWith(RobolectricTestRunner.class)
public class ReconnectDialogFragmentTest {

    @Test
    public void refusedJoinOffersReconnectWhichJoinsTheRoom() throws Exception {
        int uid = SignedIn.login("g-relink");
        Await.openOwnRoom(uid);
        int rid = RoomCore.getInstance().getRoomInfo().getRidValue();

        RoomManager.handleCheckResult(1, String.valueOf(rid), "");
        Await.until(() -> {
            ReconnectDialogFragment shown = KRoomPresenter.getInstance().roomFragment;
            return shown != null && shown.getDialog() != null && shown.getDialog().isShowing();
        });
        Dialog dialog = KRoomPresenter.getInstance().roomFragment.getDialog();
        View root = dialog.getWindow().getDecorView();
        assertNotNull(SignedIn.withText(root, dialog.getContext().getString(R.string.wastor_join_room_service_net_error)));
        assertNotNull(SignedIn.withText(root, dialog.getContext().getString(R.string.wastor_kroom_exit)));

        SignedIn.withText(root, dialog.getContext().getString(R.string.wastor_kroom_reconnect)).performClick();
        Await.until(() -> !dialog.isShowing());
        RoomManager.handleCheckResult(0, String.valueOf(rid), "");
        Await.until(() -> RoomCore.getInstance().isRoomJoined());
        assertTrue(RoomActions.ROOMS.get(rid).members.contains(uid));
        Await.leaveRoom();
    }
}
