package com.torlarex.wpty.page.activity.medal.own;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.miller.parties.SignedIn;
import com.torlarex.wpty.WastorApplication;
import com.torlarex.wpty.page.activity.medal.WastorMedalActivity;
import com.torlarex.wpty.page.activity.user.WastorUserInfoDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.util.List;

import backend.BackendStandIn;
import backend.GiftShopActions;
import unnamed.BaseRecyclerAdapter;
import unnamed.HttpClient;

/**
 * My medals and wearing: from the medal center the user opens "own", picks two owned medals in
 * the wear sheet into the first free slots and saves; the backend then holds them as the worn medals
 * (the eight other slots go as empty ones), and each draws its picture in his profile's medal row. The sheet
 * opened again shows them in its slots, and a third medal saved there joins them, with the eleventh of the user's eleven
 * achievement medals, which the user reaches by dragging the sheet's list up.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class WastorMedalOwnWearDialogTest {

    @Test
    public void pickedMedalIsSavedAsWorn() throws Exception {
        GiftShopActions.install();
        int uid = SignedIn.login("medal-wearer@example.com");
        GiftShopActions.putMedal(9521, 1, "Early Bird", picture("/medals/early-bird.png", Color.RED));
        GiftShopActions.putMedal(9522, 1, "Night Owl", picture("/medals/night-owl.png", Color.BLUE));
        GiftShopActions.putMedal(9523, 1, "Lark", picture("/medals/lark.png", Color.GREEN));
        GiftShopActions.giveMedal(uid, 9521);
        GiftShopActions.giveMedal(uid, 9522);
        GiftShopActions.giveMedal(uid, 9523);
        for (int id = 9524; id <= 9531; id++) {
            GiftShopActions.putMedal(id, 1, "Medal " + id, picture("/medals/" + id + ".png", id == 9531 ? Color.YELLOW : Color.GRAY));
            GiftShopActions.giveMedal(uid, id);
        }

        Intent centerIntent = new Intent(WastorApplication.getInstance(), WastorMedalActivity.class).putExtra("extra_uid", uid);
        ActivityController<WastorMedalActivity> center = Robolectric.buildActivity(WastorMedalActivity.class, centerIntent).setup();
        WastorMedalActivity medals = center.get();
        Await.touch(medals.findViewById(R.id.wastor_tv_more));
        Intent own = shadowOf(medals).getNextStartedActivity();
        WastorMedalOwnActivity activity = Robolectric.buildActivity(WastorMedalOwnActivity.class, own).setup().get();
        Await.until(() -> HttpClient.client().dispatcher().runningCallsCount() == 0);
        Await.touch(activity.findViewById(R.id.wastor_medal_own_wear).findViewById(R.id.wastor_tv_wear));
        Await.until(() -> activity.getSupportFragmentManager().findFragmentByTag("medal_dtl") != null);
        WastorMedalOwnWearDialog dialog = (WastorMedalOwnWearDialog) activity.getSupportFragmentManager().findFragmentByTag("medal_dtl");
        Await.until(() -> medalList(dialog) != null && !((BaseRecyclerAdapter<?, ?>) medalList(dialog).getAdapter()).getData().isEmpty());
        Await.touch(Await.row(medalList(dialog), 0));
        Await.touch(Await.row(medalList(dialog), 1));
        Await.touch(dialog.requireView().findViewById(R.id.wastor_tv_save));

        Await.until(() -> GiftShopActions.wornMedals(uid).size() == 2);
        assertEquals(List.of(9521, 9522), GiftShopActions.wornMedals(uid));
        assertWornOnProfile(uid, Color.RED, Color.BLUE);

        // The sheet opened again shows the two worn medals in its first slots; a third picked and saved joins them.
        Await.until(() -> HttpClient.client().dispatcher().runningCallsCount() == 0);
        Await.touch(activity.findViewById(R.id.wastor_medal_own_wear).findViewById(R.id.wastor_tv_wear));
        Await.until(() -> activity.getSupportFragmentManager().findFragmentByTag("medal_dtl") instanceof WastorMedalOwnWearDialog
                && activity.getSupportFragmentManager().findFragmentByTag("medal_dtl") != dialog);
        WastorMedalOwnWearDialog again = (WastorMedalOwnWearDialog) activity.getSupportFragmentManager().findFragmentByTag("medal_dtl");
        RecyclerView slots = again.requireView().findViewById(R.id.wastor_recyclerView);
        int[] shown = {Color.RED, Color.BLUE};
        for (int i = 0; i < 2; i++) {
            View slot = Await.row(slots, i).findViewById(R.id.wastor_image);
            int colour = shown[i];
            Await.until(() -> drawnAtCentre(slot) == colour);
        }
        Await.until(() -> medalList(again) != null && !((BaseRecyclerAdapter<?, ?>) medalList(again).getAdapter()).getData().isEmpty());
        // The third medal starts the grid's second line, below the screen's edge until the user drags it up.
        RecyclerView page = medalList(again);
        Await.dragUntil(page, () -> page.findViewHolderForAdapterPosition(2) != null && Await.wholeInWindow(page.findViewHolderForAdapterPosition(2).itemView));
        Await.touch(Await.row(page, 2));
        // The eleventh lies on the list's sixth line: the user drags the list up until it shows, and picks it there.
        Await.dragUntil(page, () -> page.findViewHolderForAdapterPosition(10) != null && Await.wholeInWindow(page.findViewHolderForAdapterPosition(10).itemView));
        Await.touch(page.findViewHolderForAdapterPosition(10).itemView);
        Await.touch(again.requireView().findViewById(R.id.wastor_tv_save));

        Await.until(() -> GiftShopActions.wornMedals(uid).size() == 4);
        assertEquals(List.of(9521, 9522, 9523, 9531), GiftShopActions.wornMedals(uid));
        assertWornOnProfile(uid, Color.RED, Color.BLUE, Color.GREEN, Color.YELLOW);
        center.destroy();
    }

    @Test
    public void sheetRecreatedOnRotationStillWearsPickedMedal() throws Exception {
        GiftShopActions.install();
        int uid = SignedIn.login("medal-rotating@example.com");
        GiftShopActions.putMedal(9541, 1, "Comet", picture("/medals/comet.png", Color.RED));
        GiftShopActions.giveMedal(uid, 9541);
        Intent centerIntent = new Intent(WastorApplication.getInstance(), WastorMedalActivity.class).putExtra("extra_uid", uid);
        ActivityController<WastorMedalActivity> center = Robolectric.buildActivity(WastorMedalActivity.class, centerIntent).setup();
        Await.touch(center.get().findViewById(R.id.wastor_tv_more));
        ActivityController<WastorMedalOwnActivity> own = Robolectric.buildActivity(WastorMedalOwnActivity.class, shadowOf(center.get()).getNextStartedActivity()).setup();
        Await.until(() -> HttpClient.client().dispatcher().runningCallsCount() == 0);
        Await.touch(own.get().findViewById(R.id.wastor_medal_own_wear).findViewById(R.id.wastor_tv_wear));
        Await.until(() -> own.get().getSupportFragmentManager().findFragmentByTag("medal_dtl") != null);

        own.recreate();
        WastorMedalOwnWearDialog dialog = (WastorMedalOwnWearDialog) own.get().getSupportFragmentManager().findFragmentByTag("medal_dtl");
        Await.until(() -> medalList(dialog) != null && !((BaseRecyclerAdapter<?, ?>) medalList(dialog).getAdapter()).getData().isEmpty());
        Await.touch(Await.row(medalList(dialog), 0));
        Await.touch(dialog.requireView().findViewById(R.id.wastor_tv_save));
        Await.until(() -> List.of(9541).equals(GiftShopActions.wornMedals(uid)));
        center.destroy();
    }

    /** The user's profile shows these worn medals in its medal row, each drawing its own picture over the 54 dp square that the row gives a medal. */
    private static void assertWornOnProfile(int uid, int... colours) {
        Intent profile = new Intent(WastorApplication.getInstance(), WastorUserInfoDetailsActivity.class).putExtra("key_uid", uid);
        RecyclerView worn = Robolectric.buildActivity(WastorUserInfoDetailsActivity.class, profile).setup().get().findViewById(R.id.wastor_rv_medals);
        Await.until(() -> worn.getChildCount() == colours.length);
        for (int i = 0; i < colours.length; i++) {
            View medal = worn.getChildAt(i).findViewById(R.id.wastor_image);
            int colour = colours[i];
            Await.until(() -> medal.getWidth() == 162 && medal.getHeight() == 162 && drawnAtCentre(medal) == colour);
            assertTrue(Await.wholeInWindow(medal));
        }
    }

    /** A medal picture of one colour, served by the backend stand-in; its address. */
    private static String picture(String path, int colour) {
        Bitmap square = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);
        square.eraseColor(colour);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        square.compress(Bitmap.CompressFormat.PNG, 100, png);
        BackendStandIn.register(path, p -> BackendStandIn.raw(png.toByteArray()));
        return BackendStandIn.BASE_URL + path;
    }

    private static int drawnAtCentre(View view) {
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        return drawn.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    private static RecyclerView medalList(WastorMedalOwnWearDialog dialog) {
        Fragment page = dialog.getChildFragmentManager().findFragmentByTag("f0");
        View view = page == null ? null : page.getView();
        return view == null ? null : view.findViewById(R.id.wastor_rv_medal);
    }
}
