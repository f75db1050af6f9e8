package com.torlarex.wpty.page.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.miller.parties.Await;
import com.miller.parties.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.MoreActions;
import backend.StartActions;
import unnamed.UserInfoManager;

/**
 * O.6 privacy / invisible settings: a noble user of level 5 turns "invisible online" on; the backend keeps it and the
 * screen opened again shows it on. Level 4 is offered only the stranger switch.
 */
@RunWith(RobolectricTestRunner.class)
public class WastorGoneSettingActivityTest {

    @Test
    public void invisibleOnlineIsKeptAndShownAgain() throws Exception {
        MoreActions.install();
        int uid = loginWithNobleLevel("privacy-noble5@example.com", 5);
        MoreActions.HIDDEN.put(uid, new java.util.concurrent.ConcurrentHashMap<>(java.util.Map.of("refuse_accost", 1)));
        WastorGoneSettingActivity screen = Robolectric.buildActivity(WastorGoneSettingActivity.class).setup().get();
        assertEquals(View.VISIBLE, screen.onlinePrivacyView.getVisibility());
        // The stored settings reach the screen before the tap (a later load answer would undo the tap's result).
        Await.until(() -> screen.strangerPrivacyView.isSelected());
        assertFalse(screen.onlinePrivacyView.isSelected());

        screen.onlinePrivacyView.performClick();
        Await.until(() -> screen.onlinePrivacyView.isSelected());
        assertEquals(Integer.valueOf(1), MoreActions.HIDDEN.get(uid).get("online"));

        WastorGoneSettingActivity again = Robolectric.buildActivity(WastorGoneSettingActivity.class).setup().get();
        Await.until(() -> again.onlinePrivacyView.isSelected());
        assertTrue(again.strangerPrivacyView.isSelected());
    }

    @Test
    public void levelFourSeesOnlyTheStrangerSwitch() throws Exception {
        MoreActions.install();
        loginWithNobleLevel("privacy-noble4@example.com", 4);
        WastorGoneSettingActivity screen = Robolectric.buildActivity(WastorGoneSettingActivity.class).setup().get();
        assertEquals(View.VISIBLE, screen.strangerPrivacyView.getVisibility());
        assertEquals(View.GONE, screen.onlinePrivacyView.getVisibility());
        assertEquals(View.GONE, screen.rankPrivacyView.getVisibility());
        assertEquals(View.GONE, screen.actRankPrivacyView.getVisibility());
    }

    private static int loginWithNobleLevel(String account, int level) throws Exception {
        int uid = SignedIn.login(account);
        StartActions.ACCOUNTS.get(account).nobleLevel = level;
        UserInfoManager.getInstance().getUserForced(uid, null, null);
        Await.until(() -> UserInfoManager.getInstance().getCurrentUser() != null
                && UserInfoManager.getInstance().getCurrentUser().nobleLevel == level);
        return uid;
    }
}
