/*
 * Drives a lock-and-join flow across two accounts. The owner joins its own room, names it, locks
 * it through SettingsFragmentTest's helper, reads the stored code and leaves. A second account
 * then finds the room through the search screen and taps it. Each join check is fed by hand
 * through RoomManager.handleCheckResult, so the password dialog appears, is answered and appears
 * again. shownPasswordDialog is the shared wait that picks each newly shown dialog from
 * KRoomPresenter.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.miller.parties.SignedIn;
import com.torlarex.wparty.kroom.ui.activity.WastorRoomLiveActivity;
import com.torlarex.wpty.page.activity.WastorRoomLiveSearchActivity;
import com.torlarex.wpty.page.main.WastorMainActivity;

import android.view.inputmethod.EditorInfo;

import backend.RoomActions;
import backend.RoomFeatureActions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Room password entry: the owner locks the room from the tools grid (a four-digit code); another user who taps the
 * room is asked for its code, a wrong one asks again with the failure tip, and the owner's code enters the room.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class PasswordDialogFragmentTest {

    @Test
    public void lockedRoomAsksAnotherUserForTheCodeUntilTheRightOneJoins() throws Exception {
        RoomFeatureActions.install();
        Await.joinOwnRoom("g-pin");
        // The room id read from RoomCore is the key into RoomActions.ROOMS, the room server's
        // record that this test edits and later checks.
        int rid = RoomCore.getInstance().getRoomInfo().getRidValue();
        RoomActions.Room room = RoomActions.ROOMS.get(rid);
        // The name is set before the visitor searches; the search below types it in lower case and
        // still expects exactly one hit.
        room.name = "Pin Lounge";
        SettingsFragmentTest.lockFromTheToolsGrid();
        // Read only after the lock, so it holds the code the lock stored; it is the right answer
        // used at the end.
        String code = room.password;
        // The owner leaves so that the next sign-in acts as another user who is outside the room.
        Await.leaveRoom();

        // Another user finds the room by its name and taps it; the room screen opens and its join passes the check.
        int visitor = SignedIn.login("g-pin-visitor");
        Robolectric.buildActivity(WastorMainActivity.class).setup();
        WastorRoomLiveSearchActivity search = Robolectric.buildActivity(WastorRoomLiveSearchActivity.class).setup().get();
        search.searchInput.setText("pin lounge");
        // Fires the search as the keyboard's search key would, without any button.
        search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Await.until(() -> search.roomList.size() == 1);
        RecyclerView list = search.recyclerView;
        Await.until(() -> list.getChildCount() > 0 && !list.isLayoutRequested()); // laid out by the search screen's window
        View roomRow = list.getChildAt(0).findViewById(R.id.wastor_rl_bg);
        // The message gives the row's size in pixels if it fails; a row that is not whole in the
        // window would not take a real tap.
        assertTrue(roomRow.getWidth() + "x" + roomRow.getHeight(), Await.wholeInWindow(roomRow));
        roomRow.performClick();
        // Robolectric records the started Intent but does not launch the activity, so the test
        // builds it from that Intent.
        Intent opened = Await.started(WastorRoomLiveActivity.class);
        Robolectric.buildActivity(WastorRoomLiveActivity.class, opened).setup();
        // A passed check (0) with an empty password for a locked room is what asks for the code.
        RoomManager.handleCheckResult(0, String.valueOf(rid), "");
        PasswordDialogFragment first = shownPasswordDialog(null);
        // On the first ask the failure tip stays hidden.
        assertEquals(View.GONE, first.requireView().findViewById(R.id.wastor_tvPaswdFail).getVisibility());

        first.passwordEditText.setText("0000");
        // The wait passes without any tap, so typing the digits alone hands them to RoomCore as
        // the join password.
        Await.until(() -> "0000".equals(RoomCore.getInstance().joinPassword));
        // The check is replayed with the password just submitted; for a wrong code it brings the
        // dialog back.
        RoomManager.handleCheckResult(0, String.valueOf(rid), "0000");
        // Passing the first dialog makes the wait take only a new instance, never the one already
        // answered.
        PasswordDialogFragment again = shownPasswordDialog(first);
        assertEquals(View.VISIBLE, again.requireView().findViewById(R.id.wastor_tvPaswdFail).getVisibility());

        again.passwordEditText.setText(code);
        Await.until(() -> code.equals(RoomCore.getInstance().joinPassword));
        // The same check with the stored code joins the room instead of asking again.
        RoomManager.handleCheckResult(0, String.valueOf(rid), code);
        Await.until(() -> RoomCore.getInstance().isRoomJoined());
        assertTrue(room.members.contains(visitor));
        Await.leaveRoom();
    }

    /**
     * Waits until KRoomPresenter's inviteFragment is a dialog other than previous, with its
     * password field bound and its Dialog showing, then returns it. Pass null for the first ask.
     */
    private static PasswordDialogFragment shownPasswordDialog(PasswordDialogFragment previous) {
        Await.until(() -> {
            PasswordDialogFragment shown = KRoomPresenter.getInstance().inviteFragment;
            return shown != null && shown != previous && shown.passwordEditText != null && shown.getDialog().isShowing();
        });
        return KRoomPresenter.getInstance().inviteFragment;
    }
}
