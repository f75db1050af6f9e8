package com.torlarex.wpty.page.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.miller.parties.Await;
import com.miller.parties.SignedIn;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.miller.parties.R;
import com.torlarex.wpty.page.main.WastorMainActivity;

import backend.BackendStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import unnamed.DensityUtils;
import unnamed.MyKRoomFragment;
import unnamed.PartySquareFragment2;
import unnamed.RoomProfile;
import unnamed.RoomVisitHistory;
import unnamed.RoundedCornersTransform;

/**
 * Recently visited rooms, opened by the "More" of My rooms' recent visits: the rooms the joins recorded, newest
 * first, each with its cover cropped square; a tap enters one, a long press deletes it, clear empties the list.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class WastorInRoomHistoryActivityTest {

    @Test
    public void listsVisitedRoomsEntersDeletesAndClears() throws Exception {
        SignedIn.login("home-history@example.com");
        for (String rid : new String[] {"100001", "100002"}) {
            RoomProfile room = new RoomProfile();
            room.setRid(rid);
            room.setRname("Room " + rid);
            room.setPicUrl(tallCover("/covers/" + rid + ".png"));
            RoomVisitHistory.getInstance().record(room);
        }
        Intent home = new Intent(RuntimeEnvironment.getApplication(), WastorMainActivity.class).putExtra("jump", 0);
        WastorMainActivity main = Robolectric.buildActivity(WastorMainActivity.class, home).setup().get();
        PartySquareFragment2[] tab = new PartySquareFragment2[1];
        Await.until(() -> (tab[0] = Await.find(main.getSupportFragmentManager(), PartySquareFragment2.class)) != null && tab[0].getView() != null);
        tab[0].getViewPager().setCurrentItem(0, false);
        MyKRoomFragment[] mine = new MyKRoomFragment[1];
        Await.until(() -> (mine[0] = Await.find(tab[0].getChildFragmentManager(), MyKRoomFragment.class)) != null && mine[0].getView() != null);
        Await.touch(mine[0].requireView(), main.getString(R.string.wastor_more));
        Intent more = Await.started(WastorInRoomHistoryActivity.class);
        WastorInRoomHistoryActivity activity = Robolectric.buildActivity(WastorInRoomHistoryActivity.class, more).setup().get();
        RecyclerView list = activity.recyclerView;
        Await.until(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        assertTrue(Await.wholeInWindow(list.getChildAt(0).findViewById(R.id.wastor_rl_bg)));
        assertTrue(Await.wholeInWindow(list.getChildAt(1).findViewById(R.id.wastor_rl_bg)));
        assertEquals("Room 100002", ((TextView) list.getChildAt(0).findViewById(R.id.wastor_tv_hot_room_name)).getText().toString());
        // The square cover shows the middle of the tall picture, its green left edge a thin band, not smeared over it.
        View cover = list.getChildAt(0).findViewById(R.id.wastor_riv_hot_avatar);
        Await.until(() -> drawnAt(cover, 2) == Color.BLUE);
        assertEquals(Color.BLUE, drawnAt(cover, 5));

        list.getChildAt(0).findViewById(R.id.wastor_rl_bg).performClick();
        Await.roomScreenOpened(100002);

        list.getChildAt(1).findViewById(R.id.wastor_rl_bg).performLongClick();
        confirm(activity);
        Await.until(() -> activity.rooms.size() == 1);
        assertEquals(100002, RoomVisitHistory.getInstance().getRecentRooms(20).get(0).getRidValue());

        View clear = activity.actionMenuView.getMenu().findItem(R.id.wastor_menu_clear).getActionView();
        assertTrue(Await.wholeInWindow(clear));
        clear.performClick();
        confirm(activity);
        Await.until(() -> activity.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(0, RoomVisitHistory.getInstance().getRecentRooms(20).size());
    }

    /** The rows' covers share one rounded-corners transform: a cover rounded twice comes out the same both times. */
    @Test
    public void coverCornersStayTheSameForEachCover() {
        RoundedCornersTransform corners = new RoundedCornersTransform(DensityUtils.dpToPx(6.67f), false);
        Bitmap cover = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        cover.eraseColor(0xFF3366CC);
        Context app = RuntimeEnvironment.getApplication();
        Bitmap first = corners.transform(app, BitmapResource.obtain(cover, Glide.get(app).getBitmapPool()), 100, 100).get();
        Bitmap second = corners.transform(app, BitmapResource.obtain(cover, Glide.get(app).getBitmapPool()), 100, 100).get();
        assertTrue(first.sameAs(second));
    }

    /** A picture twice as tall as wide, blue with a green left edge a tenth of its width, served by the backend stand-in; its address. */
    private static String tallCover(String path) {
        Bitmap tall = Bitmap.createBitmap(60, 120, Bitmap.Config.ARGB_8888);
        tall.eraseColor(Color.GREEN);
        Canvas canvas = new Canvas(tall);
        canvas.clipRect(6, 0, 60, 120);
        canvas.drawColor(Color.BLUE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        tall.compress(Bitmap.CompressFormat.PNG, 100, png);
        BackendStandIn.register(path, p -> BackendStandIn.raw(png.toByteArray()));
        return BackendStandIn.BASE_URL + path;
    }

    /** The colour the view draws in its middle row, at 1/parts of its width from its left. */
    private static int drawnAt(View view, int parts) {
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        return drawn.getPixel(view.getWidth() / parts, view.getHeight() / 2);
    }

    /** Taps the OK button of the confirm dialog on screen. */
    private static void confirm(WastorInRoomHistoryActivity activity) {
        ArrayList<View> ok = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView()
                .findViewsWithText(ok, activity.getString(R.string.wastor_ok), View.FIND_VIEWS_WITH_TEXT);
        ok.get(0).performClick();
    }
}
