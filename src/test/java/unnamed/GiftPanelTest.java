package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Parcel;

import com.miller.parties.Await;
import com.miller.parties.SignedIn;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.torlarex.wpty.page.chat.WastorChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.List;

import backend.GiftShopActions;

/**
 * Gifts in a private chat: the chat's gift panel sends the gift to the chat
 * partner outside any room; the sender pays, the partner receives it, and the chat shows the gift with the count sent.
 * The panel's popup window is transparent, so the panel draws its own opaque card behind its dark texts. On a phone's
 * screen the gift cells and Give lie whole in the panel's window.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class GiftPanelTest {

    @Test
    public void giftSentInAPrivateChatIsPaidReceivedAndShown() throws Exception {
        int bob = SignedIn.login("fb-gift-bob@example.com");
        int alice = SignedIn.login("fb-gift-alice@example.com");
        // Tulip comes after seven other gifts, on the page's second row.
        for (int id = 9601; id < 9608; id++) {
            GiftShopActions.putGift(id, "Daisy " + id, 10, "");
        }
        GiftShopActions.putGift(9608, "Tulip", 25, "");
        GiftShopActions.setGold(alice, 60);
        WastorChatActivity chat = Await.chatGiftPanel(bob);
        int shown = chat.chatAdapter.getItems().size();
        GiftPanel panel = chat.giftPanel;
        Drawable card = panel.getContentView().getBackground();
        assertTrue(card != null && card.getOpacity() == PixelFormat.OPAQUE);
        Await.tapGift(panel, "Tulip");
        // The user looks at the gift a moment: the panel ignores taps closer together than its refresh interval.
        ShadowSystemClock.advanceBy(Duration.ofMillis(panel.refreshInterval));
        assertTrue(Await.wholeInWindow(panel.sendButton));
        panel.sendButton.performClick();

        Await.until(() -> GiftShopActions.gold(alice) == 35 && chat.chatAdapter.getItems().size() > shown);
        assertEquals(Integer.valueOf(1), GiftShopActions.received(bob).get(9608));
        List<V2TIMMessage> items = chat.chatAdapter.getItems();
        String sent = new String(items.get(items.size() - 1).getCustomElem().getData());
        assertTrue(sent.contains("Tulip"));
        // The IM message and the chat's row carry the count sent.
        assertEquals(1, GsonHolder.fromJson(sent, ImGiftItem.class).getGiftCount());
        Await.until(() -> Await.row(chat.recyclerView, "x1") != null);
    }

    /** A gift passed on through a Parcel keeps what the panel shows and sends: its id, name, icon, price and count. */
    @Test
    public void giftPassedThroughAParcelKeepsItsFields() {
        GiftItem gift = new GiftItem();
        gift.id = 9608;
        gift.name = "Tulip";
        gift.icon = "https://example.com/tulip.png";
        gift.price = 25;
        gift.count = 3;
        Parcel parcel = Parcel.obtain();
        gift.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        GiftItem back = GiftItem.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals("9608 Tulip https://example.com/tulip.png 25 3",
                back.id + " " + back.name + " " + back.icon + " " + back.price + " " + back.count);
    }
}
