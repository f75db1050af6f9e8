/*
 * Runs the about screen's version check three times, each against the "appRelease" answer kept in
 * BackendStandIn.STORE. With nothing stored, the app toasts that the version is the latest. With
 * result 2, an UpdateAppDialog shows the notes, has no cancel button, can't be cancelled, and its
 * update button starts a view intent for jumpUrl. With result 1 and no contents, the notes view is
 * gone and cancel closes the dialog. The dialog helper looks the dialog up among the activity's
 * fragments on each poll.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.miller.parties.Await;
import com.miller.parties.SignedIn;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.miller.parties.R;
import com.torlarex.wpty.page.activity.WastorAboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import backend.BackendStandIn;

/** App update prompt and about screen version check: a tap on "Check new version" shows the published release's notes; a forced one can't be put off, an optional one can. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class UpdateAppDialogTest {

    @Test
    public void showsReleaseNotesForcedOrOptional() throws Exception {
        SignedIn.login("home-update@example.com");
        WastorAboutActivity about = Robolectric.buildActivity(WastorAboutActivity.class).setup().get();
        Await.touch(about.getWindow().getDecorView(), "Check new version");
        // The check's answer arrives later, so the test first waits for any toast before comparing
        // its text.
        Await.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(about.getString(R.string.wastor_current_version_is_latest), ShadowToast.getTextOfLatestToast());

        // Result 2 with a two-entry sublist; the notes view is expected to show those entries
        // joined by one newline.
        BackendStandIn.STORE.put("appRelease", Map.of("result", 2, "jumpUrl", "market://details?id=com.miller.parties",
                "contents", Map.of("sublist", List.of("Faster rooms", "New gifts"))));
        Await.touch(about.getWindow().getDecorView(), "Check new version");
        // The fragment is added before its view is created. Waiting for both keeps the field reads
        // below from finding nulls.
        Await.until(() -> dialog(about) != null && dialog(about).getView() != null);
        UpdateAppDialog forced = dialog(about);
        assertEquals("Faster rooms\nNew gifts", forced.contentView.getText().toString());
        assertEquals(View.GONE, forced.cancelButton.getVisibility());
        assertFalse(forced.isCancelable());
        forced.updateButton.performClick();
        // The update tap's intent is read from the shadow application's queue of started
        // activities.
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.miller.parties", store.getDataString());
        // The forced dialog can't be cancelled, so the test removes it directly before the next
        // check.
        forced.dismissAllowingStateLoss();

        BackendStandIn.STORE.put("appRelease", Map.of("result", 1, "jumpUrl", "market://details?id=com.miller.parties"));
        Await.touch(about.getWindow().getDecorView(), "Check new version");
        // Excluding the forced dialog's reference stops the wait from ending on the old dialog if
        // it is still listed among the fragments.
        Await.until(() -> dialog(about) != null && dialog(about) != forced && dialog(about).getView() != null);
        UpdateAppDialog optional = dialog(about);
        // This answer carries no contents map, so the notes view is hidden.
        assertEquals(View.GONE, optional.contentView.getVisibility());
        optional.cancelButton.performClick();
        Await.until(() -> dialog(about) == null);
        assertNull(dialog(about));
        // Removes the stored answer so that later checks find no release again.
        BackendStandIn.STORE.remove("appRelease");
    }

    /**
     * Returns the first UpdateAppDialog among the about screen's fragments, or null once none is
     * attached.
     */
    private static UpdateAppDialog dialog(WastorAboutActivity about) {
        for (Fragment f : about.getSupportFragmentManager().getFragments()) {
            if (f instanceof UpdateAppDialog) {
                return (UpdateAppDialog) f;
            }
        }
        return null;
    }
}
