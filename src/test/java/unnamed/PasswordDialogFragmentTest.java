package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.miller.parties.SignedIn;

import backend.RoomActions;
import backend.RoomFeatureActions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * C.5 Room password entry: joining a locked room asks for its password; a wrong one asks again with the failure tip,
 * and the right one joins the room.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordDialogFragmentTest {

    @Test
    public void lockedRoomAsksForThePasswordUntilTheRightOneJoins() throws Exception {
        RoomFeatureActions.install();
        int uid = SignedIn.login("g-pin");
        Await.openOwnRoom(uid);
        int rid = RoomCore.getInstance().getRoomInfo().getRidValue();
        RoomActions.Room room = RoomActions.ROOMS.get(rid);
        RoomManager.getInstance().updateRoomPassword(rid, "123456");
        Await.until(() -> "123456".equals(room.password));

        RoomManager.handleCheckResult(0, String.valueOf(rid), "");
        PasswordDialogFragment first = shownPasswordDialog(null);
        assertEquals(View.GONE, first.requireView().findViewById(R.id.wastor_tvPaswdFail).getVisibility());

        first.passwordEditText.setText("654321");
        Await.until(() -> "654321".equals(RoomCore.getInstance().joinPassword));
        RoomManager.handleCheckResult(0, String.valueOf(rid), "654321");
        PasswordDialogFragment again = shownPasswordDialog(first);
        assertEquals(View.VISIBLE, again.requireView().findViewById(R.id.wastor_tvPaswdFail).getVisibility());

        again.passwordEditText.setText("123456");
        Await.until(() -> "123456".equals(RoomCore.getInstance().joinPassword));
        RoomManager.handleCheckResult(0, String.valueOf(rid), "123456");
        Await.until(() -> RoomCore.getInstance().isRoomJoined());
        assertTrue(room.members.contains(uid));
        Await.leaveRoom();
    }

    private static PasswordDialogFragment shownPasswordDialog(PasswordDialogFragment previous) {
        Await.until(() -> {
            PasswordDialogFragment shown = KRoomPresenter.getInstance().inviteFragment;
            return shown != null && shown != previous && shown.passwordEditText != null && shown.getDialog().isShowing();
        });
        return KRoomPresenter.getInstance().inviteFragment;
    }
}
