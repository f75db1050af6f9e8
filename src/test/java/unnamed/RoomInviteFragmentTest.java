package unnamed;

import static org.junit.Assert.assertEquals;

import com.miller.parties.Await;
import com.miller.parties.R;

import backend.RoomActions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** Invite to mic (job D.3): the owner's invite list shows the room's online members, and inviting one to a seat reaches the room server. */
@RunWith(RobolectricTestRunner.class)
public class RoomInviteFragmentTest {

    @Test
    public void ownerInvitesAnOnlineMemberToASeat() throws Exception {
        Await.joinOwnRoom("g-inviter");
        RoomActions.Room room = RoomActions.ROOMS.get(RoomCore.getInstance().getRoomInfo().getRidValue());
        RoomActions.enter(room.rid, 880077);

        KRoomPresenter.getInstance().showMicList(new ArrayList<>(), 3, 0);
        RoomInviteFragment list = (RoomInviteFragment) KRoomPresenter.getInstance().micDialog;
        int[] at = {-1};
        Await.until(() -> {
            for (int i = 0; list.adapter != null && i < list.adapter.getDataSize(); i++) {
                at[0] = list.adapter.getItem(i).getUidAsInt() == 880077 ? i : at[0];
            }
            return at[0] >= 0;
        });

        // The row's invite button hands its id and position to the list (InviteUserAdapter).
        list.onItemClick(R.id.wastor_tvAction, at[0]);
        Await.until(() -> room.invited.containsKey(880077));
        assertEquals(3, (int) room.invited.get(880077));
        Await.leaveRoom();
    }
}
