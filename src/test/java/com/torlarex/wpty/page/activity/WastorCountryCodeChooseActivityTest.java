/*
 * Signs in a new account, seeds the server's country config with one group holding Egypt, and
 * opens the country chooser. It waits for Egypt's row in the select fragment's list, clicks that
 * row, then waits for the confirm child fragment and clicks its confirm button. Finally it checks
 * that profile completion started and that the account's country is eg. The seeded config is
 * removed afterwards.
 */
package com.torlarex.wpty.page.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.miller.parties.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;
import java.util.Map;

import backend.BackendStandIn;
import backend.StartActions;
import unnamed.ConfirmCountryFragment;
import unnamed.SelectCountryFragment;

/** New-user country selection: the server's countries are listed; a confirmed pick is set on the account and profile completion opens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class WastorCountryCodeChooseActivityTest {

    @Test
    public void confirmedCountryIsSetAndProfileStepOpens() throws Exception {
        SignedIn.login("new-user-country@example.com");
        // The config is a list of labelled groups, each with its countries; the row is found below
        // by the text Egypt, and the account is expected to get the cc value eg.
        BackendStandIn.STORE.put("countryConfig", List.of(Map.of("label", "E", "countries", List.of(
                Map.of("cc", "eg", "country", "EG", "name", "Egypt", "name_en", "Egypt")))));
        // The try/finally removes the seeded entry even when an assertion fails, so later tests
        // that read STORE do not find this config.
        try {
            WastorCountryCodeChooseActivity activity = Robolectric.buildActivity(WastorCountryCodeChooseActivity.class).setup().get();
            SelectCountryFragment select = (SelectCountryFragment) activity.getSupportFragmentManager().findFragmentById(R.id.wastor_fl_fragment);
            RecyclerView list = select.requireView().findViewById(R.id.wastor_rv_select_country);
            // A one-element array lets the lambda hand out the view it found, because captured
            // locals must be effectively final.
            View[] row = new View[1];
            Await.until(() -> (row[0] = SignedIn.withText(list, "Egypt")) != null);
            View item = row[0];
            // withText may return an inner view, so the loop climbs to the row container that
            // takes the click. It assumes such an ancestor exists.
            while (item.getId() != R.id.wastor_ll_country) {
                item = (View) item.getParent();
            }
            // The row must lie wholly inside the window, so that the click matches one a finger
            // could make.
            assertTrue(Await.wholeInWindow(item));
            item.performClick();
            ConfirmCountryFragment[] confirm = new ConfirmCountryFragment[1];
            // The confirm fragment is a child of the select fragment and gets its view later. The
            // loop keeps the last match and keeps an earlier match when none is found now.
            Await.until(() -> {
                for (Fragment f : select.getChildFragmentManager().getFragments()) {
                    confirm[0] = f instanceof ConfirmCountryFragment ? (ConfirmCountryFragment) f : confirm[0];
                }
                return confirm[0] != null && confirm[0].getView() != null;
            });
            View ok = confirm[0].requireView().findViewById(R.id.wastor_tvConfirm);
            assertTrue(Await.wholeInWindow(ok));
            ok.performClick();

            // Peeking waits without consuming the intent; the getNextStartedActivity call below
            // then takes it.
            Await.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
            assertEquals(WastorPerfectUserInfoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertEquals("eg", StartActions.ACCOUNTS.get("new-user-country@example.com").country);
        } finally {
            BackendStandIn.STORE.remove("countryConfig");
        }
    }
}
