package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.miller.parties.SignedIn;
import com.torlarex.wparty.kroom.ui.activity.WastorRoomLiveActivity;

import backend.RoomActions;
import backend.StartActions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.HashSet;
import java.util.Set;

/** Invite to mic: from the room screen, the owner invites an online member to a seat and seats an applicant. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class RoomInviteFragmentTest {

    /** The row of the adapter position, scrolled to and laid out by the window. */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        Await.until(() -> list.findViewHolderForAdapterPosition(position) != null && !list.isLayoutRequested());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the control once it lies whole in the window. */
    private static void tap(View control) {
        assertTrue(control.getWidth() + "x" + control.getHeight(), Await.wholeInWindow(control));
        control.performClick();
    }

    /** The empty seat's menu offers the invite list of the online members, each once; inviting one reaches the room server. */
    @Test
    public void ownerInvitesAnOnlineMemberToASeat() throws Exception {
        WastorRoomLiveActivity screen = Await.joinOwnRoom("g-inviter");
        RoomActions.Room room = RoomActions.ROOMS.get(RoomCore.getInstance().getRoomInfo().getRidValue());
        for (int member = 880077; member < 880081; member++) {
            RoomActions.enter(room.rid, member);
        }

        RecyclerView seats = screen.findViewById(R.id.kroom_frag_seat_list);
        Await.until(() -> seats.getAdapter().getItemCount() > 3);
        tap(((WastorKroomSeatsAdapter.SeatViewHolder) seats.getChildViewHolder(row(seats, 3))).contentView);
        Await.until(() -> KRoomPresenter.getInstance().seatListDialog != null && KRoomPresenter.getInstance().seatListDialog.isResumed());
        RecyclerView menu = KRoomPresenter.getInstance().seatListDialog.requireView().findViewById(R.id.wastor_recyclerview);
        for (int i = 0; i < menu.getAdapter().getItemCount(); i++) {
            View item = row(menu, i);
            if (((TextView) item.findViewById(R.id.wastor_text)).getText().toString().equals(screen.getString(R.string.wastor_invite_to_mic_manage))) {
                tap(item);
                break; // the tap closes the menu
            }
        }
        Await.until(() -> KRoomPresenter.getInstance().micDialog != null);
        RoomInviteFragment list = (RoomInviteFragment) KRoomPresenter.getInstance().micDialog;
        int[] at = {-1};
        Await.until(() -> {
            for (int i = 0; list.adapter != null && i < list.adapter.getDataSize(); i++) {
                at[0] = list.adapter.getItem(i).getUidAsInt() == 880077 ? i : at[0];
            }
            return at[0] >= 0;
        });
        // Scrolled to its end, the list loads the next page until one comes empty: each online member is listed once.
        Await.until(() -> {
            Await.row(list.userList, list.adapter.getDataSize() - 1);
            boolean answered = HttpClient.client().dispatcher().queuedCallsCount() + HttpClient.client().dispatcher().runningCallsCount() == 0;
            ShadowLooper.idleMainLooper();
            return answered && !list.adapter.hasMore;
        });
        Set<Integer> listed = new HashSet<>();
        for (int i = 0; i < list.adapter.getDataSize(); i++) {
            listed.add(list.adapter.getItem(i).getUidAsInt());
        }
        assertEquals(list.adapter.getDataSize(), listed.size());
        assertEquals(room.members, listed);

        tap(row(list.userList, at[0]).findViewById(R.id.wastor_tvAction));
        Await.until(() -> room.invited.containsKey(880077));
        assertEquals(3, (int) room.invited.get(880077));
        // Opened again, the close in the list's title row closes it.
        Await.pickFromSeatMenu(3, R.string.wastor_invite_to_mic_manage);
        Await.until(() -> KRoomPresenter.getInstance().micDialog != null && KRoomPresenter.getInstance().micDialog.isResumed());
        RoomInviteFragment again = KRoomPresenter.getInstance().micDialog;
        Await.touch(again.requireView(), screen.getString(R.string.wastor_close));
        Await.until(() -> !again.isAdded());
        Await.leaveRoom();
    }

    /** The applicant count shows how many apply and opens the applicants' panel, which lists who applies for a seat; agreeing seats them on the seat they applied for. */
    @Test
    public void ownerSeatsAnApplicantFromTheApplicantsPanel() throws Exception {
        int applicant = SignedIn.login("g-applicant");
        StartActions.ACCOUNTS.get("g-applicant").nick = "Abe";
        WastorRoomLiveActivity screen = Await.joinOwnRoom("g-apply-owner");
        RoomActions.Room room = RoomActions.ROOMS.get(RoomCore.getInstance().getRoomInfo().getRidValue());
        RoomActions.enter(room.rid, applicant);
        // The applicant's own join applies for seat 6; the room server's count of applicants (10400) shows on the count.
        RoomActions.apply(room.rid, applicant, 5);
        long applied = room.appliedAt.get(applicant);
        TextView count = screen.findViewById(R.id.kroom_frag_apply);
        Await.until(() -> "1".equals(count.getText().toString()));

        tap(count);
        RoomInviteToMicFragment panel = Await.find(screen.getSupportFragmentManager(), RoomInviteToMicFragment.class);
        RecyclerView rows = panel.requireView().findViewById(R.id.wastor_recyclerview);
        Await.until(() -> rows.getAdapter().getItemCount() > 0 && SignedIn.withText(row(rows, 0), "Abe") != null);
        // The row shows the seat applied for and when.
        assertEquals("Apply mic number: 6", ((TextView) row(rows, 0).findViewById(R.id.wastor_user_dec)).getText().toString());
        assertEquals(TimeFormatUtil.formatClock(applied * 1000L), ((TextView) row(rows, 0).findViewById(R.id.wastor_tvTime)).getText().toString());

        tap(row(rows, 0).findViewById(R.id.wastor_tvAction));
        // The panel reloads 500 ms after the tap by the looper's clock, which Await.until runs far ahead of the real one: the
        // clock stands until the room server has seated him, as on any network that answers within the half second.
        for (long end = System.currentTimeMillis() + 8000; room.applicants.contains(applicant) && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
        }
        RecyclerView seats = screen.findViewById(R.id.kroom_frag_seat_list);
        Await.until(() -> {
            MicSlot seated = ((WastorKroomSeatsAdapter.SeatViewHolder) seats.getChildViewHolder(row(seats, 5))).seatInfo;
            return seated != null && seated.getUid() == applicant
                    && "Abe".equals(((WastorKroomSeatsAdapter.SeatViewHolder) seats.getChildViewHolder(row(seats, 5))).nameText.getText().toString());
        });
        // The panel reloads and the count drops: no one applies any more.
        Await.until(() -> rows.getAdapter().getItemCount() == 0 && "0".equals(count.getText().toString()));
        Await.leaveRoom();
    }
}
