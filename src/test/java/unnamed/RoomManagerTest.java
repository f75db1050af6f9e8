package unnamed;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import backend.RoomActions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.torlarex.wparty.kroom.ui.activity.WastorRoomLiveActivity;
import com.torlarex.wpty.WastorApplication;

/**
 * Collect (follow) the room (C.17): the room screen's "+" puts the user among the room's collectors and shows it; the room
 * entered again from the home screen shows it collected; a tap there takes the user out.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomManagerTest {

    @Test
    public void roomScreensPlusCollectsAndUncollectsTheRoom() throws Exception {
        WastorRoomLiveActivity screen = Await.joinOwnRoom("g-dora");
        int uid = WastorApplication.getInstance().getUid();
        RoomActions.Room room = RoomActions.ROOMS.get(RoomCore.getInstance().getRoomInfo().getRidValue());
        TextView plus = screen.findViewById(R.id.kroom_frag_collect);

        plus.performClick();
        Await.until(() -> room.collectors.contains(uid) && "\u2713".equals(plus.getText().toString()));
        assertEquals(screen.getString(R.string.wastor_collect_success), ShadowToast.getTextOfLatestToast());

        Await.leaveRoom();
        screen = Await.joinOwnRoomFromHome(room.rid);
        TextView again = screen.findViewById(R.id.kroom_frag_collect);
        // The join's room info has reached the screen (the room takes in its events 3 s after the join).
        Await.until(() -> RoomCore.getInstance().joined);
        assertEquals("\u2713", again.getText().toString());
        again.performClick();
        Await.until(() -> !room.collectors.contains(uid) && "+".equals(again.getText().toString()));
        assertEquals(screen.getString(R.string.wastor_cancel_collect_success), ShadowToast.getTextOfLatestToast());
        Await.leaveRoom();
    }
}
