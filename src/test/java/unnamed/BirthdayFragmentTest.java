/*
 * Signs in a partner and then the owner, stores one couple record for both in MoreActions, and
 * opens the CP house. It waits there for the memorial BirthdayFragment. It then checks the day
 * count, the partner's nick and the web page that its action button starts.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;


import com.miller.parties.Await;
import com.miller.parties.R;
import com.miller.parties.SignedIn;
import com.torlarex.wparty.cp.ui.activity.WastorCPMainActivity;
import com.torlarex.wpty.page.activity.WastorWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.MoreActions;
import backend.StartActions;

/** CP memorial day: the own CP house pops up the memorial day with the days together; "sign up" opens the event page. */
@RunWith(RobolectricTestRunner.class)
public class BirthdayFragmentTest {

    @Test
    public void cpHouseShowsTheMemorialDayAndOpensTheEvent() throws Exception {
        MoreActions.install();
        int partner = SignedIn.login("memorial-partner@example.com");
        StartActions.ACCOUNTS.get("memorial-partner@example.com").nick = "Ben Memorial";
        int me = SignedIn.login("memorial-owner@example.com");
        // The record holds both uids and the current time in epoch seconds; with a start of now,
        // the day count is expected to read 1.
        long[] couple = {9301, me, partner, System.currentTimeMillis() / 1000};
        MoreActions.COUPLES.put(me, couple);
        // The same array is stored under both uids, so a lookup from either side finds this
        // couple.
        MoreActions.COUPLES.put(partner, couple);

        WastorCPMainActivity house = Robolectric.buildActivity(WastorCPMainActivity.class).setup().get();
        BirthdayFragment[] memorial = new BirthdayFragment[1];
        // The one-slot array lets the lambda keep the fragment it finds for use after the wait,
        // which also needs the fragment's view to exist.
        Await.until(() -> (memorial[0] = Await.find(house.getSupportFragmentManager(), BirthdayFragment.class)) != null && memorial[0].getView() != null);
        TextView days = memorial[0].requireView().findViewById(R.id.wastor_tvValue);
        // The day count can fill in after the fragment's view exists, so the text is awaited
        // rather than read at once.
        Await.until(() -> "1".contentEquals(days.getText()));
        assertNotNull(SignedIn.withText(memorial[0].requireView(), "Ben Memorial"));

        memorial[0].requireView().findViewById(R.id.wastor_tvAction).performClick();
        Intent event = shadowOf(house.getApplication()).getNextStartedActivity();
        assertEquals(WastorWebViewActivity.class.getName(), event.getComponent().getClassName());
        // The event page's address travels in the base_webview_url extra and must equal
        // WastorConstants.cpAnniversaryUrl.
        assertEquals(WastorConstants.cpAnniversaryUrl, event.getStringExtra("base_webview_url"));
    }
}
