/*
 * Drives the app from its launcher activity through the screens each one opens, and reports every
 * screen it reaches. start builds each activity with Robolectric. waitForNextScreen then idles the
 * main looper in 100 ms slices until the shadow application records a started activity, and that
 * intent becomes the next screen. report prints the visible texts, any showing popup and the
 * latest toast through printTexts, then renders the decor view into a PNG. A missing class, a
 * start failure, a looper error or a timeout ends the walk early with a printed START line rather
 * than a failed test.
 */
package com.miller.parties;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import backend.BackendStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The start (README "Start the app"): with the backend stand-in running, runs the launcher activity that the manifest
 * names, follows the screens it
 * opens, and for each prints the texts on screen and writes target/screenshots/NN-Activity.png. It asserts nothing;
 * its name keeps it out of the default test run (mvn -B -o test -Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * Caps the walk at four screens even if each screen keeps opening another.
     */
    private static final int MAX_SCREENS = 4;
    /**
     * Wait budget per screen: waitForNextScreen makes 80 slices of 100 ms of looper time (8000 /
     * 100), each followed by a 10 ms real sleep.
     */
    private static final long WAIT_MS = 8000;

    @Test
    public void start() throws Exception {
        Await.mountedStorage();
        BackendStandIn.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Null means no activity in the package matches the launcher category, so there is nothing
        // to start.
        if (intent == null) {
            System.out.println("START: the manifest names no launcher activity");
            return;
        }
        // The loop also stops once intent is null, which waitForNextScreen returns on timeout or
        // on a looper error.
        for (int screen = 1; screen <= MAX_SCREENS && intent != null; screen++) {
            String name = intent.getComponent().getClassName();
            Class<? extends Activity> type;
            try {
                type = Class.forName(name).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                System.out.println("START: " + name + " is not in the build yet (build/left-out.txt)");
                return;
            }
            Activity activity;
            try {
                // setup() runs create, start, resume and visible; Throwable is caught so that an
                // error in lifecycle code ends the walk with a stack trace.
                activity = Robolectric.buildActivity(type, intent).setup().get();
            } catch (Throwable t) {
                System.out.println("START: " + name + " failed to start:");
                t.printStackTrace(System.out);
                return;
            }
            // The wait runs before report, so the printed texts and the screenshot show the screen
            // after its start-up work had up to eight seconds to run.
            intent = waitForNextScreen(app, activity);
            report(screen, activity);
        }
    }

    /** Runs the main looper (and gives background threads time) until the screen opens another one. */
    private static Intent waitForNextScreen(Application app, Activity activity) throws InterruptedException {
        ShadowApplication shadowApp = shadowOf(app);
        for (long waited = 0; waited < WAIT_MS; waited += 100) {
            try {
                // Advances the main looper clock by 100 ms and runs the tasks that fall due; an
                // exception thrown by a posted task surfaces here.
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            } catch (Throwable t) {
                System.out.println("START: error on " + activity.getClass().getSimpleName() + ":");
                t.printStackTrace(System.out);
                return null;
            }
            Intent next = shadowApp.getNextStartedActivity();
            // Started intents without a component are skipped and the wait goes on.
            if (next != null && next.getComponent() != null) {
                return next;
            }
            // A real sleep gives background threads time to post their results before the next
            // slice.
            Thread.sleep(10);
        }
        return null;
    }

    private static void report(int screen, Activity activity) throws Exception {
        String name = activity.getClass().getSimpleName();
        System.out.println("START: screen " + screen + ": " + name);
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // Only the most recent popup is checked, and only if it is still showing.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            System.out.println("  popup:");
            printTexts(popup.getContentView());
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
        // A decor view never laid out has zero size, and createBitmap rejects a zero width or
        // height, so the view is first measured and laid out at a fixed 1080x1920.
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // %02d pads the screen number, so screen 3 of a class named Home writes 03-Home.png.
        File file = new File("target/screenshots", String.format("%02d-%s.png", screen, name));
        // The directory is relative to the working directory of the test run.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screenshot: " + file);
    }

    private static void printTexts(View view) {
        // An invisible or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Empty texts are left out of the printout.
            if (text != null && text.length() > 0) {
                System.out.println("  text: " + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
