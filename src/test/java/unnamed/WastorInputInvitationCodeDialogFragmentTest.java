package unnamed;

import static com.miller.parties.SignedIn.waitUntil;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.miller.parties.R;
import com.miller.parties.SignedIn;

import backend.GiftShopActions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Invitation code (job Q.7): a new user's valid code brings its gold; a wrong one shows the server's message. */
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
