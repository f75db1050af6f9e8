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

import unnamed.CountryManager2;
import unnamed.EnvConfig;
import unnamed.WastorConstants;

/** Login chooser (job A.2): a fresh install shows no "Last login" badge, the phone button opens phone login; with no config selected, the server-environment list (job A.14)
 * applies the picked area. */
@RunWith(RobolectricTestRunner.class)
public class WastorLoginNavActivityTest {

    @Test
    public void phoneButtonOpensPhoneLogin() {
        WastorApplication.launchCount = 1; // the process began at its launcher, which counts the launch
        CountryManager2.getInstance().setLatestAccount(null); // a fresh install (the store outlives earlier tests' logins)
        WastorLoginNavActivity activity = Robolectric.buildActivity(WastorLoginNavActivity.class).setup().get();
        // A fresh install has no last account: no "Last login" badge shows.
        for (int badge : new int[] {R.id.wastor_tv_history_record_fb, R.id.wastor_tv_history_record_google, R.id.wastor_tv_history_record_phone}) {
            assertEquals(View.GONE, activity.findViewById(badge).getVisibility());
        }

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
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, 1920);
            assertEquals(2, list.getAdapter().getItemCount());

            list.findViewHolderForAdapterPosition(1).itemView.performClick();

            assertEquals(BackendStandIn.BASE_URL + "/staging/index.php", WastorConstants.indexPhpUrl);
            assertEquals("staging", EnvConfig.config.name);
        } finally {
            BackendStandIn.AREAS.remove("staging");
        }
    }
}
