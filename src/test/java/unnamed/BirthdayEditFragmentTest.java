/*
 * Opens BirthdayEditFragment on a stored date over the main activity and checks the string its
 * confirm button passes to the callback. One test confirms the date as opened. The other first
 * drags the month wheel from January 31 to February, then confirms.
 */
package unnamed;

import com.miller.parties.Await;
import com.miller.parties.SignedIn;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.miller.parties.R;
import com.torlarex.wpty.page.main.WastorMainActivity;
import com.torlarex.wpty.widgets.WastorBillDateWheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * New profile's birthday: the picker opens on the stored date and hands back the date on
 * its wheels as "year-month-day" without leading zeros, the form the profile is saved with.
 */
@RunWith(RobolectricTestRunner.class)
public class BirthdayEditFragmentTest {

    @Test
    public void confirmHandsBackTheWheelDate() throws Exception {
        SignedIn.login("dialog-host@example.com");
        WastorMainActivity activity = Robolectric.buildActivity(WastorMainActivity.class).setup().get();
        List<String> picked = new ArrayList<>();
        BirthdayEditFragment picker = new BirthdayEditFragment();
        // The picked::add callback collects every string handed back, so the size check below also
        // catches a second hand-back.
        picker.open("1990-03-07", activity.getSupportFragmentManager(), picked::add);
        // Idling runs the pending fragment transaction, so requireView() has a view to search.
        ShadowLooper.idleMainLooper();

        picker.requireView().findViewById(R.id.wastor_iv_birthday_submit).performClick();
        assertEquals(1, picked.size());
        assertEquals("1990-3-7", picked.get(0));
    }

    /** Day 31 picked, the month moved on to February by finger: the day follows the shorter month. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    public void aShorterMonthTakesTheDayToItsLast() throws Exception {
        SignedIn.login("dialog-host@example.com");
        WastorMainActivity activity = Robolectric.buildActivity(WastorMainActivity.class).setup().get();
        List<String> picked = new ArrayList<>();
        BirthdayEditFragment picker = new BirthdayEditFragment();
        picker.open("1990-01-31", activity.getSupportFragmentManager(), picked::add);
        // The wheel has a height only after layout, and the touch points below are computed from
        // it, so the test waits for a non-zero height.
        Await.until(() -> picker.monthWheel != null && picker.monthWheel.getHeight() > 0);
        WastorBillDateWheelView months = picker.monthWheel;
        // The finger ends one item height plus the touch slop above the bottom edge, so past the
        // slop the drag spans one item; for example, height 300, slop 24 and item 60 give y = 300
        // - 1 - 24 - 60 = 215.
        int y = months.getHeight() - 1 - ViewConfiguration.get(activity).getScaledTouchSlop() - months.itemHeight;
        long t = SystemClock.uptimeMillis();
        months.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, months.getHeight() - 1, 0));
        months.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 5, y, 0));
        // The repeated MOVE at the same point 500 ms later and the UP 600 ms after that hold the
        // finger still before lifting.
        months.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_MOVE, 5, y, 0));
        months.dispatchTouchEvent(MotionEvent.obtain(t, t + 1200, MotionEvent.ACTION_UP, 5, y, 0));
        // The month field holds a two-digit string, so "02" shows the wheel has settled on
        // February.
        Await.until(() -> "02".equals(picker.month));

        picker.confirmView.performClick();
        // Day 31 carried into February 1990 becomes 28, as 1990 is not a leap year, and the
        // hand-back drops the leading zeros.
        assertEquals("1990-2-28", picked.get(0));
    }
}
