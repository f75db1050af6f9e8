package unnamed;

import com.miller.parties.Await;
import com.miller.parties.SignedIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.miller.parties.R;
import com.torlarex.wpty.page.activity.WastorLoginPhoneActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Ban notice: a ban ends the session (LoginManager.openLoginWithReason, as the IM's type 402 notice does) and
 * the login page it opens shows the reason the server gave, readable and whole on a phone's screen; its button closes it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class BanNoticeDialogTest {

    @Test
    public void showsReasonAndClosesOnButton() throws Exception {
        SignedIn.login("dialog-host@example.com");
        LoginManager.openLoginWithReason(1, "Banned until 2025-01-01: spam in rooms");
        Robolectric.buildActivity(WastorLoginPhoneActivity.class, Await.started(WastorLoginPhoneActivity.class)).setup();
        BanNoticeDialog dialog = (BanNoticeDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView reason = dialog.getContentView();
        assertEquals("Banned until 2025-01-01: spam in rooms", reason.getText().toString());
        TextView ok = dialog.findViewById(R.id.wastor_rc_dialog_bottom_ok);
        assertTrue(Await.wholeInWindow(reason) && Await.wholeInWindow(ok));
        assertTrue(reason.getLineCount() <= 2 && reason.getHeight() >= reason.getLayout().getHeight() && ok.getHeight() >= ok.getLineHeight());

        ok.performClick();
        assertFalse(dialog.isShowing());
    }
}
