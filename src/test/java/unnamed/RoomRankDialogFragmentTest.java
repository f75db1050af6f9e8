package unnamed;

import androidx.fragment.app.Fragment;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.miller.parties.SignedIn;
import com.torlarex.wparty.kroom.ui.activity.WastorRoomLiveActivity;

import backend.MoreActions;
import backend.RoomActions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** C.13 Room rank dialog: the room's rank badge opens the rooms' ranking, where the own-room row shows this room. */
@RunWith(RobolectricTestRunner.class)
public class RoomRankDialogFragmentTest {

    /** Whether the fragment's view, or that of a fragment it holds, shows the text. */
    private static boolean shows(Fragment fragment, String text) {
        if (!fragment.isAdded()) {
            return false;
        }
        if (fragment.getView() != null && SignedIn.withText(fragment.getView(), text) != null) {
            return true;
        }
        for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
            if (shows(child, text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void rankBadgeOpensTheRoomsRankingWithThisRoom() throws Exception {
        MoreActions.install();
        WastorRoomLiveActivity screen = Await.joinOwnRoom("g-rank-dialog");
        RoomActions.Room room = RoomActions.ROOMS.get(RoomCore.getInstance().getRoomInfo().getRidValue());
        room.name = "Badge Room";
        RoomActions.addGift(room.rid, 742001, room.owner, 1_000L);

        screen.findViewById(R.id.kroom_frag_rank).performClick();
        Await.until(() -> KRoomPresenter.getInstance().sitPanel != null && shows(KRoomPresenter.getInstance().sitPanel, "Badge Room"));
        KRoomPresenter.getInstance().releaseSit();
        Await.leaveRoom();
    }
}
