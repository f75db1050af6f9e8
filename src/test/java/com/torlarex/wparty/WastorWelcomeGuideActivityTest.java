package com.torlarex.wparty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import backend.StartActions;

import com.miller.parties.Await;
import com.tencent.bugly.crashreport.CrashReport;

import com.torlarex.wpty.page.activity.WastorLoginNavActivity;

import org.junit.Test;
import unnamed.ActivityNavigator;
import unnamed.CountryManager2;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Launch (jobs A.1, S.10): the manifest's launcher shows the welcome screen and, with no saved account, opens the login
 * chooser; the start sets up crash reporting, which then catches an exception that no thread catches.
 */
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

    @Test
    public void startCatchesUncaughtExceptionsForTheCrashReporter() throws InterruptedException {
        StartActions.install();
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(WastorWelcomeGuideActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        Await.until(() -> CrashReport.appId != null);

        Thread thread = new Thread(() -> {
            throw new IllegalStateException("uncaught on a worker");
        });
        thread.start();
        thread.join();

        String appId = app.getString(com.miller.parties.R.string.wastor_crashreport_app_id);
        assertTrue(CrashReport.CRASHES.stream().anyMatch(c -> c.startsWith(appId + " ") && c.endsWith("uncaught on a worker")));
    }
}
