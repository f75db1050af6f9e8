package unnamed;

import static org.junit.Assert.assertEquals;

import com.miller.parties.Await;

import backend.RoomFeatureActions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * D.4 Party mode and mic count: from the room's tools sheet the owner opens the mode sheet, picks 12 mic seats for the
 * chat party and confirms; the room server keeps the mode and count and the room takes them on from its group's game info.
 */
@RunWith(RobolectricTestRunner.class)
public class KroomModeFragmentTest {

    @Test
    public void confirmedMicCountReachesTheRoom() throws Exception {
        RoomFeatureActions.install();
        RoomFeatureActions.addMode(0, "Chat");
        Await.joinOwnRoom("g-mode-owner");
        int rid = RoomCore.getInstance().getRoomInfo().getRidValue();
        Await.until(() -> RoomCore.getInstance().joined);

        KroomModeFragment sheet = Await.roomModeSheet();
        // The chat party (mode 0) and its 12-seat tier, tapped as their cells hand the taps on.
        KroomModeFragment.TierAdapter tiers = sheet.getTierAdapter();
        int chat = -1;
        for (int i = 0; i < sheet.getModeAdapter().getDataSize(); i++) {
            chat = sheet.getModeAdapter().getItem(i).littleGameType == 0 ? i : chat;
        }
        sheet.getModeAdapter().getOnItemClickListener().onItemClick(sheet.getModeAdapter(), sheet.getViewBinder().wastorRvMode, chat);
        int twelve = -1;
        for (int i = 0; i < tiers.getDataSize(); i++) {
            twelve = "12".equals(tiers.getItem(i).getLabel()) ? i : twelve;
        }
        tiers.getOnItemClickListener().onItemClick(tiers, sheet.getViewBinder().wastorRvMicNumber, twelve);
        sheet.getViewBinder().wastorTvAction.performClick();

        Await.until(() -> Dispatcher.getCurrentRoom().getPropers().getNormalMicNum() == 12 && RoomCore.getInstance().micSlots == 12);
        assertEquals("12", RoomFeatureActions.SETTINGS.get(rid).get("normal_mic_num"));
        assertEquals("0", RoomFeatureActions.SETTINGS.get(rid).get("little_game_type"));

        Await.leaveRoom();
    }
}
