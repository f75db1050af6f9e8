package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.miller.parties.SignedIn;
import com.torlarex.wparty.kroom.ui.activity.WastorRoomLiveActivity;

import backend.RoomActions;
import backend.StartActions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * User card in the room: a tap on a seated member's seat opens their card, every text of it whole in its window
 * at phone size (the ID line too); its "@" puts the mention into the room's chat input, its gift icon opens the room's
 * gift panel with that member chosen. The owner's card control makes the seated member an admin, which the card then
 * shows, and a second tap removes it. Its "Ban mic" bans the member's mic, and the card opened again offers
 * "Open mic", which lifts the ban. Its Follow control follows the member, which the card shows when opened
 * again, and a tap there unfollows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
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

        UserInfoFragment card = openCard(screen, guest);
        assertEquals("ID: " + guest, card.uidView.getText().toString());
        textsWhole(card.requireView());
        Await.touch(card.requireView(), "@");
        EditText input = screen.findViewById(R.id.kroom_frag_input);
        assertTrue(input.getText().toString().contains("@Gus"));

        Await.touch(openCard(screen, guest).sendGiftIcon);
        GiftPopupWindow panel = KRoomPresenter.getInstance().giftPanel;
        assertTrue(panel.isShowing());
        assertEquals(guest, panel.userAdapter.getSelectedItems().get(0).getUid());
        panel.dismiss();

        Await.touch(openCard(screen, guest).requireView(), screen.getString(R.string.wastor_set_admin1));
        Await.until(() -> Dispatcher.findMicSlot(guest).getSeatIndex() == 200);
        Await.touch(openCard(screen, guest).requireView(), screen.getString(R.string.wastor_cancel_admin1));
        Await.until(() -> Dispatcher.findMicSlot(guest).getSeatIndex() != 200);

        Await.touch(openCard(screen, guest).requireView(), screen.getString(R.string.wastor_ban_mic));
        Await.until(() -> Dispatcher.findMicSlot(guest).getUser().getMicMuteAdmin() == 1);
        seatMicShows(screen, guest, R.drawable.wastor_mike_ban);
        Await.touch(openCard(screen, guest).requireView(), screen.getString(R.string.wastor_open_mic));
        Await.until(() -> RoomActions.ROOMS.get(rid).mutedSeats.isEmpty() && Dispatcher.findMicSlot(guest).getUser().getMicMuteAdmin() == 0);
        seatMicShows(screen, guest, 0);

        UserInfoFragment followed = openCard(screen, guest);
        Await.touch(followed.followText);
        followShows(followed, R.drawable.wastor_kroom_follow_bg);
        followed.getDialog().onBackPressed();
        Await.until(() -> followed.getDialog() == null);
        UserInfoFragment again = openCard(screen, guest);
        followShows(again, R.drawable.wastor_kroom_follow_bg);
        Await.touch(again.followText);
        followShows(again, R.drawable.wastor_kroom_un_follow_bg);
        Await.leaveRoom();
    }

    /** Each text shown under the view lies whole in its window. */
    private static void textsWhole(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            assertTrue(((TextView) view).getText() + " " + view.getWidth() + "x" + view.getHeight(), Await.wholeInWindow(view));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            textsWhole(((ViewGroup) view).getChildAt(i));
        }
    }

    /** Waits until the card's follow icon is the drawable given. */
    private static void followShows(UserInfoFragment card, int icon) {
        Await.until(() -> shadowOf(card.followText.getCompoundDrawablesRelative()[0]).getCreatedFromResId() == icon);
    }

    /** Waits until the guest's seat shows the mic image given (0: no mic image, the mic open). */
    private static void seatMicShows(WastorRoomLiveActivity screen, int guest, int icon) {
        RecyclerView seats = screen.findViewById(R.id.kroom_frag_seat_list);
        Await.until(() -> {
            ImageView mic = ((WastorKroomSeatsAdapter<?>) seats.getAdapter()).seatHolders.get(guest).mikeStatusView;
            return icon == 0 ? !mic.isShown() : mic.isShown() && shadowOf(mic.getDrawable()).getCreatedFromResId() == icon;
        });
    }

    /** Taps the guest's seat and waits for their card. */
    private static UserInfoFragment openCard(WastorRoomLiveActivity screen, int guest) {
        RecyclerView seats = screen.findViewById(R.id.kroom_frag_seat_list);
        WastorKroomSeatsAdapter<?> grid = (WastorKroomSeatsAdapter<?>) seats.getAdapter();
        Await.until(() -> grid.seatHolders.get(guest) != null);
        Await.touch(grid.seatHolders.get(guest).contentView);
        Await.until(() -> {
            UserInfoFragment card = KRoomPresenter.getInstance().userCardFragment;
            return card != null && card.getView() != null && SignedIn.withText(card.getView(), "Gus") != null;
        });
        return KRoomPresenter.getInstance().userCardFragment;
    }
}
