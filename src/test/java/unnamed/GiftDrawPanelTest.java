package unnamed;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.torlarex.wpty.widgets.ui.gift.WastorGiftDrawView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import backend.GiftShopActions;
import backend.RoomActions;

import com.miller.parties.Await;
import com.miller.parties.R;

/**
 * Draw-a-gift: in a joined room, selecting a draw gift (special type "7") in the room's gift panel (the gift button,
 * a seated user chosen) opens the draw panel; the gifts drawn there are sent as one gift each, paid by the sender and received by the receiver.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class GiftDrawPanelTest {

    @Test
    public void drawnGiftsAreSentOneGiftAPoint() throws Exception {
        int receiver = 940001;
        int uid = Await.joinedRoomWithGiftOnSale("e4-drawer", 9401, "Heart", 2,
                "android.resource://com.miller.parties/" + R.drawable.wastor_gold);
        GiftShopActions.setSpecialType(9401, "7");
        // The receiver holds the first seat; the owner sits too, so the room tells the seats.
        RoomActions.ROOMS.get(RoomCore.getInstance().getRoomInfo().getRidValue()).seats[0] = receiver;
        Await.takeSeat(1);
        Await.until(() -> RoomCore.getInstance().getMicUsers(0).size() == 2);

        // The presenter keeps its panel (and the panel its last send time) across room screens: this room gets its own.
        KRoomPresenter.getInstance().giftPanel = null;
        KRoomPresenter.getInstance().getActivity().findViewById(R.id.kroom_frag_gift).performClick();
        GiftPopupWindow panel = KRoomPresenter.getInstance().giftPanel;
        Await.until(() -> !panel.pagerAdapter.tabs.isEmpty() && panel.pagerAdapter.tabs.get(0).loadState == 2);
        GiftItem heart = Await.gift(panel, 9401);
        panel.bindGift(heart);
        Await.until(() -> panel.drawPanel != null && panel.drawPanel.getDrawPanelView().isAttachedToWindow());

        // Five points a stroke apart: the view takes touches once the gift's image is loaded.
        WastorGiftDrawView drawView = panel.drawPanel.getDrawPanelView().findViewById(R.id.wastor_drawView);
        long t = SystemClock.uptimeMillis();
        boolean[] down = new boolean[1];
        Await.until(() -> down[0] || (down[0] = drawView.getWidth() > 0
                && drawView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0))));
        for (int i = 1; i < 5; i++) {
            drawView.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 10 + 150 * i, 10, 0));
        }
        drawView.dispatchTouchEvent(MotionEvent.obtain(t, t + 5, MotionEvent.ACTION_UP, 610, 10, 0));
        assertEquals(5, drawView.getDrawPoints().size());

        ShadowSystemClock.advanceBy(Duration.ofMillis(panel.refreshInterval));
        panel.sendButton.performClick();
        Await.until(() -> Integer.valueOf(5).equals(GiftShopActions.received(receiver).get(9401)));
        assertEquals(90, GiftShopActions.gold(uid));
        panel.dismiss();
        KRoomPresenter.getInstance().giftPanel = null;
        Await.leaveRoom();
    }
}
