/*
 * Shows the upgrade-gift rules dialog on a bare FragmentActivity. The test then checks the view's
 * collected texts for the title, the fourth rule, and the numbers 1 and 4.
 */
package unnamed;

import static com.miller.parties.SignedIn.texts;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.miller.parties.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/** Upgrade-gift rules: the dialog shows the rules, numbered. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeGiftDesFragmentTest {

    @Test
    public void showsNumberedRules() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UpgradeGiftDesFragment dialog = new UpgradeGiftDesFragment();
        dialog.show(host.getSupportFragmentManager(), "rules");
        // Runs the pending show transaction so that the dialog's view exists before requireView is
        // called.
        ShadowLooper.idleMainLooper();

        List<String> shown = texts(dialog.requireView());
        assertTrue(shown.contains(ResourceUtils.getString(R.string.wastor_upgrade_gift_des_title)));
        assertTrue(shown.contains(ResourceUtils.getString(R.string.wastor_upgrade_gift_des_four)));
        // The numbers must appear as separate texts of exactly "1" and "4". Only the first and
        // last numbers are checked.
        assertTrue(shown.contains("1") && shown.contains("4"));
    }
}
