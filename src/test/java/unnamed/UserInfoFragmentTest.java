package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.miller.parties.SignedIn;
import com.tencent.imsdk.v2.ImServer;
import com.tencent.imsdk.v2.V2TIMManager;
import com.torlarex.wparty.kroom.ui.activity.WastorRoomLiveActivity;

import backend.RoomActions;
import backend.StartActions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

/**
 * User card in the room (C.10): a tap on another member's chat line opens their card; its "@" puts the mention into the
 * room's chat input, its "Send gift" opens the room's gift panel with that member chosen. The owner's card control makes
 * the seated member an admin, which the card then shows, and a second tap removes it (H.9). Its Follow control follows
 * the member, which the card shows when opened again, and a tap there unfollows (H.10).
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoFragmentTest {

    @Test
    public void cardsAtMentionsTheUserInTheChatInputAndSendGiftOpensTheGiftPanelForThem() throws Exception {
        int guest = SignedIn.login("g-card-guest");
        StartActions.ACCOUNTS.get("g-card-guest").nick = "Gus";
        WastorRoomLiveActivity screen = Await.openOwnRoom(SignedIn.login("g-card-host"));
        int rid = RoomCore.getInstance().getRoomInfo().getRidValue();
        RoomActions.ROOMS.get(rid).seats[1] = guest;
        RoomManager.handleCheckResult(0, String.valueOf(rid), "");
        Await.until(() -> RoomCore.getInstance().joined);
        String line = "{\"text\":\"hi host\",\"fromUinfo\":{\"uid\":" + guest + ",\"nick\":\"Gus\"}}";
        ImServer.send(String.valueOf(guest), V2TIMManager.getMessageManager().createCustomMessage(line.getBytes(StandardCharsets.UTF_8),
                "{\"type\":0}", null), null, RoomActions.groupId(RoomActions.ROOMS.get(RoomCore.getInstance().getRoomInfo().getRidValue())), true);
        Await.until(() -> Await.chatRow(screen, "hi host") != null);

        openCard(screen).requireView().findViewById(R.id.wastor_flAt).performClick();
        EditText input = screen.findViewById(R.id.kroom_frag_input);
        assertTrue(input.getText().toString().contains("@Gus"));

        openCard(screen).requireView().findViewById(R.id.wastor_ivSendGift).performClick();
        GiftPopupWindow panel = KRoomPresenter.getInstance().giftPanel;
        assertTrue(panel.isShowing());
        assertEquals(guest, panel.userAdapter.getSelectedItems().get(0).getUid());
        panel.dismiss();

        openCard(screen).requireView().findViewById(R.id.wastor_ivUserManagement).performClick();
        Await.until(() -> Await.chatRow(screen, screen.getString(R.string.wastor_set_admin_success, "Gus")) != null);
        adminControlShows(openCard(screen), R.string.wastor_cancel_admin1).performClick();
        Await.until(() -> Await.chatRow(screen, screen.getString(R.string.wastor_cancel_admin_success2, "Gus")) != null);
        adminControlShows(openCard(screen), R.string.wastor_set_admin1);

        UserInfoFragment card = openCard(screen);
        card.requireView().findViewById(R.id.wastor_flFollow).performClick();
        followShows(card, R.drawable.wastor_kroom_follow_bg);
        card.getDialog().onBackPressed();
        Await.until(() -> card.getDialog() == null);
        UserInfoFragment again = openCard(screen);
        followShows(again, R.drawable.wastor_kroom_follow_bg);
        again.requireView().findViewById(R.id.wastor_flFollow).performClick();
        followShows(again, R.drawable.wastor_kroom_un_follow_bg);
        Await.leaveRoom();
    }

    /** The card's admin control once it shows the text. */
    private static TextView adminControlShows(UserInfoFragment card, int text) {
        TextView control = card.requireView().findViewById(R.id.wastor_ivUserManagement);
        Await.until(() -> card.getString(text).equals(control.getText().toString()));
        return control;
    }

    /** Waits until the card's follow icon is the drawable given. */
    private static void followShows(UserInfoFragment card, int icon) {
        TextView follow = card.requireView().findViewById(R.id.wastor_tvFollow);
        Await.until(() -> shadowOf(follow.getCompoundDrawablesRelative()[0]).getCreatedFromResId() == icon);
    }

    /** Taps the guest's chat line and waits for their card. */
    private static UserInfoFragment openCard(WastorRoomLiveActivity screen) {
        Await.chatRow(screen, "hi host").performClick();
        Await.until(() -> {
            UserInfoFragment card = KRoomPresenter.getInstance().userCardFragment;
            return card != null && card.getView() != null && SignedIn.withText(card.getView(), "Gus") != null;
        });
        return KRoomPresenter.getInstance().userCardFragment;
    }
}
