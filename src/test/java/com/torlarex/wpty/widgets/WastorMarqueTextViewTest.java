/*
 * Puts the view into a real activity with a long line of text and lets the looper run. It then
 * reads back the ellipsize mode, the repeat limit, the line count and the focus state.
 */
package com.torlarex.wpty.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

/** Marquee text of the streamer strip: one line that scrolls for ever, and keeps scrolling without focus. */
@RunWith(RobolectricTestRunner.class)
public class WastorMarqueTextViewTest {

    @Test
    public void scrollsOneLineForEver() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WastorMarqueTextView view = new WastorMarqueTextView(activity);
        view.setText("Lucky gift x99 sent in room 1024, join the party now!");
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(TextUtils.TruncateAt.MARQUEE, view.getEllipsize());
        // A repeat limit of -1 is TextView's value for repeating the marquee without end.
        assertEquals(-1, view.getMarqueeRepeatLimit());
        assertEquals(1, view.getMaxLines());
        // onFocusChanged is called directly with false, and isFocused must still be true
        // afterwards; a TextView scrolls its marquee only while it is focused or selected.
        view.onFocusChanged(false, 0, null);
        assertTrue(view.isFocused());
    }
}
