/*
 * Configures a record button and attaches a listener that appends a word to a list for each start
 * and stop, then clicks the button twice. The start must be reported within the first click. The
 * stop may come later, so the test waits for the second entry.
 */
package com.torlarex.wpty.widgets;

import static org.junit.Assert.assertEquals;

import com.miller.parties.Await;
import com.miller.parties.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.ProgressListener;

/** Record button: a tap starts recording and tells its listener so; a second tap ends it and tells that. */
@RunWith(RobolectricTestRunner.class)
public class WastorRecordButtonViewTest {

    @Test
    public void tapsTellStartThenStop() {
        WastorRecordButtonView button = new WastorRecordButtonView(RuntimeEnvironment.getApplication(), null);
        button.configure(1, 60 * 1000, 255, 2, R.color.wastor_t5);
        // A CopyOnWriteArrayList lets a callback running on another thread append while
        // Await.until reads the list.
        List<String> told = new CopyOnWriteArrayList<>();
        button.setRecordCallback(new ProgressListener() {
            @Override
            public void onProgressChanged(int progress) {
            }

            @Override
            public void onStarted() {
                told.add("started");
            }

            @Override
            public void onStopped() {
                told.add("stopped");
            }
        });

        button.performClick();
        // The start is asserted right after the click, so it has to be reported before
        // performClick returns.
        assertEquals(List.of("started"), told);
        button.performClick();
        // The stop is awaited instead, so it may be reported after the click returns.
        Await.until(() -> told.size() == 2);
        assertEquals(List.of("started", "stopped"), told);
    }
}
