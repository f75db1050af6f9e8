package unnamed;

import static com.miller.parties.SignedIn.waitUntil;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.miller.parties.R;
import com.miller.parties.SignedIn;
import com.torlarex.wparty.store.ui.activity.WastorStoreNavActivity;

import backend.GiftShopActions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** Good-number shop: the store's good-number page lists a category's pretty uids, selects the first, and buying it takes its price, gives it to the buyer and shows it as the page's own number. */
@RunWith(RobolectricTestRunner.class)
// A tall screen: the store page shares its height with the nav list, and the good-number page stacks two tab rows above its list.
@Config(qualifiers = "w400dp-h1600dp")
public class GoodNumStoreFragmentTest {

    @Test
    public void buysThePrettyUidOfASubCategory() throws Exception {
        int uid = SignedIn.login("goodnum-m9");
        GiftShopActions.setGold(uid, 9000);
        GiftShopActions.putPrettyUidCategory(91, 0, "Lucky");
        GiftShopActions.putPrettyUidCategory(911, 91, "Triple");
        GiftShopActions.putPrettyUid(9111, 911, "888", 5, 3000, 30);

        // The store opened on its good-number page (deep link headwearShop?page=7).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WastorStoreNavActivity.class)
                .putExtra(WastorStoreNavActivity.PARAM_INDEX, 7);
        WastorStoreNavActivity activity = Robolectric.buildActivity(WastorStoreNavActivity.class, intent).setup().get();
        TextView price = activity.findViewById(R.id.wastor_tv_commodity_discount_price);
        View buy = activity.findViewById(R.id.wastor_tv_buy);
        TextView own = activity.findViewById(R.id.wastor_numberView);
        // The page's own number (user.getUserinfo without touid) is the plain uid before the purchase.
        waitUntil(() -> "3000".contentEquals(price.getText()) && buy.getVisibility() == View.VISIBLE
                && activity.getString(R.string.wastor_uid, String.valueOf(uid)).contentEquals(own.getText()));

        buy.performClick();
        waitUntil(() -> GiftShopActions.OWNED_PRETTY_UIDS.containsKey(uid));
        assertEquals("888", GiftShopActions.OWNED_PRETTY_UIDS.get(uid).get("uid"));
        assertEquals(6000, GiftShopActions.gold(uid));
        waitUntil(() -> ResourceUtils.getString(R.string.wastor_buy_in_success).equals(ShadowToast.getTextOfLatestToast()));
        // The purchase refreshes the caller's own record: the own-number view shows the new number.
        waitUntil(() -> activity.getString(R.string.wastor_uid, "888").contentEquals(own.getText()));
    }
}
