package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import backend.GiftShopActions;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.miller.parties.SignedIn;
import com.torlarex.wpty.page.activity.WastorCarMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Lucky bag (Action/luckyBags.getBag and fetchBagInfos) opened by its link app://luckyBag: the user's share of
 * gold is shown and added to the balance; opening it again shows the bag's list of who took a share.
 */
@RunWith(RobolectricTestRunner.class)
public class LuckyBagDialogTest {

    @Test
    public void openingTheBagTakesAShareAndAgainShowsItsList() throws Exception {
        int me = SignedIn.login("lucky-bag@example.com");
        // 8801 is the bid the link carries, 120 is the share both checks expect, and "Generous" is
        // the name the list header is formatted with.
        GiftShopActions.putLuckyBag(8801, 4242, "Generous", 120, 3);
        // The balance is read before any open, so both balance checks compare against the same
        // base.
        long before = GiftShopActions.gold(me);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WastorCarMainActivity.class).putExtra("key_uid", me);
        // setup() takes the host through create, start and resume, so the router has a live
        // activity to show the dialog on.
        WastorCarMainActivity host = Robolectric.buildActivity(WastorCarMainActivity.class, intent).setup().get();

        WastorUrlRouter.handleScheme(host, "app://luckyBag?bid=8801", null);
        // The wait also asks for the view, because the instance exists before its view is made.
        Await.until(() -> LuckyBagDialog.getInstance() != null && LuckyBagDialog.getInstance().getView() != null);
        TextView content = LuckyBagDialog.getInstance().getView().findViewById(R.id.wastor_tv_lucky_bag_text);
        assertEquals(StringUtils.format(ResourceUtils.getString(R.string.wastor_lucky_bag_get_gold), "120"), content.getText().toString());
        assertEquals(before + 120, GiftShopActions.gold(me));
        LuckyBagDialog.getInstance().dismiss();
        // Waiting for the instance to clear keeps the next wait from matching the dismissed
        // dialog.
        Await.until(() -> LuckyBagDialog.getInstance() == null);

        WastorUrlRouter.handleScheme(host, "app://luckyBag?bid=8801", null);
        // The second open must show the list, so the wait also asks for the list view.
        Await.until(() -> LuckyBagDialog.getInstance() != null && LuckyBagDialog.getInstance().getView() != null
                && LuckyBagDialog.getInstance().getView().findViewById(R.id.wastor_rv_lucky_bag_list) != null);
        TextView who = LuckyBagDialog.getInstance().getView().findViewById(R.id.wastor_tv_who_lucky_bag);
        assertEquals(StringUtils.format(ResourceUtils.getString(R.string.wastor_who_gold_lucky_bag), "Generous"), who.getText().toString());
        assertEquals(1, LuckyBagDialog.getBagListAdapter(LuckyBagDialog.getInstance()).getData().size());
        // The balance is still before + 120, so the second open took no further share.
        assertEquals(before + 120, GiftShopActions.gold(me));
        LuckyBagDialog.getInstance().dismiss();
        // The queued dismiss runs before the host finishes.
        ShadowLooper.idleMainLooper();
        host.finish();
    }
}
