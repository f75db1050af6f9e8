package unnamed;

import static com.miller.parties.SignedIn.waitUntil;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.miller.parties.SignedIn;
import com.torlarex.wpty.page.activity.WastorWebViewActivity;
import com.torlarex.wpty.page.main.WastorMainActivity;

import backend.GiftShopActions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Invitation code: while the invite activity runs, the home screen offers a new user the code dialog; a valid
 * code brings its gold, a wrong one shows the server's message; then the home shows the activity's entrance.
 */
@RunWith(RobolectricTestRunner.class)
public class WastorInputInvitationCodeDialogFragmentTest {

    @Test
    public void validCodeGivesGold() {
        WastorInputInvitationCodeDialogFragment dialog = submit(3601, "INV3601", "INV3601");
        View home = dialog.requireActivity().findViewById(android.R.id.content);
        waitUntil(() -> GiftShopActions.gold(3601) == 200);
        waitUntil(() -> ResourceUtils.getString(R.string.wastor_fill_in_successfully_reward_has_arrived)
                .equals(ShadowToast.getTextOfLatestToast()));
        waitUntil(() -> !dialog.isAdded());
        // The dialog closed, the home screen shows the invite activity's entrance with its gold; a tap opens the activity.
        waitUntil(() -> home.findViewById(R.id.wastor_tvGold) != null && home.findViewById(R.id.wastor_tvGold).isShown());
        assertEquals("200", ((TextView) home.findViewById(R.id.wastor_tvGold)).getText().toString());
        ((View) home.findViewById(R.id.wastor_ll_gold).getParent()).performClick();
        Await.started(WastorWebViewActivity.class);
    }

    @Test
    public void unknownCodeShowsServerMessage() {
        WastorInputInvitationCodeDialogFragment dialog = submit(3602, "INV3602", "NOPE3602");
        waitUntil(() -> "invalid code".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, GiftShopActions.gold(3602));
        assertEquals(true, dialog.isAdded());
    }

    /** uid opens the home screen while the code is on offer, and types the typed code into the dialog that it shows. */
    private static WastorInputInvitationCodeDialogFragment submit(int uid, String code, String typed) {
        SignedIn.as(uid);
        GiftShopActions.putInviteCode(code, 200);
        WastorMainActivity home = Robolectric.buildActivity(WastorMainActivity.class).setup().get();
        WastorInputInvitationCodeDialogFragment[] shown = new WastorInputInvitationCodeDialogFragment[1];
        waitUntil(() -> (shown[0] = Await.find(home.getSupportFragmentManager(), WastorInputInvitationCodeDialogFragment.class)) != null
                && shown[0].getView() != null);
        ((EditText) shown[0].requireView().findViewById(R.id.wastor_etCode)).setText(typed);
        shown[0].requireView().findViewById(R.id.wastor_tvConfirm).performClick();
        return shown[0];
    }
}
