package unnamed;

import static com.miller.parties.SignedIn.texts;
import static com.miller.parties.SignedIn.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;

import com.miller.parties.R;
import com.miller.parties.SignedIn;
import com.torlarex.wpty.page.activity.WastorCarMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Go-to-pay prompt (job Q.6): short of gold, the user is asked to recharge and "go to pay" opens the wallet. */
@RunWith(RobolectricTestRunner.class)
public class WastorUrlRouterTest {

    @Test
    public void goToPayOpensWallet() {
        SignedIn.as(4201);
        WastorCarMainActivity activity = Robolectric.buildActivity(WastorCarMainActivity.class).setup().get();
        WastorUrlRouter.showPayConfirm(activity, true);
        ShadowLooper.idleMainLooper();

        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        assertTrue(texts(root).contains(ResourceUtils.getString(R.string.wastor_error_10022)));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        withText(root, ResourceUtils.getString(R.string.wastor_go_to_pay)).performClick();
        assertEquals("com.torlarex.wpty.page.pays.WastorPayApprovalActivity",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
