package com.torlarex.wparty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import backend.StartActions;

import com.torlarex.wpty.page.activity.WastorLoginNavActivity;

import org.junit.Test;
import unnamed.ActivityNavigator;
import unnamed.CountryManager2;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Launch (job A.1): the manifest's launcher shows the welcome screen and, with no saved account, opens the login chooser. */
@RunWith(RobolectricTestRunner.class)
public class WastorWelcomeGuideActivityTest {

    @Test
    public void launcherOpensLoginChooserWhenNotLoggedIn() throws InterruptedException {
        StartActions.install();
        ActivityNavigator.activityStack.clear(); // a fresh install: no screens of earlier tests, no saved account
        CountryManager2.getInstance().setLatestAccount(null);
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(WastorWelcomeGuideActivity.class.getName(), launch.getComponent().getClassName());

        Robolectric.buildActivity(WastorWelcomeGuideActivity.class, launch).setup();
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            next = shadowOf(app).getNextStartedActivity();
        }

        assertNotNull(next);
        assertEquals(WastorLoginNavActivity.class.getName(), next.getComponent().getClassName());
    }
}
