package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.miller.parties.Await;

import backend.RoomActions;
import backend.RoomFeatureActions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Party mode and mic count: from the room's tools sheet the owner opens the mode sheet, picks 12 mic seats for the
 * chat party and confirms; the room server keeps the mode and count and the room takes them on from its group's game info.
 * The host mode (9) asks first, and its confirmation switches the joined room's charm calculator on and sets the mode there.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class KroomModeFragmentTest {

    @Test
    public void confirmedMicCountReachesTheRoom() throws Exception {
        RoomFeatureActions.install();
        RoomFeatureActions.addMode(0, "Chat");
        Await.joinOwnRoom("g-mode-owner");
        int rid = RoomCore.getInstance().getRoomInfo().getRidValue();
        Await.until(() -> RoomCore.getInstance().joined);

        KroomModeFragment sheet = Await.roomModeSheet();
        // The chat party's cell (mode 0), then its 12-seat cell.
        Await.modeCell(sheet, 0).performClick();
        Await.row(sheet.getViewBinder().wastorRvMicNumber, "12").performClick();
        sheet.getViewBinder().wastorTvAction.performClick();

        Await.until(() -> Dispatcher.getCurrentRoom().getPropers().getNormalMicNum() == 12 && RoomCore.getInstance().micSlots == 12);
        assertEquals("12", RoomFeatureActions.SETTINGS.get(rid).get("normal_mic_num"));
        assertEquals("0", RoomFeatureActions.SETTINGS.get(rid).get("little_game_type"));

        Await.leaveRoom();
    }

    @Test
    public void confirmedHostModeReachesTheJoinedRoom() throws Exception {
        RoomFeatureActions.install();
        Await.joinOwnRoom("g-mode-host");
        int rid = RoomCore.getInstance().getRoomInfo().getRidValue();
        Await.until(() -> RoomCore.getInstance().joined);
        RoomActions.ROOMS.get(rid).charmShow = 0; // the room's counter was off

        Await.switchRoomMode(9);

        Await.until(() -> RoomFeatureActions.SETTINGS.containsKey(rid) && "9".equals(RoomFeatureActions.SETTINGS.get(rid).get("little_game_type")));
        Await.until(() -> RoomActions.ROOMS.get(rid).charmShow == 1);
        assertEquals(rid, Dispatcher.getRoomId());
        assertTrue(RoomCore.getInstance().isRoomJoined());
        Await.leaveRoom();
    }
}
