package unnamed;

import com.miller.parties.SignedIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.miller.parties.R;
import com.torlarex.wpty.page.main.WastorMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Ban notice (job A.15): the dialog shows the ban reason that the login result carries, and its button closes it. */
@RunWith(RobolectricTestRunner.class)
public class BanNoticeDialogTest {

    @Test
    public void showsReasonAndClosesOnButton() throws Exception {
        SignedIn.login("dialog-host@example.com");
        WastorMainActivity activity = Robolectric.buildActivity(WastorMainActivity.class).setup().get();
        BanNoticeDialog dialog = new BanNoticeDialog(activity, "Banned until 2025-01-01: spam in rooms");
        dialog.show();
        assertTrue(dialog.isShowing());
        assertEquals("Banned until 2025-01-01: spam in rooms", dialog.getContentView().getText().toString());

        dialog.findViewById(R.id.wastor_rc_dialog_bottom_ok).performClick();
        assertFalse(dialog.isShowing());
    }
}
