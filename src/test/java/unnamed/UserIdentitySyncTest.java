package unnamed;

import android.content.Intent;
import android.view.View;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.miller.parties.SignedIn;
import com.torlarex.wpty.page.main.WastorMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import backend.MoreActions;

/**
 * O.8 identity sync: the Me tab asks user.getUserIdentity and the user's hidden-settings flags; a proxy sees the proxy
 * row, and a pending online-invisibility notice pops up.
 */
@RunWith(RobolectricTestRunner.class)
public class UserIdentitySyncTest {

    @Test
    public void meTabShowsTheProxyRowAndTheOnlineNotice() throws Exception {
        MoreActions.install();
        int uid = SignedIn.login("identity-proxy@example.com");
        MoreActions.IDENTITIES.put(uid, new java.util.concurrent.ConcurrentHashMap<>(Map.of("is_proxy", true)));
        MoreActions.HIDDEN.put(uid, new java.util.concurrent.ConcurrentHashMap<>(Map.of("online_popup", 1)));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WastorMainActivity.class).putExtra("jump", 3);
        WastorMainActivity activity = Robolectric.buildActivity(WastorMainActivity.class, intent).setup().get();
        View proxyRow = activity.findViewById(R.id.wastor_fragment_me_proxy);
        Await.until(() -> proxyRow.getVisibility() == View.VISIBLE);
        // Other home pop-ups may show after it: the notice is one of the dialogs showing.
        Await.until(() -> ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> dialog.isShowing()
                && SignedIn.withText(dialog.getWindow().getDecorView(), "Online popup text") != null));
        View bdRow = activity.findViewById(R.id.wastor_fragment_me_bd);
        Await.until(() -> bdRow.getVisibility() == View.GONE);
    }
}
