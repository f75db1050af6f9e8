package unnamed;

import static com.miller.parties.SignedIn.texts;
import static com.miller.parties.SignedIn.waitUntil;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.miller.parties.SignedIn;
import com.torlarex.wpty.WastorApplication;
import com.torlarex.wpty.page.main.WastorMainActivity;

import backend.GiftShopActions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Noble birthday gift: the home screen pops it up on a noble's birthday (noble.syncBirthday); receive shows the rewards in place of the tip, and share shares the birthday and closes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class BirthdayNobleFragmentTest {

    @Test
    public void homeShowsTheBirthdayGiftThatReceivesTheRewardsThenShares() throws Exception {
        int uid = SignedIn.login("noble-birthday@example.com");
        BirthdayNobleFragment dialog = shownOnHome(uid);
        View root = dialog.getView();

        root.findViewById(R.id.wastor_tvAction).performClick();
        waitUntil(() -> root.findViewById(R.id.wastor_tvActionShare) != null && texts(root).contains("Birthday crown"));
        assertTrue(GiftShopActions.BIRTHDAY_RECEIVED.contains(uid));
        assertTrue(root.findViewById(R.id.wastor_ctlBirthdayTip).getVisibility() == View.GONE);

        root.findViewById(R.id.wastor_tvActionShare).performClick();
        waitUntil(() -> !dialog.isAdded());
        assertTrue(GiftShopActions.BIRTHDAY_SHARED.contains(uid));
        assertTrue(ResourceUtils.getString(R.string.wastor_share_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void closeLeavesTheGiftUnreceived() throws Exception {
        int uid = SignedIn.login("noble-birthday-close@example.com");
        backend.StartActions.ACCOUNTS.get("noble-birthday-close@example.com").nick = "Nora";
        BirthdayNobleFragment dialog = shownOnHome(uid);
        // The card shows the user's own name (its user fetch done) before the user closes it.
        waitUntil(() -> texts(dialog.getView()).contains("Nora"));
        View close = dialog.getView().findViewById(R.id.wastor_ivClose);
        assertTrue(Await.wholeInWindow(close) && close.getHeight() >= 72); // 24dp at xxhdpi, a control one can tap
        close.performClick();
        waitUntil(() -> !dialog.isAdded());
        assertFalse(GiftShopActions.BIRTHDAY_RECEIVED.contains(uid));
    }

    /** The birthday gift that the home screen pops up for the noble uid. */
    private static BirthdayNobleFragment shownOnHome(int uid) {
        GiftShopActions.install();
        GiftShopActions.BIRTHDAY_NOBLES.add(uid);
        GiftShopActions.putBirthdayReward("http://127.0.0.1:18080/crown.png", 7, "Birthday crown");
        WastorMainActivity home = Robolectric.buildActivity(WastorMainActivity.class,
                new Intent(WastorApplication.getInstance(), WastorMainActivity.class)).setup().get();
        BirthdayNobleFragment[] shown = {null};
        waitUntil(() -> (shown[0] = (BirthdayNobleFragment) home.getSupportFragmentManager()
                .findFragmentByTag("noble_birthday")) != null && shown[0].getView() != null);
        return shown[0];
    }
}
