/*
 * Seeds gift box 5 with one prize and a countdown, then shows RushingDialog twice on a bare
 * FragmentActivity. The first dialog checks that its close image is drawn inside the offer's card
 * and that touching it dismisses the dialog. The second touches "Recharge to get" and checks which
 * activity was started. shown() builds a fresh dialog each time and returns it only after the
 * prize's count and title are on screen.
 */
package unnamed;

import static com.miller.parties.SignedIn.texts;
import static com.miller.parties.SignedIn.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.miller.parties.SignedIn;

import backend.GiftShopActions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Rushing offer: the lucky-card tiers show with the selected prize's title; its close image closes it, and "recharge" opens the wallet. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class RushingDialogTest {

    @Test
    public void showsTiersAndOpensWallet() {
        SignedIn.as(4101);
        Map<String, Object> prize = new LinkedHashMap<>();
        prize.put("name", "Lucky Card");
        prize.put("title", "Recharge 99 for a lucky card");
        prize.put("image", "http://127.0.0.1:18080/card.png");
        // The count 7 is one of the two texts shown() waits for.
        prize.put("count", 7);
        List<Object> prizes = new ArrayList<>();
        prizes.add(prize);
        Map<String, Object> box = new LinkedHashMap<>();
        box.put("countdownSeconds", 120);
        box.put("prizes", prizes);
        // The box must be in the fake gift shop before any dialog is shown, since the dialog's
        // texts come from it.
        GiftShopActions.putGiftBox(5, box);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RushingDialog closed = shown(host);
        ImageView close = closed.requireView().findViewById(R.id.wastor_iv_recharge_dialog_close);
        assertNotNull(close.getDrawable()); // the close image the user sees
        Rect card = new Rect(), seen = new Rect(); // the offer's card, its background image, holds the offer's views
        assertTrue(Await.wholeInWindow(close) && close.getGlobalVisibleRect(seen));
        // The card view's global rect must contain the close image's visible rect, so the image
        // does not spill outside the card.
        closed.requireView().findViewById(R.id.wastor_ctlLayout).getGlobalVisibleRect(card);
        assertTrue(card.contains(seen));
        Await.touch(close);
        // getDialog() becomes null once the dialog fragment is dismissed.
        waitUntil(() -> closed.getDialog() == null);

        // A new instance is shown because the first one has been dismissed.
        RushingDialog dialog = shown(host);
        Await.touch(dialog.requireView(), "Recharge to get");
        // getNextStartedActivity returns the intent the touch fired, which names the pay screen.
        assertEquals("com.torlarex.wpty.page.pays.WastorPayApprovalActivity",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    private static RushingDialog shown(FragmentActivity host) {
        RushingDialog dialog = new RushingDialog();
        dialog.show(host.getSupportFragmentManager(), "rushing");
        waitUntil(() -> dialog.getView() != null && texts(dialog.requireView()).contains("7")
                && texts(dialog.requireView()).contains("Recharge 99 for a lucky card"));
        return dialog;
    }
}
