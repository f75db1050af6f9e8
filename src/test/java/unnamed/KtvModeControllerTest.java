package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.torlarex.wparty.kroom.ui.activity.WastorRoomLiveActivity;
import com.torlarex.wpty.WastorApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import backend.RoomFeatureActions;

/**
 * F.4: the owner turns the room to KTV through the mode switch's confirm dialog; the room then holds KTV mode, and
 * on entering it again the room runs the KTV mode and shows its stage, idle (no song queued).
 */
@RunWith(RobolectricTestRunner.class)
public class KtvModeControllerTest {

    @Test
    public void ownerSwitchesToKtvAndTheRoomShowsTheIdleStage() throws Exception {
        RoomFeatureActions.install();
        WastorRoomLiveActivity screen = Await.joinOwnRoom("f-ktv-owner");
        int rid = RoomCore.getInstance().getRoomInfo().getRidValue();

        KRoomPresenter.getInstance().showBlackJackSwitch(true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ArrayList<View> confirm = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(confirm, screen.getString(R.string.wastor_confirm),
                View.FIND_VIEWS_WITH_TEXT);
        confirm.get(0).performClick();
        Await.until(() -> "3".equals(RoomFeatureActions.SETTINGS.getOrDefault(rid, new java.util.HashMap<>()).get("little_game_type")));
        Await.leaveRoom();
        screen.finish();

        // The owner enters the room again, from the room id, as a room card does.
        RoomCore.getInstance().enterRoomById(rid);
        Intent intent;
        do {
            intent = shadowOf(WastorApplication.getInstance()).getNextStartedActivity();
        } while (!WastorRoomLiveActivity.class.getName().equals(intent.getComponent().getClassName()));
        WastorRoomLiveActivity ktvRoom = Robolectric.buildActivity(WastorRoomLiveActivity.class, intent).setup().get();
        RoomManager.handleCheckResult(0, String.valueOf(rid), "");
        Await.until(() -> RoomCore.getInstance().getMode() instanceof SingPlaybackController
                && ktvRoom.findViewById(R.id.wastor_normalView) != null);
        assertEquals(3, RoomCore.getInstance().getMode().getModeType());
        assertTrue(ktvRoom.findViewById(R.id.wastor_normalView).isShown());
        Await.leaveRoom();
    }
}
