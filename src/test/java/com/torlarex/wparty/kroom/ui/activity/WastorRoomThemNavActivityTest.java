package com.torlarex.wparty.kroom.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.Await;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import backend.GiftShopActions;
import backend.RoomFeatureActions;
import unnamed.RoomInfoFragment;
import unnamed.ThemeRoomFragment;

/**
 * Room theme (job H.4): the owner opens the themes from the room info sheet, previews a theme,
 * buys it with gold (the preview then offers renewal) and applies it to the room.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class WastorRoomThemNavActivityTest {

    @Test
    public void ownerBuysThemeForTheRoomAndUsesIt() {
        int uid = 730001;
        int rid = Await.ownRoom(uid);
        GiftShopActions.putProduct(9301, 3, "Starry night", 50, 30, "");
        GiftShopActions.setGold(uid, 200);

        RoomInfoFragment sheet = Await.roomInfoSheet(rid);
        Await.touch(sheet.themeLayout);
        Intent next = Await.started(WastorRoomThemNavActivity.class);
        WastorRoomThemNavActivity themes = Robolectric.buildActivity(WastorRoomThemNavActivity.class, next).setup().get();

        Await.until(() -> themes.themeFragment != null && themes.themeFragment.getAdapter().getItemCount() > 0);
        RecyclerView grid = themes.themeFragment.getViewBinding().recyclerView.recyclerView;
        Await.touch(Await.row(grid, 0));
        Await.until(() -> preview(themes) != null && preview(themes).tvBuy != null);
        ThemeRoomFragment preview = preview(themes);
        assertEquals(View.VISIBLE, preview.tvBuy.getVisibility());

        Await.touch(preview.tvBuy);
        Await.until(() -> preview.llRenew.getVisibility() == View.VISIBLE);
        assertEquals(150L, GiftShopActions.gold(uid));
        assertEquals(Integer.valueOf(30), RoomFeatureActions.THEMES.get(rid).get(9301));

        Await.touch(preview.tvUseTheme);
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
