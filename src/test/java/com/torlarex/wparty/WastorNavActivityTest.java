package com.torlarex.wparty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.miller.parties.Await;

import android.content.Intent;
import android.net.Uri;

import com.torlarex.wparty.cp.ui.activity.WastorCPMainActivity;
import com.torlarex.wpty.page.activity.user.WastorUserInfoDetailsActivity;

import backend.BackendStandIn;
import backend.MoreActions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/**
 * Push / URL-scheme entry and the in-app URL router: a tapped push reports its click and opens the
 * page its payload names through an app:// link; an app:// link opens the screen of its host with its parameters.
 */
@RunWith(RobolectricTestRunner.class)
public class WastorNavActivityTest {

    @Test
    public void pushOpensPageItsPayloadNames() {
        MoreActions.install();
        Await.afterWelcome();
        // Each datas entry carries a type, name and value, so the routed intent is expected to
        // hold param_uid as the int 9.
        String payload = "{\"page\":\"" + WastorCPMainActivity.class.getName()
                + "\",\"datas\":[{\"paramType\":\"int\",\"paramName\":\"param_uid\",\"paramValue\":\"9\"}]}";
        Intent push = new Intent(RuntimeEnvironment.getApplication(), WastorNavActivity.class)
                .putExtra("extra_push", true).putExtra("extra_push_id", "seq-41")
                .putExtra("message_tm", 1700000000L).putExtra("extra_data", payload);
        WastorNavActivity nav = Robolectric.buildActivity(WastorNavActivity.class, push).setup().get();
        // The trampoline must finish during setup instead of staying on screen.
        assertTrue(nav.isFinishing());

        Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("app", link.getData().getScheme());
        Await.until(() -> BackendStandIn.reports().stream().anyMatch(r -> "seq-41".equals(r.get("seq"))));

        // The link comes back to the trampoline (the manifest's app:// filter), which routes it.
        Robolectric.buildActivity(WastorNavActivity.class, link.setClass(RuntimeEnvironment.getApplication(), WastorNavActivity.class)).setup();
        Intent cpHouse = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WastorCPMainActivity.class.getName(), cpHouse.getComponent().getClassName());
        // The string "9" from the payload has to arrive as an int extra, as its paramType says.
        assertEquals(9, cpHouse.getIntExtra("param_uid", 0));
    }

    @Test
    public void schemeLinkOpensProfilePage() {
        // The whole query is percent-encoded: uid=77%26page%3Ddynamic decodes to
        // uid=77&page=dynamic, and the assertions expect key_uid 77 and page dynamic mapped to
        // key_page_index 1.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("app://userInfo?uid=77%26page%3Ddynamic"))
                .setClass(RuntimeEnvironment.getApplication(), WastorNavActivity.class);
        Robolectric.buildActivity(WastorNavActivity.class, intent).setup();
        Intent profile = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WastorUserInfoDetailsActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(77, profile.getIntExtra("key_uid", 0));
        assertEquals(1, profile.getIntExtra("key_page_index", -1));
    }

    /** A link whose data ends in a bare percent sign still opens its page. */
    @Test
    public void schemeLinkWithBadEscapeOpensProfilePage() {
        // 100% ends in a percent sign with no two hex digits after it, so decoding the query meets
        // a malformed escape; the profile must still open with uid 78.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("app://userInfo?uid=78&note=100%"))
                .setClass(RuntimeEnvironment.getApplication(), WastorNavActivity.class);
        WastorNavActivity nav = Robolectric.buildActivity(WastorNavActivity.class, intent).setup().get();
        assertTrue(nav.isFinishing());
        Intent profile = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WastorUserInfoDetailsActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(78, profile.getIntExtra("key_uid", 0));
    }
}
