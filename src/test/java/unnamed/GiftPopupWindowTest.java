package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.torlarex.wparty.kroom.ui.activity.WastorRoomLiveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import backend.BackendStandIn;
import backend.GiftShopActions;
import backend.RoomActions;
import backend.StartActions;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.miller.parties.SignedIn;

/**
 * The room's gift panel: in a joined room, the gift button opens the panel for the seated users (the first
 * chosen); it lists the gifts of gift.getGiftList and the balance, eight a page, a finger's drag across the grid
 * turning its pages; sending one (from the second page) takes its price from the sender's gold
 * and adds it to the receiver's received gifts and the room's tallies; the sender's room chat shows the gift's row
 * and the receiver's seat its charm. Opened again, the panel shows its gifts for the next one;
 * entered again, the room shows the seat's charm. On a phone's screen the gift cells and Give lie whole in the panel's window.
 * A new user (his first Google login) whose backpack got a gift sees, on opening the panel again, the backpack tab's badge and tip.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class GiftPopupWindowTest {

    @Test
    public void giftSentFromThePanelIsPaidAndReceived() throws Exception {
        StartActions.Account rae = StartActions.register("g-gift-rae", "");
        rae.nick = "Rae";
        int receiver = rae.uid;
        int uid = Await.joinedRoomWithGiftOnSale("g-gift-sender", 9301, "Rose", 10, "");
        int rid = RoomCore.getInstance().getRoomInfo().getRidValue();
        for (int id = 9302; id < 9310; id++) {
            GiftShopActions.putGift(id, "Daisy " + id, 10, "");
        }

        // The receiver holds the first seat; the owner sits too, so the room tells the seats.
        RoomActions.ROOMS.get(rid).seats[0] = receiver;
        Await.takeSeat(1);
        Await.until(() -> RoomCore.getInstance().getMicUsers(0).size() == 2);
        KRoomPresenter.getInstance().getActivity().findViewById(R.id.kroom_frag_gift).performClick();
        GiftPopupWindow panel = KRoomPresenter.getInstance().giftPanel;
        Await.until(() -> !panel.pagerAdapter.tabs.isEmpty() && panel.pagerAdapter.tabs.get(0).loadState == 2);
        Await.until(() -> "100".equals(panel.balanceText.getText().toString()));
        ViewPager2 gifts = panel.rootView.findViewById(R.id.wastor_chat_bottombar_page);
        Await.until(() -> gifts.getAdapter().getItemCount() > 1 && gifts.getChildAt(0).getWidth() > 0);
        Await.drag(gifts, 0.9f, 0.5f, -0.8f, 0f); // right to left
        Await.until(() -> gifts.getCurrentItem() == 1 && gifts.getScrollState() == ViewPager2.SCROLL_STATE_IDLE);
        GiftItem second = (GiftItem) panel.pagerAdapter.tabs.get(0).pages.get(1).stream()
                .filter(gift -> gift instanceof GiftItem && ((GiftItem) gift).price <= 90).findFirst().get();
        int price = second.price;
        Await.touch(gifts, second.name);

        // The user looks at the gift a moment: the panel ignores taps closer together than its refresh interval.
        ShadowSystemClock.advanceBy(Duration.ofMillis(panel.refreshInterval));
        Await.until(() -> RoomCore.getInstance().joined); // the room takes in chat from 3 s after the join
        assertTrue(Await.wholeInWindow(panel.sendButton));
        panel.sendButton.performClick();
        Await.until(() -> Integer.valueOf(1).equals(GiftShopActions.received(receiver).get(second.id)));
        assertEquals(100 - price, GiftShopActions.gold(uid));
        // The stand-in counts the receiver's gifts before the room's tallies.
        Await.until(() -> Long.valueOf(price).equals(RoomActions.ROOMS.get(rid).charm.get(receiver)));
        Await.until(() -> Await.chatRow((WastorRoomLiveActivity) KRoomPresenter.getInstance().getActivity(), "Rae " + second.name) != null);
        // The receiver's seat counts the gift.
        WastorKroomSeatsAdapter<?> grid = (WastorKroomSeatsAdapter<?>) ((RecyclerView) KRoomPresenter.getInstance().getActivity()
                .findViewById(R.id.kroom_frag_seat_list)).getAdapter();
        Await.until(() -> ("x " + price).equals(grid.seatHolders.get(receiver).counterText.getText().toString()));

        // Opened again, the panel shows its gifts once its tabs are answered: the user picks the rose and sends it.
        KRoomPresenter.getInstance().getActivity().findViewById(R.id.kroom_frag_gift).performClick();
        Await.until(() -> HttpClient.client().dispatcher().queuedCallsCount() + HttpClient.client().dispatcher().runningCallsCount() == 0);
        ShadowLooper.idleMainLooper();
        Await.tapGift(panel, "Rose");
        ShadowSystemClock.advanceBy(Duration.ofMillis(panel.refreshInterval));
        panel.sendButton.performClick();
        Await.until(() -> ("x " + (price + 10)).equals(grid.seatHolders.get(receiver).counterText.getText().toString()));
        assertEquals(90 - price, GiftShopActions.gold(uid));

        // Entered again from the home screen, the room shows the receiver's seat with its charm.
        Await.leaveRoom();
        WastorKroomSeatsAdapter<?> again = (WastorKroomSeatsAdapter<?>) ((RecyclerView) Await.joinOwnRoomFromHome(rid)
                .findViewById(R.id.kroom_frag_seat_list)).getAdapter();
        Await.until(() -> again.seatHolders.get(receiver) != null
                && ("x " + (price + 10)).equals(again.seatHolders.get(receiver).counterText.getText().toString()));
    }

    @Test
    public void newUserWithBackpackNewsSeesTheBackpackTip() throws Exception {
        BackendStandIn.STORE.put("giftTabs.room", List.of(Map.of("name", "Gifts", "kind", 0, "selected", true),
                Map.of("name", "Backpack", "kind", -5)));
        try {
            int uid = Await.joinedRoomWithGiftOnSale("g-tip-newcomer", 9321, "Tulip", 10, "");
            KRoomPresenter.getInstance().getActivity().findViewById(R.id.kroom_frag_gift).performClick();
            GiftPopupWindow panel = KRoomPresenter.getInstance().giftPanel;
            Await.until(() -> panel.tabLayout.getTabCount() == 2 && HttpClient.client().dispatcher().queuedCallsCount()
                    + HttpClient.client().dispatcher().runningCallsCount() == 0);
            // A gift lands in his backpack; he opens the panel again.
            GiftShopActions.putBackpackGift(uid, 9321, 1);
            KRoomPresenter.getInstance().getActivity().findViewById(R.id.kroom_frag_gift).performClick();
            Await.until(() -> panel.tabLayout.getTabAt(1).getBadge() != null && panel.tabLayout.getTabAt(1).getBadge().isVisible());
            assertNotNull(SignedIn.withText(panel.rootView, panel.rootView.getContext().getString(R.string.wastor_kroom_send_gifts_backpack_desc)));
        } finally {
            BackendStandIn.STORE.remove("giftTabs.room");
        }
    }
}
