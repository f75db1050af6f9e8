package com.torlarex.wpty.page.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import backend.BackendStandIn;
import backend.StartActions;

import com.miller.parties.Await;
import com.miller.parties.R;

import com.torlarex.wpty.WastorApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import unnamed.GlobalSpManager;
import unnamed.EnvConfig;
import unnamed.WastorConstants;

/** Login chooser: a fresh install shows no "Last login" badge, the phone button opens phone login; with no config selected, the server-environment list
 * applies the picked area. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class WastorLoginNavActivityTest {

    @Test
    public void phoneButtonOpensPhoneLogin() {
        WastorApplication.launchCount = 1; // the process began at its launcher, which counts the launch
        GlobalSpManager.getInstance().setLatestAccount(null); // a fresh install (the store outlives earlier tests' logins)
        WastorLoginNavActivity activity = Robolectric.buildActivity(WastorLoginNavActivity.class).setup().get();
        // A fresh install has no last account: no "Last login" badge shows.
        for (int badge : new int[] {R.id.wastor_tv_history_record_fb, R.id.wastor_tv_history_record_google, R.id.wastor_tv_history_record_phone}) {
            assertEquals(View.GONE, activity.findViewById(badge).getVisibility());
        }

        assertTrue(Await.wholeInWindow(activity.findViewById(R.id.wastor_rl_phone)));
        activity.findViewById(R.id.wastor_rl_phone).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WastorLoginPhoneActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pickedEnvironmentIsApplied() throws InterruptedException {
        StartActions.install();
        BackendStandIn.AREAS.add("staging");
        try {
            EnvConfig.applyEnv(null);
            WastorApplication.launchCount = 1; // the process began at its launcher, which counts the launch
            WastorLoginNavActivity activity = Robolectric.buildActivity(WastorLoginNavActivity.class).setup().get();
            activity.findViewById(R.id.wastor_user_protocol_tv).performClick();
            Await.until(() -> activity.getSupportFragmentManager().findFragmentByTag("env") != null);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView list = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("env")).getDialog()
                    .findViewById(R.id.wastor_recyclerview);
            assertEquals(2, list.getAdapter().getItemCount());
            Await.until(() -> list.findViewHolderForAdapterPosition(1) != null);
            View staging = list.findViewHolderForAdapterPosition(1).itemView;
            assertTrue(Await.wholeInWindow(staging));
            staging.performClick();

            assertEquals(BackendStandIn.BASE_URL + "/staging/index.php", WastorConstants.indexPhpUrl);
            assertEquals("staging", EnvConfig.config.name);
        } finally {
            BackendStandIn.AREAS.remove("staging");
        }
    }
}
