package unnamed;

import static com.miller.parties.SignedIn.texts;
import static com.miller.parties.SignedIn.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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

/** Rushing offer (job Q.5): the lucky-card tiers show with the selected prize's title, and "recharge" opens the wallet. */
@RunWith(RobolectricTestRunner.class)
public class RushingDialogTest {

    @Test
    public void showsTiersAndOpensWallet() {
        SignedIn.as(4101);
        Map<String, Object> prize = new LinkedHashMap<>();
        prize.put("name", "Lucky Card");
        prize.put("title", "Recharge 99 for a lucky card");
        prize.put("image", "http://127.0.0.1:18080/card.png");
        prize.put("count", 7);
        List<Object> prizes = new ArrayList<>();
        prizes.add(prize);
        Map<String, Object> box = new LinkedHashMap<>();
        box.put("countdownSeconds", 120);
        box.put("prizes", prizes);
        GiftShopActions.putGiftBox(5, box);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RushingDialog dialog = new RushingDialog();
        dialog.show(host.getSupportFragmentManager(), "rushing");
        waitUntil(() -> dialog.getView() != null && texts(dialog.requireView()).contains("7")
                && texts(dialog.requireView()).contains("Recharge 99 for a lucky card"));

        dialog.requireView().findViewById(R.id.wastor_tvAction).performClick();
        assertEquals("com.torlarex.wpty.page.pays.WastorPayApprovalActivity",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
