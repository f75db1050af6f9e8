/*
 * Seeds two first-charge tiers through GiftShopActions, shows FirstRechargeDialog on a plain
 * FragmentActivity, and waits until its view lists the first tier's gift and the second tier's
 * amount. It then clicks the recharge button and reads the activity that click started.
 */
package unnamed;

import static com.miller.parties.SignedIn.texts;
import static com.miller.parties.SignedIn.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.miller.parties.R;
import com.miller.parties.SignedIn;

import backend.GiftShopActions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** First recharge offers: one tab per tier with its gifts, and the button opens the wallet. */
@RunWith(RobolectricTestRunner.class)
public class FirstRechargeDialogTest {

    @Test
    public void showsTiersAndOpensWallet() {
        SignedIn.as(3801);
        // Two tiers keyed 100 and 500 with one gift each; the test looks for the first by its gift
        // name and the second only by its amount text "500".
        GiftShopActions.putFirstChargeTier(100, gifts("Rose Pack"));
        GiftShopActions.putFirstChargeTier(500, gifts("Castle Pack"));

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FirstRechargeDialog dialog = new FirstRechargeDialog();
        dialog.show(host.getSupportFragmentManager(), false);
        // Polls until the dialog has a view and its texts hold the first tier's gift, so the check
        // for "500" runs on a filled view.
        waitUntil(() -> dialog.getView() != null && texts(dialog.requireView()).contains("Rose Pack"));
        assertEquals(true, texts(dialog.requireView()).contains("500"));

        dialog.requireView().findViewById(R.id.wastor_tv_first_recharge).performClick();
        // The next started intent is the one the click queued; if none was started, next is null
        // and the test fails on getComponent.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.torlarex.wpty.page.pays.WastorPayApprovalActivity", next.getComponent().getClassName());
    }

    /**
     * Builds a fresh one-item list holding a gift map with keys name, image, cnt and days, so the
     * two tiers share no objects.
     */
    private static List<Map<String, Object>> gifts(String name) {
        Map<String, Object> gift = new LinkedHashMap<>();
        gift.put("name", name);
        gift.put("image", "http://127.0.0.1:18080/pack.png");
        gift.put("cnt", 1);
        gift.put("days", 7);
        List<Map<String, Object>> list = new ArrayList<>();
        list.add(gift);
        return list;
    }
}
