/*
 * Opens the owner's room with two givers' gifts already recorded in RoomActions and seats the
 * owner. It waits for the seat's charm counter to show the total, then taps that counter. Finally
 * it reads each giver's rank from the charm rank panel the presenter holds.
 */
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Room charm rank: a tap on the charm counter of a seated user opens their charm rank in the room, which lists who gave
 * them gifts there, the biggest giver first.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class CharmRankFragmentTest {

    /**
     * Finds the view showing the nick, climbs its parents to the direct child of the RecyclerView,
     * which is the list row, and returns that row's rank text; the nick must lie inside a
     * RecyclerView row for the climb to stop there.
     */
    private static String rankingOf(View panel, String nick) {
        View row = SignedIn.withText(panel, nick);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return ((TextView) row.findViewById(R.id.wastor_tvRanking)).getText().toString();
    }

    @Test
    public void charmRankListsTheUsersGiversBiggestFirst() throws Exception {
        int small = SignedIn.login("g-charm-small");
        StartActions.ACCOUNTS.get("g-charm-small").nick = "Sam";
        int big = SignedIn.login("g-charm-big");
        StartActions.ACCOUNTS.get("g-charm-big").nick = "Bo";
        WastorRoomLiveActivity screen = Await.joinOwnRoom("g-charm-host");
        RoomActions.Room room = RoomActions.ROOMS.get(RoomCore.getInstance().getRoomInfo().getRidValue());
        // Both gifts are recorded before the owner sits: 10 from Sam and 500 from Bo, so the
        // counter should read 10 + 500 = 510 and Bo should rank first.
        RoomActions.addGift(room.rid, small, room.owner, 10);
        RoomActions.addGift(room.rid, big, room.owner, 500);
        // The seat adapter is taken from the seat list so the owner's seat holder can be looked up
        // by uid once the seat is taken.
        WastorKroomSeatsAdapter<?> grid = (WastorKroomSeatsAdapter<?>) ((RecyclerView) screen.findViewById(R.id.kroom_frag_seat_list)).getAdapter();
        Await.takeSeat(0);
        // The counter must be visible before its text is compared, and the text itself is awaited
        // because the total can arrive later.
        Await.until(() -> grid.seatHolders.get(room.owner) != null
                && grid.seatHolders.get(room.owner).counterText.getVisibility() == View.VISIBLE);
        // The seat counts the charm given before the owner sat.
        Await.until(() -> "x 510".equals(grid.seatHolders.get(room.owner).counterText.getText().toString()));
        assertTrue(Await.wholeInWindow(grid.seatHolders.get(room.owner).counterText));

        // The charm counter on the owner's seat.
        grid.seatHolders.get(room.owner).counterText.performClick();
        CharmRankFragment panel = KRoomPresenter.getInstance().charmRankFragment;
        // The panel fills its list after it opens, so both nicks are awaited before any rank is
        // read.
        Await.until(() -> panel.getView() != null && SignedIn.withText(panel.getView(), "Bo") != null
                && SignedIn.withText(panel.getView(), "Sam") != null);
        // Bo gave 500 and Sam 10, so Bo is expected at rank 1 and Sam at rank 2.
        assertEquals("1", rankingOf(panel.getView(), "Bo"));
        assertEquals("2", rankingOf(panel.getView(), "Sam"));
        // The panel is released through the presenter before the room is left; neither step runs
        // if an assertion above fails.
        KRoomPresenter.getInstance().releaseResourceDetail();
        Await.leaveRoom();
    }
}
