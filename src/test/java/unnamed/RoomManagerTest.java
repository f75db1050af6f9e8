package unnamed;

import static org.junit.Assert.assertFalse;

import backend.RoomActions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.miller.parties.Await;
import com.miller.parties.SignedIn;

/** Collect (follow) the room (C.17): collecting puts the user among the room's collectors, uncollecting takes them out. */
@RunWith(RobolectricTestRunner.class)
public class RoomManagerTest {

    @Test
    public void collectsAndUncollectsTheRoom() throws Exception {
        RoomActions.register();
        int uid = SignedIn.login("g-dora");
        RoomManager.getInstance().refreshUserProfile();
        Await.until(() -> ownRoom(uid) != null);
        RoomActions.Room room = ownRoom(uid);
        int rid = room.rid;

        RoomManager.getInstance().collectRoom(rid);
        Await.until(() -> room.collectors.contains(uid));

        RoomManager.getInstance().uncollectRoom(rid);
        Await.until(() -> !room.collectors.contains(uid));
        assertFalse(room.collectors.contains(uid));
    }

    private static RoomActions.Room ownRoom(int uid) {
        for (RoomActions.Room room : RoomActions.ROOMS.values()) {
            if (room.owner == uid) {
                return room;
            }
        }
        return null;
    }
}
