/*
 * Drives the store screen under Robolectric against the in-process backend helpers: each test
 * seeds accounts, gold and one car product, builds the store activity, then polls until the car's
 * price shows before clicking. The buy path goes through a confirm dialog and ends on a success
 * toast. The give path goes through a friend-picking dialog fragment and then opens the friend's
 * car page. Both tests prove the charge by polling the backend gold until it equals 5000 minus the
 * price.
 */
package com.torlarex.wparty.store.ui.activity;

import static com.miller.parties.SignedIn.texts;
import static com.miller.parties.SignedIn.waitUntil;
import static com.miller.parties.SignedIn.withText;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.miller.parties.SignedIn;
import com.torlarex.wpty.page.activity.WastorCarMainActivity;

import androidx.recyclerview.widget.RecyclerView;

import backend.GiftShopActions;
import backend.MoreActions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;

import unnamed.GiveGoodsDialogFragment;
import unnamed.ResourceUtils;

/** Store: the car page selects its first car and shows its price; buying it takes that price from the gold. */
@RunWith(RobolectricTestRunner.class)
public class WastorStoreNavActivityTest {

    @Test
    public void buysTheSelectedCar() {
        // Account 4001 is both the signed-in user and the account whose gold is seeded and checked
        // below.
        SignedIn.as(4001);
        // Sets the starting balance; the final check expects exactly 5000 minus the shown price,
        // e.g. 5000 - 217 = 4783.
        GiftShopActions.setGold(4001, 5000);
        // The 217 given here is the price text that the wait below looks for in the window.
        GiftShopActions.putProduct(40011, 1, "Green Jet", 217, 7, "http://127.0.0.1:18080/jet.png");

        // setup() drives the activity through create, start and resume, so its car list starts
        // loading.
        WastorStoreNavActivity activity = Robolectric.buildActivity(WastorStoreNavActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        View buy = activity.findViewById(R.id.wastor_tv_buy);
        // Polls until the price text and the buy button both show, so the price read and the click
        // below act on a loaded page.
        waitUntil(() -> texts(root).contains("217") && buy.getVisibility() == View.VISIBLE);
        // The first car's cell, under the store's controls and its nav, shows whole inside the window.
        assertTrue(Await.wholeInWindow(((ViewGroup) activity.findViewById(R.id.wastor_recyclerview)).getChildAt(0)));

        // The page's first car is the selection; its price shows in the bottom bar.
        long price = Long.parseLong(((TextView) activity.findViewById(R.id.wastor_tv_commodity_discount_price)).getText().toString());
        // The click opens a confirm dialog; ShadowDialog hands back the latest one shown, which is
        // that dialog.
        buy.performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The confirm control is found by its localized string, not by id.
        withText(dialog, ResourceUtils.getString(R.string.wastor_confirm)).performClick();
        // The price is read from the screen, so this check follows whichever car is selected; with
        // 217 the gold must reach 4783.
        waitUntil(() -> GiftShopActions.gold(4001) == 5000 - price);
        // The toast text is compared with the resource string, so the check holds under any
        // locale.
        waitUntil(() -> ResourceUtils.getString(R.string.wastor_buy_in_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Give: the selected car given to a friend reaches the friend's cars, and its price is taken from the giver. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    public void givesTheSelectedCarToAFriend() throws Exception {
        // The later login, me, is the giver: its gold is the one seeded and checked.
        int friend = SignedIn.login("store-give-friend");
        int me = SignedIn.login("store-give-buyer");
        // Follows are added in both directions; the give dialog is then expected to list exactly
        // one user, the friend.
        MoreActions.FOLLOWS.computeIfAbsent(me, k -> new HashSet<>()).add(friend);
        MoreActions.FOLLOWS.computeIfAbsent(friend, k -> new HashSet<>()).add(me);
        GiftShopActions.setGold(me, 5000);
        GiftShopActions.putProduct(40021, 1, "Gold Kite", 311, 7, "http://127.0.0.1:18080/kite.png");

        WastorStoreNavActivity activity = Robolectric.buildActivity(WastorStoreNavActivity.class).setup().get();
        View give = activity.findViewById(R.id.wastor_tv_give);
        waitUntil(() -> texts(activity.getWindow().getDecorView()).contains("311") && give.getVisibility() == View.VISIBLE);
        // Under the 360x740 dp configuration, the give button must lie whole inside the window
        // before it is used.
        assertTrue(Await.wholeInWindow(give));
        // The car to give is picked by finger in the page's list, which may hold other cars.
        Await.touch(Await.row(activity.findViewById(R.id.wastor_recyclerview), "311"));
        give.performClick();
        // The give dialog is a fragment, so it is found by polling the fragment manager rather
        // than through ShadowDialog.
        waitUntil(() -> Await.find(activity.getSupportFragmentManager(), GiveGoodsDialogFragment.class) != null);
        GiveGoodsDialogFragment dialog = Await.find(activity.getSupportFragmentManager(), GiveGoodsDialogFragment.class);
        RecyclerView users = dialog.requireView().findViewById(R.id.wastor_rv_users);
        // Waits for exactly one row, the friend, before that row is picked.
        waitUntil(() -> users.getChildCount() == 1);
        assertTrue(Await.wholeInWindow(users.getChildAt(0)));
        users.getChildAt(0).performClick();
        View send = dialog.requireView().findViewById(R.id.wastor_tv_buy_goods);
        assertTrue(Await.wholeInWindow(send));
        send.performClick();
        // The giver pays the car's price: 5000 - 311 = 4689.
        waitUntil(() -> GiftShopActions.gold(me) == 5000 - 311);

        // Opens the friend's own car page through the key_uid extra; the given car's name showing
        // there proves it arrived.
        Intent cars = new Intent(RuntimeEnvironment.getApplication(), WastorCarMainActivity.class).putExtra("key_uid", friend);
        View shown = Robolectric.buildActivity(WastorCarMainActivity.class, cars).setup().get().getWindow().getDecorView();
        waitUntil(() -> texts(shown).contains("Gold Kite"));
    }
}
