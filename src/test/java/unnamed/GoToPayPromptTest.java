package unnamed;

import static com.miller.parties.SignedIn.texts;
import static com.miller.parties.SignedIn.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.miller.parties.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import backend.GiftShopActions;

/**
 * Go-to-pay prompt on gift send: a gift level costing more gold than the user has asks to recharge, and the prompt's
 * button opens the wallet; a chat gift that the server refuses for its cost asks too.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class GoToPayPromptTest {

    @Test
    public void shortGoldGiftSendPromptsAndOpensWallet() throws Exception {
        int bob = SignedIn.login("fb-pay-bob@example.com");
        int alice = SignedIn.login("fb-pay-alice@example.com");
        GiftShopActions.putGift(9621, "Dragon", 0, "");
        GiftShopActions.putUpgrade(9621, 9622, "Dragon II", 80);
        GiftShopActions.setGold(alice, 10);
        GiftPanel panel = Await.chatGiftPanel(bob).giftPanel;
        Await.tapGift(panel, "Dragon");
        Await.until(() -> panel.upgradeRecycler.findViewHolderForAdapterPosition(0) != null);
        panel.upgradeRecycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowSystemClock.advanceBy(Duration.ofMillis(panel.refreshInterval));
        panel.sendButton.performClick();

        String recharge = ResourceUtils.getString(R.string.wastor_recharge);
        Await.until(() -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(recharge));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals(10L, GiftShopActions.gold(alice));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // the message says it too: the button is the one beside Cancel
        View cancel = withText(prompt.getWindow().getDecorView(), ResourceUtils.getString(R.string.wastor_cancel));
        TextView button = (TextView) ((ViewGroup) cancel.getParent()).getChildAt(1);
        assertEquals(recharge, button.getText().toString());
        button.performClick();
        assertEquals("com.torlarex.wpty.page.pays.WastorPayApprovalActivity",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /** A priced gift costing more gold than the user has goes to the server, which refuses it: the chat asks to recharge. */
    @Test
    public void refusedChatGiftPromptsToRecharge() throws Exception {
        int bob = SignedIn.login("fb-pay-bob2@example.com");
        int alice = SignedIn.login("fb-pay-alice2@example.com");
        if (Dispatcher.getCurrentRoom() != null) {
            Await.leaveRoom(); // an earlier test's room: a gift outside a room goes to gift.send
        }
        GiftShopActions.putGift(9631, "Castle", 80, "");
        GiftShopActions.setGold(alice, 10);
        GiftPanel panel = Await.chatGiftPanel(bob).giftPanel;
        Await.tapGift(panel, "Castle");
        ShadowSystemClock.advanceBy(Duration.ofMillis(panel.refreshInterval));
        panel.sendButton.performClick();

        String recharge = ResourceUtils.getString(R.string.wastor_recharge);
        Await.until(() -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(recharge));
        assertEquals(10L, GiftShopActions.gold(alice));
        assertNull(GiftShopActions.received(bob).get(9631));
    }
}
