package com.torlarex.wparty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.graphics.Bitmap;
import android.view.View;

import backend.BackendStandIn;
import com.miller.parties.SignedIn;
import com.torlarex.wpty.WastorApplication;
import com.torlarex.wpty.page.activity.WastorAgreementAppActivity;
import com.torlarex.wpty.page.main.WastorMainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import unnamed.BannerInfo;
import unnamed.EventManager;
import unnamed.FileStorageUtil;
import unnamed.StringFormatter;

import backend.StartActions;

import com.miller.parties.Await;
import com.tencent.bugly.crashreport.CrashReport;

import com.torlarex.wpty.page.activity.WastorLoginNavActivity;

import org.junit.Test;
import unnamed.ActivityNavigator;
import unnamed.GlobalSpManager;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/**
 * Launch: the manifest's launcher shows the welcome screen and, with no saved account, opens the login
 * chooser; the start sets up crash reporting, which then catches an exception that no thread catches.
 */
@RunWith(RobolectricTestRunner.class)
public class WastorWelcomeGuideActivityTest {

    @Test
    public void launcherOpensLoginChooserWhenNotLoggedIn() throws InterruptedException {
        StartActions.install();
        ActivityNavigator.activityStack.clear(); // a fresh install: no screens of earlier tests, no saved account
        GlobalSpManager.getInstance().setLatestAccount(null);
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

    /**
     * Start ad: with a start ad on offer (activity.getBannerList, type 128) the home screen caches it; at
     * the next launch the welcome screen logs the saved account in, as a passed check would, shows the cached ad with
     * its countdown, and a tap on the ad opens the home screen with it.
     */
    @Test
    public void startAdCachedByTheHomeShowsAtTheNextLaunch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File image = new File(app.getCacheDir(), "start-ad.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        BackendStandIn.STORE.put("banners", List.of(Map.of("type", 128, "imageUrl", image.getPath(), "showSeconds", 3)));
        try {
            WastorApplication.getInstance().loginPassword = "google-id-token"; // what the Google sign-in hands the login
            int uid = SignedIn.login("start-ad@example.com");
            // The home screen, opened by the screen before it (still started then), as the agreement opens it.
            WastorAgreementAppActivity agreement = Robolectric.buildActivity(WastorAgreementAppActivity.class).setup().get();
            agreement.findViewById(com.miller.parties.R.id.wastor_iv_user_protocol_submit).performClick();
            Robolectric.buildActivity(WastorMainActivity.class, shadowOf(agreement).getNextStartedActivity()).setup();
            File cached = new File(FileStorageUtil.getStorageRoot() + "/ad" + uid);
            Await.until(() -> cached.exists() && FileStorageUtil.readObject(cached) instanceof BannerInfo);
        } finally {
            BackendStandIn.STORE.remove("banners");
        }

        // The next launch: the new process holds no login in memory, only the saved account, which it logs in.
        // Started without setup(), whose visible() step runs the main looper: the login could start and meet the
        // check's failure there, before the test hands on the passed login.
        WastorApplication.getInstance().loginAccount = null;
        WastorWelcomeGuideActivity welcome = Robolectric.buildActivity(WastorWelcomeGuideActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).create().start().resume().get();
        long end = System.currentTimeMillis() + 8000;
        while (!"start-ad@example.com".equals(WastorApplication.getInstance().loginAccount) && System.currentTimeMillis() < end) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            } else {
                Thread.sleep(5);
            }
        }
        assertEquals("start-ad@example.com", WastorApplication.getInstance().loginAccount);
        // The login stops at the app-signature check, whose failure waits for the main looper: the login that a passed
        // check would hand on reaches the welcome screen first, which then stops listening to logins.
        SignedIn.passedCheck("start-ad@example.com");
        List<?> listening = ReflectionHelpers.getField(EventManager.getInstance(), "listeners");
        while (listening.contains(welcome) && System.currentTimeMillis() < end) {
            Thread.sleep(5);
        }
        Await.until(() -> welcome.adLayout.getVisibility() == View.VISIBLE);
        assertEquals(StringFormatter.format(welcome.getString(com.miller.parties.R.string.wastor_show_ad_tip), 3),
                welcome.jumpText.getText().toString());
        welcome.adImageView.performClick();
        Intent home = Await.started(WastorMainActivity.class);
        assertEquals(image.getPath(), ((BannerInfo) home.getSerializableExtra("extra_banner_info")).imageUrl);
    }
}
