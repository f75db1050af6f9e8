package unnamed;

import static com.miller.parties.SignedIn.texts;
import static com.miller.parties.SignedIn.waitUntil;

import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.miller.parties.SignedIn;
import com.tencent.imsdk.v2.ImServer;
import com.tencent.imsdk.v2.V2TIMManager;
import com.torlarex.wpty.page.activity.WastorTopicMainActivity;

import backend.GiftShopActions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** First-charge gift box: the box of a bag type shows its gold tip, description and prizes, each prize whole inside the window; the rewards after paying show side by side, each whole inside the window. */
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
        // The box's recharge list, as the dialog's window lays it out, shows its prize's cell whole inside the window.
        waitUntil(() -> dialog.rechargeAdapter.getItemCount() == 1);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        seenWhole("Crown 3901", dialog.rechargeListView);
    }

    /** The row of a list that shows the text is laid out, and seen whole inside the window. */
    private static void seenWhole(String text, View list) {
        View shown = SignedIn.withText(list, text);
        while (shown != null && shown.getParent() != list) {
            shown = (View) shown.getParent();
        }
        Rect seen = new Rect();
        assertTrue(text, shown != null && shown.getHeight() > 0 && shown.getGlobalVisibleRect(seen)
                && seen.width() == shown.getWidth() && seen.height() == shown.getHeight());
    }

    /** The reward after paying (the IM system message 1800 of a bag type's rewards) shows each reward side by side, each whole inside the window. */
    @Test
    public void paidRewardsShowSideBySide() throws Exception {
        SignedIn.login("giftbox-rewards@example.com");
        WastorTopicMainActivity top = Robolectric.buildActivity(WastorTopicMainActivity.class).setup().get();
        String rewards = "{\"bagType\":1,\"summary\":300,\"rewards\":[{\"name\":\"Crown 3902\",\"count\":1},{\"name\":\"Ring 3902\",\"count\":2}]}";
        ImServer.send("10000", V2TIMManager.getMessageManager().createCustomMessage(rewards.getBytes(StandardCharsets.UTF_8),
                "{\"type\":1800}", null), V2TIMManager.getInstance().getLoginUser(), null, false);

        FirstChargeGiftBoxDialog[] dialog = new FirstChargeGiftBoxDialog[1];
        waitUntil(() -> (dialog[0] = Await.find(top.getSupportFragmentManager(), FirstChargeGiftBoxDialog.class)) != null
                && dialog[0].getView() != null && dialog[0].rewardAdapter.getItemCount() == 2);
        // Each reward's row, as the dialog's window lays it out, is seen whole inside the window.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        for (String reward : List.of("Crown 3902", "Ring 3902")) {
            seenWhole(reward, dialog[0].rewardListView);
        }
    }
}
