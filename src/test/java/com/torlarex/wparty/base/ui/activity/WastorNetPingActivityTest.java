package com.torlarex.wparty.base.ui.activity;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.torlarex.wpty.WastorApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Network diagnosis: the ping button diagnoses the API host and streams the output on screen. */
@RunWith(RobolectricTestRunner.class)
public class WastorNetPingActivityTest {

    @Test
    public void pingStreamsTheDiagnosisOfTheApiHost() throws InterruptedException {
        WastorApplication.launchCount = 1; // the process began at its launcher, which counts the launch
        WastorNetPingActivity activity = Robolectric.buildActivity(WastorNetPingActivity.class).setup().get();
        TextView output = activity.findViewById(R.id.wastor_tvPingMsg);

        activity.findViewById(R.id.wastor_ping).performClick();
        Await.until(() -> output.getText().toString().contains("DNS: 127.0.0.1 -> 127.0.0.1"));
        assertTrue(output.getText().toString(), output.getText().toString().contains("Start diagnosis of 127.0.0.1"));
    }
}
