package unnamed;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.torlarex.wparty.kroom.service.WastorRemoteService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import backend.RoomFeatureActions;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.torlarex.wparty.kroom.ui.activity.WastorRoomLiveActivity;
import com.torlarex.wpty.WastorApplication;

/**
 * KTV queue: in the joined room turned to KTV, the owner on the first seat opens the song queue from the KTV stage's
 * "ordered" entry and turns on admin mic control; the room's settings now hold it and the queue shows it on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class KtvSongListDialogTest {

    @Test
    public void ownerOnMicTurnsOnAdminMicControl() throws Exception {
        RoomFeatureActions.install();
        RoomFeatureActions.addMode(3, "KTV");
        // The seated owner's voice engine: WastorRemoteService bound in-process, as Android would.
        WastorRoomLiveActivity screen = Await.joinOwnRoom("g-ktv-queue");
        int uid = WastorApplication.getInstance().getUid();
        int rid = RoomCore.getInstance().getRoomInfo().getRidValue();
        Await.takeSeat(0);
        Await.until(() -> RoomCore.getInstance().isOwnerOnMic());
        // The presenter keeps its KTV switch dialog across room screens: this room's screen gets its own.
        KRoomPresenter.getInstance().switchModeDialog = null;
        Await.switchRoomMode(3);
        Await.until(() -> screen.findViewById(R.id.wastor_llOrdered) != null);

        Await.touch(screen.getWindow().getDecorView(), screen.getString(R.string.wastor_ordered));
        KtvSongListDialog queue = KRoomPresenter.getInstance().aboutFragment;
        Await.until(() -> queue.controlMikeView != null && queue.controlMikeView.getVisibility() == View.VISIBLE);
        Await.touch(queue.controlMikeView);
        Await.until(() -> queue.controlMikeView.isSelected());
        assertEquals("1", RoomFeatureActions.SETTINGS.get(rid).get("ktv_admin_control"));
        assertEquals(View.VISIBLE, queue.controlMikeTip.getVisibility());
        Await.leaveRoom();
    }
}
