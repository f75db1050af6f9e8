/*
 * Checks the room screen's rank badge against the rooms' ranking, which opens inside
 * KRoomPresenter's sitPanel. The first test gives the joined room a gift and waits until the
 * panel, or a fragment nested in it, shows the room's name. The second seeds 24 rooms with
 * strictly falling gift worth, opens the badge and checks the podium, the list (dragged to its
 * end) and the own-room row. Both tests install MoreActions first and end by calling releaseSit
 * before leaving the room.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.miller.parties.SignedIn;
import com.torlarex.wparty.kroom.ui.activity.WastorRoomLiveActivity;

import backend.MoreActions;
import backend.RoomActions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Room rank dialog: the room's rank badge opens the rooms' ranking, where the own-room row shows this room. */
@RunWith(RobolectricTestRunner.class)
public class RoomRankDialogFragmentTest {

    /** Whether the fragment's view, or that of a fragment it holds, shows the text. */
    private static boolean shows(Fragment fragment, String text) {
        // A fragment that is not added has no view tree to search, so false lets Await.until keep
        // polling.
        if (!fragment.isAdded()) {
            return false;
        }
        if (fragment.getView() != null && SignedIn.withText(fragment.getView(), text) != null) {
            return true;
        }
        // The search recurses into child fragments, so text shown by a page nested in the panel
        // also counts.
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
        // Without a gift the room has no worth to rank by.
        RoomActions.addGift(room.rid, 742001, room.owner, 1_000L);

        screen.findViewById(R.id.kroom_frag_rank).performClick();
        Await.until(() -> KRoomPresenter.getInstance().sitPanel != null && shows(KRoomPresenter.getInstance().sitPanel, "Badge Room"));
        KRoomPresenter.getInstance().releaseSit();
        Await.leaveRoom();
    }

    /** The dialog's daily board with 24 rooms ranked: the podium, then the list from the 4th room, dragged to its end, and the own room's row. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    public void rankDialogListsTheRoomsBelowThePodiumToTheEnd() throws Exception {
        MoreActions.install();
        List<Integer> rids = new ArrayList<>();
        // Users 742101 to 742123 inclusive give 23 rooms; the joined room added below makes 24.
        for (int uid = 742101; uid <= 742123; uid++) {
            rids.add(Await.ownRoom(uid));
        }
        WastorRoomLiveActivity screen = Await.joinOwnRoom("g-rank-dialog-24");
        rids.add(RoomCore.getInstance().getRoomInfo().getRidValue());
        // Dropping every other backend room leaves the board with exactly these 24.
        RoomActions.ROOMS.values().removeIf(room -> !rids.contains(room.rid));
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            RoomActions.Room room = RoomActions.ROOMS.get(rids.get(i));
            room.name = "Ranked " + (i + 1);
            names.add(room.name);
            // Worth 10_000 - i falls by one per room: "Ranked 1" gets 10000 and "Ranked 24" (the
            // joined room, added last) gets 9977, so the expected order is the order of names.
            RoomActions.addGift(room.rid, 742201, room.owner, 10_000L - i);
        }

        ClickDebouncer.lastClickTime = 0;
        Await.touch(screen.findViewById(R.id.kroom_frag_rank));
        // The one-slot array lets the lambda hand the found fragment out, since a captured local
        // must be effectively final.
        RoomRankFragment[] rank = new RoomRankFragment[1];
        Await.until(() -> KRoomPresenter.getInstance().sitPanel != null && (rank[0] = Await.find(
                KRoomPresenter.getInstance().sitPanel.getChildFragmentManager(), RoomRankFragment.class)) != null && rank[0].getView() != null);
        RoomRankFragmentBinding shown = rank[0].viewBinding;
        RoomRankAdapter adapter = (RoomRankAdapter) shown.recycler.getAdapter();
        // 24 rooms less 3 on the podium leave 21 list rows; 17 is the count waited for before
        // dragging.
        Await.until(() -> adapter.getData().size() >= 17);
        assertTrue(SignedIn.withText(Await.row(shown.recycler, 0), "Ranked 4") != null); // whole in the window
        Await.dragUntil(shown.recycler, () -> adapter.getData().size() >= 21);
        // The podium names followed by the list names rebuild ranks 1 to 24.
        List<String> ranked = new ArrayList<>(List.of(shown.tvFirstName.getText().toString(),
                shown.tvSecondName.getText().toString(), shown.tvThirdName.getText().toString()));
        adapter.getData().forEach(room -> ranked.add(room.roomName));
        assertEquals(names, ranked);
        // The joined room has the least worth, so its own row names the 24th room.
        assertEquals("Ranked 24", shown.layoutSelf.wastorTvRoomName.getText().toString());
        assertTrue(Await.wholeInWindow(shown.layoutSelf.wastorRoot));
        KRoomPresenter.getInstance().releaseSit();
        Await.leaveRoom();
    }
}
