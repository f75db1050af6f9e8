/*
 * Drives the home screen through Robolectric. Each test signs a user in, builds the activity from
 * an intent, and checks the selected tab or the dialog that appears. The intent is passed
 * directly, taken from the agreement screen's next started activity, or stored on the application
 * as the launch intent. The release test puts a release entry into the static backend store before
 * building anything. It removes that entry in a finally block, so later tests in the same process
 * see no newer release.
 */
package com.torlarex.wpty.page.main;

import com.miller.parties.SignedIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import backend.BackendStandIn;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.torlarex.wpty.page.activity.WastorAgreementAppActivity;

import java.util.List;
import java.util.Map;

import unnamed.UpdateAppDialog;

import com.torlarex.wpty.WastorApplication;

import org.robolectric.RuntimeEnvironment;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Home screen: opens the tab that the intent names, a tap on the bottom bar switches tabs, and it checks the app version. */
@RunWith(RobolectricTestRunner.class)
public class WastorMainActivityTest {

    @Test
    public void opensTabFromIntentAndSwitchesOnTap() throws Exception {
        SignedIn.login("dialog-host@example.com");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WastorMainActivity.class);
        // The integer extra "jump" picks the tab index; 2 here must show both as currentTab and as
        // the selected child of the bottom bar.
        intent.putExtra("jump", 2);
        WastorMainActivity activity = Robolectric.buildActivity(WastorMainActivity.class, intent).setup().get();
        assertEquals(2, activity.currentTab);
        assertTrue(activity.bottomTab.getChildAt(2).isSelected());

        // A click on the fourth child (index 3) must move both the activity's tab field and the
        // bar's selected index.
        activity.bottomTab.getChildAt(3).performClick();
        assertEquals(3, activity.currentTab);
        assertEquals(3, activity.bottomTab.getSelectedIndex());

        // onNewIntent is called on the running activity with no "jump" extra; the string extra
        // "page_index" names the tab instead, and "party" leads to tab 0.
        activity.onNewIntent(new Intent().putExtra("page_index", "party"));
        assertEquals(0, activity.currentTab);
    }

    /** The home screen, opened by the screen before it, checks the version; a newer release shows the update prompt. */
    @Test
    public void newerReleaseShowsTheUpdatePrompt() throws Exception {
        SignedIn.login("home-version@example.com");
        // A "result" of 1 together with a list of release notes makes the version check show the
        // prompt; the single note becomes the dialog's text.
        BackendStandIn.STORE.put("appRelease", Map.of("result", 1, "jumpUrl", "market://details?id=com.miller.parties",
                "contents", Map.of("sublist", List.of("Faster rooms"))));
        try {
            WastorAgreementAppActivity agreement = Robolectric.buildActivity(WastorAgreementAppActivity.class).setup().get();
            // Submitting the agreement starts the home screen, and the intent it started is handed
            // to the builder below, so the home screen opens as it does after the agreement.
            agreement.findViewById(R.id.wastor_iv_user_protocol_submit).performClick();
            WastorMainActivity home = Robolectric.buildActivity(WastorMainActivity.class,
                    shadowOf(agreement).getNextStartedActivity()).setup().get();
            // The dialog comes later than this line, and its view exists only after the fragment
            // is found, so the wait requires both before the dialog's fields are read.
            Await.until(() -> Await.find(home.getSupportFragmentManager(), UpdateAppDialog.class) != null
                    && Await.find(home.getSupportFragmentManager(), UpdateAppDialog.class).getView() != null);
            UpdateAppDialog prompt = Await.find(home.getSupportFragmentManager(), UpdateAppDialog.class);
            assertEquals("Faster rooms", prompt.contentView.getText().toString());
            assertEquals(View.VISIBLE, prompt.cancelButton.getVisibility());
        } finally {
            // Removing the entry in finally keeps a failed assertion from leaking the newer
            // release into other tests.
            BackendStandIn.STORE.remove("appRelease");
        }
    }

    @Test
    public void opensLandingTabOfFirstLogin() throws Exception {
        SignedIn.login("dialog-host@example.com");
        // The activity is built with no extras of its own, so the tab can only come from the
        // launch intent stored on the application.
        WastorApplication.getInstance().setLaunchIntent(new Intent().putExtra("jump", 1));
        WastorMainActivity activity = Robolectric.buildActivity(WastorMainActivity.class).setup().get();
        assertEquals(1, activity.currentTab);
        // The activity must clear the stored launch intent once it has used it, so a later start
        // does not jump to tab 1 again.
        assertNull(WastorApplication.getInstance().getLaunchIntent());
    }
}
