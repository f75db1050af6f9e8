package com.torlarex.wpty.page.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.miller.parties.Await;
import com.miller.parties.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import backend.MoreActions;
import backend.StartActions;
import unnamed.UserInfoManager;

/**
 * Privacy / invisible settings: a noble user of level 5 turns "invisible online" on; the backend keeps it and the
 * screen opened again shows it on, and the window draws it otherwise than off. Level 4 is offered only the stranger switch.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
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

        assertTrue(Await.wholeInWindow(screen.onlinePrivacyView));
        int[] off = drawn(screen.onlinePrivacyView);
        Await.touch(screen.onlinePrivacyView);
        Await.until(() -> screen.onlinePrivacyView.isSelected());
        // On is drawn plainly apart from off: a patch of the option (its switch, 10dp square or more) changes at 3:1 or
        // more (WCAG contrast).
        int[] on = drawn(screen.onlinePrivacyView);
        long changed = java.util.stream.IntStream.range(0, on.length).filter(i -> contrast(on[i], off[i]) >= 3).count();
        assertTrue(changed + " px changed at 3:1", changed >= 900);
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

    /** The option's pixels as its window draws it. */
    private static int[] drawn(View option) {
        View window = option.getRootView();
        Bitmap all = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(all));
        int[] at = new int[2];
        option.getLocationInWindow(at);
        int[] pixels = new int[option.getWidth() * option.getHeight()];
        all.getPixels(pixels, 0, option.getWidth(), at[0], at[1], option.getWidth(), option.getHeight());
        return pixels;
    }

    private static double contrast(int a, int b) {
        double l1 = Color.luminance(a) + .05, l2 = Color.luminance(b) + .05;
        return Math.max(l1, l2) / Math.min(l1, l2);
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
