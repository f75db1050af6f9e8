package unnamed;

import static com.miller.parties.SignedIn.texts;
import static com.miller.parties.SignedIn.waitUntil;

import androidx.fragment.app.FragmentActivity;

import com.miller.parties.R;
import com.miller.parties.SignedIn;

import backend.GiftShopActions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** First-charge gift box (job Q.3): the box of a bag type shows its gold tip and description. */
@RunWith(RobolectricTestRunner.class)
public class FirstChargeGiftBoxDialogTest {

    @Test
    public void showsTheBoxOfItsBagType() {
        SignedIn.as(3901);
        Map<String, Object> prize = new LinkedHashMap<>();
        prize.put("name", "Crown 3901");
        prize.put("image", "http://127.0.0.1:18080/crown.png");
        prize.put("count", 1);
        List<Object> prizes = new ArrayList<>();
        prizes.add(prize);
        Map<String, Object> box = new LinkedHashMap<>();
        box.put("countdownSeconds", 60);
        box.put("tipGolds", 120);
        box.put("descGolds", 300);
        box.put("prizes", prizes);
        GiftShopActions.putGiftBox(1, box);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FirstChargeGiftBoxDialog dialog = FirstChargeGiftBoxDialog.newInstance(1);
        dialog.show(host.getSupportFragmentManager(), "box");
        String tip = StringFormatter.format(ResourceUtils.getString(R.string.wastor_first_charge_gift_box_tip), 120);
        String desc = StringFormatter.format(ResourceUtils.getString(R.string.wastor_first_charge_gift_box_desc), 300);
        waitUntil(() -> dialog.getView() != null && texts(dialog.requireView()).contains(tip)
                && texts(dialog.requireView()).contains(desc));
    }
}
