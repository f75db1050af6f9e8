// Q.8
package unnamed;

import static com.miller.parties.SignedIn.texts;
import static com.miller.parties.SignedIn.waitUntil;

import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.miller.parties.R;
import com.miller.parties.SignedIn;

import backend.GiftShopActions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Noble birthday gift (job Q.8): receive shows the rewards in place of the tip, and share shares the birthday and closes. */
@RunWith(RobolectricTestRunner.class)
public class BirthdayNobleFragmentTest {

    @Test
    public void receivesTheRewardsThenShares() {
        SignedIn.as(4202);
        GiftShopActions.putBirthdayReward("http://127.0.0.1:18080/crown.png", 7, "Birthday crown");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BirthdayNobleFragment dialog = new BirthdayNobleFragment();
        dialog.show(host.getSupportFragmentManager(), "birthday");
        waitUntil(() -> dialog.getView() != null);
        View root = dialog.getView();

        root.findViewById(R.id.wastor_tvAction).performClick();
        waitUntil(() -> root.findViewById(R.id.wastor_tvActionShare) != null && texts(root).contains("Birthday crown"));
        assertTrue(GiftShopActions.BIRTHDAY_RECEIVED.contains(4202));
        assertTrue(root.findViewById(R.id.wastor_ctlBirthdayTip).getVisibility() == View.GONE);

        root.findViewById(R.id.wastor_tvActionShare).performClick();
        waitUntil(() -> !dialog.isAdded());
        assertTrue(GiftShopActions.BIRTHDAY_SHARED.contains(4202));
        assertTrue(ResourceUtils.getString(R.string.wastor_share_success).equals(ShadowToast.getTextOfLatestToast()));
    }
}
