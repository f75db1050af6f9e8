package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.miller.parties.SignedIn;
import com.torlarex.wparty.kroom.ui.activity.WastorRoomLiveActivity;
import com.torlarex.wparty.kroom.ui.view.WastorRoomUserQueueView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import backend.GiftShopActions;
import backend.RoomActions;
import backend.RoomFeatureActions;

/**
 * Birthday party mode, super-like bursts: a room whose properties name a birthday user shows the birthday panel
 * on the room screen; after the price tip of the first press, holding the call button sends the call gift to the
 * birthday user, paid by the caller, the call frame counts the calls and the likes burst. The party level badge lies whole
 * below the top bar, over neither the online count nor the menu "⋯".
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class BirthdayCallPanelTest {

    @Test
    public void heldCallButtonSendsTheCallGiftToTheBirthdayUser() throws Exception {
        int uid = SignedIn.login("g2-caller");
        int birthday = 760002;
        GiftShopActions.putGift(9201, "Call", 10, "call.png");
        GiftShopActions.setGold(uid, 100);
        RoomFeatureActions.install();
        RoomFeatureActions.callGift = 9201;
        WastorRoomLiveActivity screen = Await.openOwnRoom(uid);
        int rid = RoomCore.getInstance().getRoomInfo().getRidValue();
        RoomActions.ROOMS.get(rid).birthdayUid = birthday;
        RoomManager.handleCheckResult(0, String.valueOf(rid), "");
        KRoomFragment fragment = screen.roomFragment;
        // The room takes in events (the gifts shown) from 3 s after the join.
        Await.until(() -> RoomCore.getInstance().joined && fragment.gamePanel instanceof BirthdayCallPanel
                && ((BirthdayCallPanel) fragment.gamePanel).getCallButton().getVisibility() == View.VISIBLE);
        View call = ((BirthdayCallPanel) fragment.gamePanel).getCallButton();
        View level = (View) screen.findViewById(R.id.wastor_ivTopLevel).getParent();
        View queue = screen.findViewById(R.id.kroom_frag_user_queue);
        View more = screen.findViewById(R.id.kroom_frag_top_other);
        for (View control : new View[] {level, ((WastorRoomUserQueueView) queue).countView, more}) {
            assertTrue(Await.wholeInWindow(control));
        }
        assertFalse(Rect.intersects(inWindow(level), inWindow(queue)) || Rect.intersects(inWindow(level), inWindow(more)));

        hold(call);
        Await.until(() -> screen.getSupportFragmentManager().findFragmentByTag("call_gift") != null);
        Fragment tip = screen.getSupportFragmentManager().findFragmentByTag("call_gift");
        tip.requireView().findViewById(R.id.wastor_tvAction).performClick();
        hold(call);

        TextView count = screen.findViewById(R.id.wastor_tvCallGiftValue);
        Await.until(() -> "x1".contentEquals(count.getText()));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.wastor_flCall).getVisibility());
        assertEquals(Integer.valueOf(1), GiftShopActions.received(birthday).get(9201));
        assertEquals(90L, GiftShopActions.gold(uid));
        assertTrue(((BirthdayCallPanel) fragment.gamePanel).getSuperLikeView().isAnimating());

        Await.leaveRoom();
    }

    private static Rect inWindow(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /** Holds the button past the 200 ms that tell a hold from a tap, then lets go. */
    private static void hold(View button) {
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 250, MotionEvent.ACTION_UP, 0, 0, 0));
    }
}
