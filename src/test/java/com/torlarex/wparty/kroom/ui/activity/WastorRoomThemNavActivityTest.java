package com.torlarex.wparty.kroom.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.Await;
import com.torlarex.wpty.WastorApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.GiftShopActions;
import backend.RoomFeatureActions;
import unnamed.RoomInfoFragment;
import unnamed.ThemeRoomFragment;

/**
 * Room theme (job H.4): the owner opens the themes from the room info sheet, previews a theme,
 * buys it with gold (the preview then offers renewal) and applies it to the room.
 */
@RunWith(RobolectricTestRunner.class)
public class WastorRoomThemNavActivityTest {

    @Test
    public void ownerBuysThemeForTheRoomAndUsesIt() {
        int uid = 730001;
        int rid = Await.ownRoom(uid);
        GiftShopActions.putProduct(9301, 3, "Starry night", 50, 30, "");
        GiftShopActions.setGold(uid, 200);

        RoomInfoFragment sheet = Await.roomInfoSheet(rid);
        sheet.themeLayout.performClick();
        Intent next = shadowOf(WastorApplication.getInstance()).getNextStartedActivity();
        WastorRoomThemNavActivity themes = Robolectric.buildActivity(WastorRoomThemNavActivity.class, next).setup().get();

        Await.until(() -> themes.themeFragment != null && themes.themeFragment.getAdapter().getItemCount() > 0);
        RecyclerView grid = themes.themeFragment.getViewBinding().recyclerView.recyclerView;
        Await.until(() -> grid.getChildCount() > 0);
        grid.getChildAt(0).performClick();
        Await.until(() -> preview(themes) != null && preview(themes).tvBuy != null);
        ThemeRoomFragment preview = preview(themes);
        assertEquals(View.VISIBLE, preview.tvBuy.getVisibility());

        preview.tvBuy.performClick();
        Await.until(() -> preview.llRenew.getVisibility() == View.VISIBLE);
        assertEquals(150L, GiftShopActions.gold(uid));
        assertEquals(Integer.valueOf(30), RoomFeatureActions.THEMES.get(rid).get(9301));

        preview.tvUseTheme.performClick();
        Await.until(() -> Integer.valueOf(9301).equals(RoomFeatureActions.USED_THEMES.get(rid)));
    }

    private static ThemeRoomFragment preview(WastorRoomThemNavActivity themes) {
        for (Fragment f : themes.themeFragment.getChildFragmentManager().getFragments()) {
            if (f instanceof ThemeRoomFragment && f.getView() != null) {
                return (ThemeRoomFragment) f;
            }
        }
        return null;
    }
}
