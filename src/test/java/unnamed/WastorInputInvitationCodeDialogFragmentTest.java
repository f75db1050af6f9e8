package unnamed;

import static com.miller.parties.SignedIn.waitUntil;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.miller.parties.SignedIn;
import com.torlarex.wpty.page.main.WastorMainActivity;

import backend.GiftShopActions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Invitation code (job Q.7): while the invite activity runs, the home screen offers a new user the code dialog; a
 * valid code brings its gold; a wrong one shows the server's message.
 */
@RunWith(RobolectricTestRunner.class)
public class WastorInputInvitationCodeDialogFragmentTest {

    @Test
    public void validCodeGivesGold() {
        SignedIn.as(3601);
        GiftShopActions.putInviteCode("INV3601", 200);
        WastorInputInvitationCodeDialogFragment dialog = submit("INV3601");
        waitUntil(() -> GiftShopActions.gold(3601) == 200);
        waitUntil(() -> ResourceUtils.getString(R.string.wastor_fill_in_successfully_reward_has_arrived)
                .equals(ShadowToast.getTextOfLatestToast()));
        waitUntil(() -> !dialog.isAdded());
    }

    @Test
    public void homeScreenOffersTheCodeDialog() {
        Await.signedIn(3603);
        GiftShopActions.putInviteCode("INV3603", 300);
        WastorMainActivity home = Robolectric.buildActivity(WastorMainActivity.class).setup().get();
        WastorInputInvitationCodeDialogFragment[] dialog = new WastorInputInvitationCodeDialogFragment[1];
        waitUntil(() -> (dialog[0] = Await.find(home.getSupportFragmentManager(), WastorInputInvitationCodeDialogFragment.class)) != null
                && dialog[0].getView() != null);
        ((EditText) dialog[0].requireView().findViewById(R.id.wastor_etCode)).setText("INV3603");
        dialog[0].requireView().findViewById(R.id.wastor_tvConfirm).performClick();
        waitUntil(() -> GiftShopActions.gold(3603) == 300);
    }

    @Test
    public void unknownCodeShowsServerMessage() {
        SignedIn.as(3602);
        WastorInputInvitationCodeDialogFragment dialog = submit("NOPE3602");
        waitUntil(() -> "invalid code".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, GiftShopActions.gold(3602));
        assertEquals(true, dialog.isAdded());
    }

    private static WastorInputInvitationCodeDialogFragment submit(String code) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WastorInputInvitationCodeDialogFragment dialog = WastorInputInvitationCodeDialogFragment.Companion.newInstance(null, code);
        dialog.show(host.getSupportFragmentManager(), "code");
        waitUntil(() -> dialog.getView() != null);
        ((EditText) dialog.requireView().findViewById(R.id.wastor_etCode)).setText(code);
        dialog.requireView().findViewById(R.id.wastor_tvConfirm).performClick();
        return dialog;
    }
}
