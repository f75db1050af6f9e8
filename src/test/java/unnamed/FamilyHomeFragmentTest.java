package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.torlarex.wpty.page.activity.WastorFamilyMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import backend.MoreActions;
import backend.RoomActions;

/** Family rooms (job K.6): the family home lists the rooms that the family's members own. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class FamilyHomeFragmentTest {

    @Test
    public void homeListsTheRoomsOfItsMembers() {
        MoreActions.install();
        int head = 402001;
        int rid = Await.ownRoom(head);
        Await.createFamily(head, "Harbor Lights", "HBR");

        WastorFamilyMainActivity home = Robolectric.buildActivity(WastorFamilyMainActivity.class).setup().get();
        Await.until(() -> home.homeFragment != null && home.homeFragment.roomAdapter != null
                && home.homeFragment.roomAdapter.getItemCount() == 1);
        FamilyRoomResponse.FamilyRoomItem room = (FamilyRoomResponse.FamilyRoomItem) home.homeFragment.roomAdapter.getItem(0);
        assertEquals(rid, room.getRid());
        RecyclerView rooms = home.homeFragment.roomRecyclerView;
        // The room's row, under the family screen's header and the page's titles, shows whole inside the window.
        Await.until(() -> rooms.getChildCount() > 0);
        assertTrue(Await.wholeInWindow(rooms.getChildAt(0)));
        // The members' avatar list is only as tall as its row; the room list takes the rest.
        RecyclerView users = home.homeFragment.usersRecyclerView;
        Await.until(() -> users.getChildCount() > 0);
        assertEquals(users.getChildAt(0).getHeight(), users.getHeight());
        assertEquals(RoomActions.ROOMS.get(rid).name,
                ((TextView) rooms.getChildAt(0).findViewById(R.id.wastor_tvRoomName)).getText().toString());
    }
}
