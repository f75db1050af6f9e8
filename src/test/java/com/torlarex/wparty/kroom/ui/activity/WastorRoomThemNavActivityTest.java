/*
 * Robolectric tests of the room theme screen, opened by touching the room info sheet's theme row
 * and building WastorRoomThemNavActivity from the started intent. One test buys a seeded theme
 * with seeded gold, checks the gold and the room's theme records in GiftShopActions and
 * RoomFeatureActions, uses the theme, and reopens the screen to see renewal offered. The other
 * closes the screen and checks that it no longer updates its gold text. openPreview and preview
 * find the theme's preview among the theme fragment's child fragments.
 */
package com.torlarex.wparty.kroom.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.Await;
import com.miller.parties.SignedIn;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import backend.GiftShopActions;
import backend.RoomFeatureActions;
import unnamed.RoomInfoFragment;
import unnamed.ThemeRoomFragment;

/**
 * Room theme: the owner opens the themes from the room info sheet, previews a theme (its
 * animation shown in the preview), buys it with gold (the preview then offers renewal) and
 * applies it to the room; reopened, the themes show it bought.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class WastorRoomThemNavActivityTest {

    @Test
    public void ownerBuysThemeForTheRoomAndUsesIt() {
        int uid = 730001;
        int rid = Await.ownRoom(uid);
        // Later checks tie the 50 to the gold paid (200 − 50 = 150) and the 30 to what the room's
        // theme record holds for 9301.
        GiftShopActions.putProduct(9301, 3, "Starry night", 50, 30, "");
        GiftShopActions.setGold(uid, 200);

        RoomInfoFragment sheet = Await.roomInfoSheet(rid);
        Await.touch(sheet.themeLayout);
        Intent next = Await.started(WastorRoomThemNavActivity.class);
        WastorRoomThemNavActivity themes = Robolectric.buildActivity(WastorRoomThemNavActivity.class, next).setup().get();

        // The grid must have items before its first row is touched.
        Await.until(() -> themes.themeFragment != null && themes.themeFragment.getAdapter().getItemCount() > 0);
        ThemeRoomFragment preview = openPreview(themes);
        assertTrue("the theme's play view has a size and shows whole", Await.wholeInWindow(preview.animPlayView));
        List<String> shown = SignedIn.texts(preview.getView());
        assertTrue(shown.toString(), shown.contains("Buy"));
        // Before purchase only Buy may show: renewal, use, upload and confirm must all be absent.
        for (String hidden : Arrays.asList("Renewal", "Use theme", "Upload again", "Confirm")) {
            assertFalse(shown.toString(), shown.contains(hidden));
        }

        Await.touch(preview.tvBuy);
        // The renewal row becoming visible marks the purchase's answer as applied.
        Await.until(() -> preview.llRenew.getVisibility() == View.VISIBLE);
        assertEquals(150L, GiftShopActions.gold(uid));
        assertEquals(Integer.valueOf(30), RoomFeatureActions.THEMES.get(rid).get(9301));

        Await.touch(preview.tvUseTheme);
        // Using the theme records 9301 as the room's current theme.
        Await.until(() -> Integer.valueOf(9301).equals(RoomFeatureActions.USED_THEMES.get(rid)));

        // The same sheet, still open, starts a fresh screen that has to read the purchase from the
        // backend.
        Await.touch(sheet.themeLayout);
        WastorRoomThemNavActivity again = Robolectric.buildActivity(WastorRoomThemNavActivity.class,
                Await.started(WastorRoomThemNavActivity.class)).setup().get();
        Await.until(() -> again.themeFragment != null && again.themeFragment.getAdapter().getItemCount() > 0);
        shown = SignedIn.texts(openPreview(again).getView());
        // On the fresh screen, Renewal in place of Buy shows the purchase was kept.
        assertTrue(shown.toString(), shown.contains("Renewal"));
        assertFalse(shown.toString(), shown.contains("Buy"));
    }

    @Test
    public void closedThemesScreenTakesNoLaterGold() {
        int uid = 730002;
        int rid = Await.ownRoom(uid);
        GiftShopActions.setGold(uid, 200);
        RoomInfoFragment sheet = Await.roomInfoSheet(rid);
        Await.touch(sheet.themeLayout);
        // The controller is kept so this first screen can be driven through pause, stop and
        // destroy.
        ActivityController<WastorRoomThemNavActivity> first = Robolectric.buildActivity(WastorRoomThemNavActivity.class,
                Await.started(WastorRoomThemNavActivity.class)).setup();
        Await.until(() -> "200".equals(first.get().goldText.getText().toString()));
        // The first screen is fully destroyed before the gold changes.
        first.pause().stop().destroy();

        // Raising the gold lets a screen that still listened be told about 500.
        GiftShopActions.setGold(uid, 500);
        Await.touch(sheet.themeLayout);
        WastorRoomThemNavActivity again = Robolectric.buildActivity(WastorRoomThemNavActivity.class,
                Await.started(WastorRoomThemNavActivity.class)).setup().get();
        Await.until(() -> "500".equals(again.goldText.getText().toString()));
        // The destroyed screen must still show 200, so it took no update after closing.
        assertEquals("the closed screen no longer hears the gold", "200", first.get().goldText.getText().toString());
    }

    private static ThemeRoomFragment openPreview(WastorRoomThemNavActivity themes) {
        // The grid sits inside the theme fragment's binding, nested one view deeper.
        RecyclerView grid = themes.themeFragment.getViewBinding().recyclerView.recyclerView;
        Await.touch(Await.row(grid, 0));
        // Waits until a preview with a created view and a bound buy button exists.
        Await.until(() -> preview(themes) != null && preview(themes).tvBuy != null);
        return preview(themes);
    }

    private static ThemeRoomFragment preview(WastorRoomThemNavActivity themes) {
        // The preview lives in the theme fragment's child fragment manager, not the activity's.
        for (Fragment f : themes.themeFragment.getChildFragmentManager().getFragments()) {
            if (f instanceof ThemeRoomFragment && f.getView() != null) {
                return (ThemeRoomFragment) f;
            }
        }
        return null;
    }
}
