/*
 * Robolectric tests of the room's exit sheet. Each test first creates a second room under another
 * owner id, then joins the user's own room, so the sheet has another party to list. They open the
 * sheet through the exit button and wait until that other room's name appears. One test taps close
 * and checks that both the dispatcher's current room and the core's joined state clear. The other
 * test taps minimize and checks that the room is kept. It then builds the main screen and taps its
 * floating cover to reopen the room screen.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.miller.parties.SignedIn;
import com.torlarex.wparty.kroom.ui.activity.WastorRoomLiveActivity;
import com.torlarex.wpty.page.main.WastorMainActivity;

import backend.RoomActions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Exit / minimize room: the room's exit button opens the exit sheet with other parties to go to; "exit" leaves the
 * room and closes its screen, "minimize" closes the screen and keeps the room (under the room's bubble).
 */
@RunWith(RobolectricTestRunner.class)
public class RoomExitDialogFragmentTest {

    /**
     * Polls the presenter's exitDialog until its view exists and shows otherRoom's name, so
     * callers get a sheet whose party list has loaded; otherRoom must be a key of
     * RoomActions.ROOMS for the name lookup to succeed.
     */
    private static RoomExitDialogFragment openExitSheet(WastorRoomLiveActivity screen, int otherRoom) {
        screen.findViewById(R.id.kroom_frag_exit).performClick();
        Await.until(() -> {
            RoomExitDialogFragment sheet = KRoomPresenter.getInstance().exitDialog;
            return sheet != null && sheet.getView() != null
                    && SignedIn.withText(sheet.getView(), RoomActions.ROOMS.get(otherRoom).name) != null;
        });
        return KRoomPresenter.getInstance().exitDialog;
    }

    @Test
    public void exitLeavesTheRoomAndClosesItsScreen() throws Exception {
        int other = Await.ownRoom(741001);
        WastorRoomLiveActivity screen = Await.joinOwnRoom("g-exit");

        RoomExitDialogFragment sheet = openExitSheet(screen, other);
        assertNotNull(sheet);
        sheet.requireView().findViewById(R.id.wastor_ivClose).performClick();
        Await.until(() -> Dispatcher.getCurrentRoom() == null && !RoomCore.getInstance().isRoomJoined());
        assertTrue(screen.isFinishing());
    }

    /** The minimized room's bubble shows over the next screen, and a tap on it opens the room screen again. */
    @Test
    public void minimizeClosesTheScreenAndKeepsTheRoomUnderItsBubble() throws Exception {
        int other = Await.ownRoom(741002);
        WastorRoomLiveActivity screen = Await.joinOwnRoom("g-minimize");

        openExitSheet(screen, other).requireView().findViewById(R.id.wastor_ivMin).performClick();
        Await.until(screen::isFinishing);
        // Unlike exit, minimize leaves the join and the dispatcher's current room in place.
        assertTrue(RoomCore.getInstance().isRoomJoined());
        assertNotNull(Dispatcher.getCurrentRoom());

        WastorMainActivity home = Robolectric.buildActivity(WastorMainActivity.class).setup().get();
        View bubble = home.findViewById(R.id.wastor_floating_room_cover);
        assertNotNull(bubble);
        long now = SystemClock.uptimeMillis();
        View floating = (View) bubble.getParent();
        // A down and an up at the same point and time, with no move between them, tap the bubble's
        // parent.
        floating.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        floating.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        // The intent the tap started is built into the activity here, doing Android's part of the
        // launch; the unchanged room id shows the kept room is the one reopened.
        Intent back = Await.started(WastorRoomLiveActivity.class);
        assertEquals(RoomCore.getInstance().getRoomInfo().getRidValue(), Dispatcher.getRoomId());
        Robolectric.buildActivity(WastorRoomLiveActivity.class, back).setup();
        Await.until(() -> home.findViewById(R.id.wastor_floating_room_cover) == null);
        Await.leaveRoom();
    }
}
