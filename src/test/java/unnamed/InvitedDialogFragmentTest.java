/*
 * Drives two room flows against the RoomActions backend, each in the tester's own room, which it
 * joins first and leaves at the end. In the first, uid 880101 enters and invites the tester to
 * seat 4, and the tester accepts in the invited dialog. In the second, the tester opens the choose
 * dialog for uid 880102 and confirms. Both tests read their dialogs from the shared KRoomPresenter
 * singleton.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.torlarex.wparty.kroom.service.WastorRemoteService;
import com.torlarex.wpty.WastorApplication;

import backend.RoomActions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Room choose / invited dialogs: a manager's mic invitation reaches the invited member as the "invited" dialog,
 * whose accept takes the offered seat; choosing a room user and inviting them reaches the room server.
 */
@RunWith(RobolectricTestRunner.class)
public class InvitedDialogFragmentTest {

    @Test
    public void acceptedInvitationTakesTheOfferedSeat() throws Exception {
        // The seated user's voice engine: WastorRemoteService bound in-process, as Android would.
        Await.joinOwnRoom("g-invited");
        int uid = WastorApplication.getInstance().getUid();
        // The backend room record is looked up by the rid the client joined, so its seats and
        // invited maps show what the server holds.
        RoomActions.Room room = RoomActions.ROOMS.get(RoomCore.getInstance().getRoomInfo().getRidValue());
        RoomActions.enter(room.rid, 880101);
        // The invitation is sent only after the join completes.
        Await.until(() -> RoomCore.getInstance().joined);

        RoomActions.inviteToMic(room, 880101, uid, 4, 0);
        Await.until(() -> KRoomPresenter.getInstance().invitedFragment != null
                && KRoomPresenter.getInstance().invitedFragment.isResumed());
        KRoomPresenter.getInstance().invitedFragment.requireView().findViewById(R.id.wastor_tv_rooms_dialog_positive).performClick();
        // Acceptance is checked on the server side, by seat index 4 holding the tester's uid.
        Await.until(() -> room.seats[4] == uid);
        ShadowLooper.idleMainLooper();
        // After the main looper idles, the dialog must be gone or hidden; a null dialog counts as
        // dismissed.
        assertTrue(KRoomPresenter.getInstance().invitedFragment.getDialog() == null
                || !KRoomPresenter.getInstance().invitedFragment.getDialog().isShowing());

        Await.leaveRoom();
    }

    @Test
    public void chosenUserIsInvitedToTheMic() throws Exception {
        Await.joinOwnRoom("g-chooser");
        RoomActions.Room room = RoomActions.ROOMS.get(RoomCore.getInstance().getRoomInfo().getRidValue());
        RoomActions.enter(room.rid, 880102);
        MicSlot chosen = new MicSlot();
        // Only the uid is set on the slot passed to the choose dialog.
        chosen.setUid(880102);

        KRoomPresenter.getInstance().showChooseFragment(chosen);
        ShadowLooper.idleMainLooper();
        KRoomPresenter.getInstance().chooseFragment.requireView().findViewById(R.id.wastor_tv_rooms_dialog_positive).performClick();
        Await.until(() -> room.invited.containsKey(880102));
        // The backend records -1 against the invited uid for this invitation.
        assertEquals(-1, (int) room.invited.get(880102));

        Await.leaveRoom();
    }
}
