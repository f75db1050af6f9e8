/*
 * Stores one couple under both partners, seats Ann in the owner's room and joins it. It then has
 * the owner agree to Ben's seat application. A listener on the seat-effect layer records views
 * added and removed. The test passes once an SVGA view is added and that same view is removed
 * again.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.miller.parties.SignedIn;
import com.torlarex.wparty.kroom.ui.activity.WastorRoomLiveActivity;
import com.torlarex.wparty.widget.view.WastorSqSvgaImageView;

import backend.MoreActions;
import backend.RoomActions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Seat effects: a couple's partner seated beside the other (the owner agrees to their seat application) gets the
 * couple effect played between their two seats of the room screen, which goes once it has played.
 */
@RunWith(RobolectricTestRunner.class)
public class SeatSvgaAnimatorTest {

    @Test
    public void coupleOnNeighbouringSeatsPlaysTheCoupleEffect() throws Exception {
        int ann = SignedIn.login("g-cp-ann");
        int ben = SignedIn.login("g-cp-ben");
        // The same array goes under each partner, so a lookup by either uid finds the couple.
        long[] couple = {1, ann, ben, System.currentTimeMillis() / 1000};
        MoreActions.COUPLES.put(ann, couple);
        MoreActions.COUPLES.put(ben, couple);
        WastorRoomLiveActivity screen = Await.openOwnRoom(SignedIn.login("g-cp-owner"));
        RoomActions.Room room = RoomActions.ROOMS.get(RoomCore.getInstance().getRoomInfo().getRidValue());
        // Ann is seated in the backend before the join result is handled, so the join already sees
        // her on seat 1.
        room.seats[1] = ann;
        RoomManager.handleCheckResult(0, String.valueOf(room.rid), "");
        Await.until(() -> RoomCore.getInstance().isRoomJoined() && RoomCore.getInstance().getMicUsers(0).size() == 1);

        FrameLayout effects = screen.findViewById(R.id.kroom_frag_seat_effect);
        List<View> played = new ArrayList<>();
        List<View> gone = new ArrayList<>();
        // Recording both adds and removals lets the test see the effect appear and then go,
        // without polling the layer.
        effects.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                played.add(child);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                gone.add(child);
            }
        });
        room.applicants.add(ben);
        screen.findViewById(R.id.kroom_frag_apply).performClick();
        // The agree button exists only once the applicant list has loaded, so the lookup is
        // polled; performClick returns true only when a click listener ran.
        Await.until(() -> {
            View agree = screen.findViewById(R.id.wastor_tvAction);
            return agree != null && agree.performClick();
        });
        Await.until(() -> !played.isEmpty());
        assertTrue(played.get(0) instanceof WastorSqSvgaImageView);
        // Removal of that same view, not just any view, shows that the played effect went.
        Await.until(() -> gone.contains(played.get(0)));
        Await.leaveRoom();
    }
}
