package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.miller.parties.Await;
import com.miller.parties.SignedIn;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.R;
import com.torlarex.wpty.page.activity.WastorAllFollowersActivity;
import com.torlarex.wpty.page.activity.user.WastorUserInfoDetailsActivity;
import com.torlarex.wpty.page.main.WastorMainActivity;
import com.torlarex.wpty.page.pays.WastorPayApprovalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.BackendStandIn;
import backend.GiftShopActions;
import backend.MoreActions;

/** Me tab with the user's fans and following counts, its fans, profile and wallet entries, and its daily check-in: the check-in entry shows the week's rewards and a sign-in control inside the window of a phone, signing in shows the day's prize; the charm value is the worth of the gifts the user received. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class MineFragmentTest {

    @Test
    public void checkInFromMeTabSignsInAndShowsReward() throws Exception {
        int fan = SignedIn.login("home-fan@example.com");
        int star = SignedIn.login("home-star@example.com");
        // The last sign-in is the user the tab shows; the first two accounts serve only as the fan
        // and the one followed.
        int me = SignedIn.login("home-checkin@example.com");
        // One fan follows the user, who follows two.
        MoreActions.FOLLOWS.put(fan, Collections.synchronizedSet(new LinkedHashSet<>(List.of(me))));
        // The user follows two accounts and is followed by one, so the tab should read 2 following
        // and 1 fan.
        MoreActions.FOLLOWS.put(me, Collections.synchronizedSet(new LinkedHashSet<>(List.of(fan, star))));
        List<Object> week = new ArrayList<>();
        // Each day holds one prize whose count is day × 10: day 1 gives 10 and day 7 gives 70.
        for (int day = 1; day <= 7; day++) {
            Map<String, Object> prize = new LinkedHashMap<>();
            prize.put("image", "");
            prize.put("count", day * 10);
            Map<String, Object> dayPrizes = new LinkedHashMap<>();
            dayPrizes.put("prizes", List.of(prize));
            week.add(dayPrizes);
        }
        BackendStandIn.STORE.put("signInWeek", week);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WastorMainActivity.class).putExtra("jump", 3);
        WastorMainActivity activity = Robolectric.buildActivity(WastorMainActivity.class, intent).setup().get();
        TextView fans = activity.findViewById(R.id.wastor_tvFansValue);
        // The counts come in after the tab's load, so the fans count is waited on; once it shows,
        // the following count is read directly.
        Await.until(() -> "1".contentEquals(fans.getText()));
        assertEquals("2", ((TextView) activity.findViewById(R.id.wastor_tvFocusValue)).getText().toString());
        // A finger on the fans' words opens the fans list with the fan; on the ID, the user's profile; on
        // "Wallet", the wallet.
        View screen = activity.getWindow().getDecorView();
        Await.touch(screen, "Fans");
        // Await.started returns the intent the tab fired, and the fans list is built from that
        // same intent.
        WastorAllFollowersActivity list = Robolectric.buildActivity(WastorAllFollowersActivity.class,
                Await.started(WastorAllFollowersActivity.class)).setup().get();
        // visibleUsers fills after the list's own load, and its first user must be the one fan.
        Await.until(() -> !list.visibleUsers.isEmpty());
        assertEquals(fan, list.visibleUsers.get(0).userId);
        Await.touch(activity.findViewById(R.id.wastor_uidView));
        // The profile is opened for the user's own id, passed as "key_uid".
        assertEquals(me, Await.started(WastorUserInfoDetailsActivity.class).getIntExtra("key_uid", 0));
        Await.touch(screen, "Wallet");
        Await.started(WastorPayApprovalActivity.class);
        activity.findViewById(R.id.wastor_fragment_me_checkin).performClick();
        Await.until(() -> PopupFragment.Companion.getInstance() != null
                && PopupFragment.Companion.getInstance().getView() != null);
        PopupFragment popup = PopupFragment.Companion.getInstance();
        // The popup's view can exist before its content fragment is placed, so this waits for
        // SignInDialog.
        Await.until(() -> popup.getChildFragmentManager().findFragmentById(R.id.wastor_ffContent) instanceof SignInDialog);
        Fragment signIn = popup.getChildFragmentManager().findFragmentById(R.id.wastor_ffContent);
        // One row per day of the seeded week.
        assertEquals(7, ((RecyclerView) signIn.requireView().findViewById(R.id.wastor_readyView)).getAdapter().getItemCount());
        // No sign-in exists yet, so the streak is 0.
        assertEquals("Signed in 0 days in a row", ((TextView) signIn.requireView().findViewById(R.id.wastor_tvTitleDesc)).getText().toString());

        TextView signInControl = signIn.requireView().findViewById(R.id.wastor_tvConfirm);
        assertEquals("Sign in", signInControl.getText().toString());
        // The control must fit whole in the 360×740dp window that @Config sets.
        assertTrue(Await.wholeInWindow(signInControl));

        signInControl.performClick();
        // Signing in swaps the popup's content to the reward, still in the same popup.
        Await.until(() -> popup.getChildFragmentManager().findFragmentById(R.id.wastor_ffContent) instanceof TaskRewardDialog);
        Fragment reward = popup.getChildFragmentManager().findFragmentById(R.id.wastor_ffContent);
        RecyclerView prizes = reward.requireView().findViewById(R.id.wastor_recyclerView);
        Await.until(() -> prizes.getChildCount() == 1);
        assertEquals(1, prizes.getAdapter().getItemCount());
        // Day one's prize has count 10, shown as "x10".
        assertEquals("x10", ((TextView) prizes.getChildAt(0).findViewById(R.id.wastor_tvGiftNum)).getText().toString());

        // The check-in entry again (forced, as the Me tab asks): a second sign-in today gets the server's error.
        reward.requireView().findViewById(R.id.wastor_tvSubmit).performClick();
        // The submit tap closes the popup, and the wait for the instance to clear keeps the next
        // wait from matching the old popup.
        Await.until(() -> PopupFragment.Companion.getInstance() == null);
        activity.findViewById(R.id.wastor_fragment_me_checkin).performClick();
        Await.until(() -> PopupFragment.Companion.getInstance() != null
                && PopupFragment.Companion.getInstance().getChildFragmentManager().findFragmentById(R.id.wastor_ffContent) != null);
        PopupFragment again = PopupFragment.Companion.getInstance();
        Fragment signedIn = again.getChildFragmentManager().findFragmentById(R.id.wastor_ffContent);
        // Today's sign-in is already stored, so the reopened control is disabled and reads "Signed
        // in today".
        assertFalse(signedIn.requireView().findViewById(R.id.wastor_tvConfirm).isEnabled());
        assertEquals("Signed in today", ((TextView) signedIn.requireView().findViewById(R.id.wastor_tvConfirm)).getText().toString());
    }

    @Test
    public void charmShowsTheGiftsReceived() throws Exception {
        int star = SignedIn.login("me-charm-star@example.com");
        int fan = SignedIn.login("me-charm-fan@example.com");
        GiftShopActions.putGift(9711, "Peony", 25, "");
        // The Peony costs 25 and the fan holds 60 gold, enough for one.
        GiftShopActions.setGold(fan, 60);
        // The fan sends the star a Peony from their chat's gift panel; the star's Me tab then shows its worth as charm.
        GiftPanel panel = Await.chatGiftPanel(star).giftPanel;
        Await.tapGift(panel, "Peony");
        ShadowSystemClock.advanceBy(Duration.ofMillis(panel.refreshInterval));
        Await.touch(panel.sendButton);
        Await.until(() -> GiftShopActions.received(star).containsKey(9711));
        // Signing back in as the star makes the Me tab show the star's charm.
        SignedIn.login("me-charm-star@example.com");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WastorMainActivity.class).putExtra("jump", 3);
        WastorMainActivity activity = Robolectric.buildActivity(WastorMainActivity.class, intent).setup().get();
        TextView charm = activity.findViewById(R.id.wastor_tvCharmValue);
        // One Peony at 25 gives a charm of 25.
        Await.until(() -> "25".contentEquals(charm.getText()));
    }
}
