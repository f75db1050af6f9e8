package com.torlarex.wpty.page.main;

import com.miller.parties.SignedIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.torlarex.wpty.WastorApplication;

import org.robolectric.RuntimeEnvironment;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Home screen (job B.1): opens the tab that the intent names, and a tap on the bottom bar switches tabs. */
@RunWith(RobolectricTestRunner.class)
public class WastorMainActivityTest {

    @Test
    public void opensTabFromIntentAndSwitchesOnTap() throws Exception {
        SignedIn.login("dialog-host@example.com");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WastorMainActivity.class);
        intent.putExtra("jump", 2);
        WastorMainActivity activity = Robolectric.buildActivity(WastorMainActivity.class, intent).setup().get();
        assertEquals(2, activity.currentTab);
        assertTrue(activity.bottomTab.getChildAt(2).isSelected());

        activity.bottomTab.getChildAt(3).performClick();
        assertEquals(3, activity.currentTab);
        assertEquals(3, activity.bottomTab.getSelectedIndex());

        activity.onNewIntent(new Intent().putExtra("page_index", "party"));
        assertEquals(0, activity.currentTab);
    }

    @Test
    public void opensLandingTabOfFirstLogin() throws Exception {
        SignedIn.login("dialog-host@example.com");
        WastorApplication.getInstance().setLaunchIntent(new Intent().putExtra("jump", 1));
        WastorMainActivity activity = Robolectric.buildActivity(WastorMainActivity.class).setup().get();
        assertEquals(1, activity.currentTab);
        assertNull(WastorApplication.getInstance().getLaunchIntent());
    }
}
