/*
 * Checks that Robolectric sees the build's resources: the app's package name, one string id that
 * the app, glide and appcompat R classes must agree on, and the text that id resolves to.
 */
package com.miller.parties;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The build's resources reach Robolectric: aapt's final ids, the same under the app, glide and library R classes. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesSetupTest {
    @Test
    public void appResourcesResolveThroughEveryRClass() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("com.miller.parties", context.getPackageName());
        // If a library R class held its own numbering, these ids would differ, and getString below
        // could resolve a different entry.
        assertEquals(R.string.abc_action_bar_home_description, com.bumptech.glide.R.string.abc_action_bar_home_description);
        assertEquals(R.string.abc_action_bar_home_description, androidx.appcompat.R.string.abc_action_bar_home_description);
        assertEquals("Navigate home", context.getString(R.string.abc_action_bar_home_description));
    }
}
