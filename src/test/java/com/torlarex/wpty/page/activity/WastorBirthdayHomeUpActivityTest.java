/*
 * In the first test, the owner of a new room enters it, a decor priced 30 and a balance of 100
 * gold are seeded, and the dress-up screen opens for actid 5. The test taps the second scene row,
 * checks that every play view lies whole in the window, saves, skips earlier started intents until
 * the checkout appears, then buys and confirms. It checks the result code, the balance of 100 - 30
 * = 70, the party's decoration and ownership. It then checks that a destroyed checkout keeps its
 * old text while a new checkout shows the new balance. The second test checks that the decorate
 * tab resumes the page for goods type 0.
 */
package com.torlarex.wpty.page.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.torlarex.wparty.kroom.ui.activity.WastorRoomLiveActivity;
import com.torlarex.wpty.WastorApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import backend.GiftShopActions;
import backend.RoomFeatureActions;
import unnamed.PartyDressUpFragment;
import unnamed.ResourceUtils;
import unnamed.RoomCore;
import unnamed.RoomProfile;

/**
 * Party dress-up and buying its decor: in his room, the owner picks a scene he has
 * not bought (the preview above the tabs shows it, under the wall, frame, table and chairs),
 * saves, and the checkout charges its price and puts it on the room's party.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class WastorBirthdayHomeUpActivityTest {

    @Test
    public void pickedSceneIsBoughtAndSavedForTheRoomParty() {
        int uid = 750001;
        int rid = Await.ownRoom(uid);
        RoomProfile info = new RoomProfile();
        info.setRid(String.valueOf(rid));
        RoomCore.getInstance().enterRoom(info);
        // Entering the room leaves its live screen as the application's next started intent, and
        // the test builds that screen from it.
        Robolectric.buildActivity(WastorRoomLiveActivity.class, shadowOf(WastorApplication.getInstance()).getNextStartedActivity()).setup();
        // Decor 9401 is priced 30, which is the checkout total asserted below. Its type, 1, is the
        // goods type of the scenes page that scenes() looks for.
        RoomFeatureActions.addDecor(9401, 1, "Garden", 30);
        // A balance of 100 leaves 70 after the purchase of 30.
        GiftShopActions.setGold(uid, 100);

        Intent intent = new Intent(WastorApplication.getInstance(), WastorBirthdayHomeUpActivity.class).putExtra("extra_actid", 5);
        WastorBirthdayHomeUpActivity dressUp = Robolectric.buildActivity(WastorBirthdayHomeUpActivity.class, intent).setup().get();
        // scenes() returns null until the page's view exists, so the null check must come before
        // the row count.
        Await.until(() -> scenes(dressUp) != null && scenes(dressUp).getChildCount() == 2);
        Await.touch(Await.row(scenes(dressUp), 1));
        Await.until(() -> picked(dressUp) != null); // the pick reaches the screen through the event dispatch
        // Fourteen play views in all, from the scene layer through ten chairs, must each lie whole
        // inside the window.
        for (int play : new int[] {R.id.wastor_svgaScenes, R.id.wastor_svgaDecorativeWall, R.id.wastor_svgaFrame, R.id.wastor_svgaTable,
                R.id.wastor_svgaChair1, R.id.wastor_svgaChair2, R.id.wastor_svgaChair3, R.id.wastor_svgaChair4, R.id.wastor_svgaChair5,
                R.id.wastor_svgaChair6, R.id.wastor_svgaChair7, R.id.wastor_svgaChair8, R.id.wastor_svgaChair9, R.id.wastor_svgaChair10}) {
            View view = dressUp.findViewById(play);
            assertTrue(view.getWidth() + "x" + view.getHeight() + " play view shows whole", Await.wholeInWindow(view));
        }
        Await.touch(dressUp.findViewById(R.id.wastor_tv_save));

        // Each call removes the next started-for-result intent. Earlier ones can have no
        // component, which String.valueOf turns into "null", so the loop keeps going until the
        // checkout's class appears.
        Intent checkoutIntent = shadowOf(dressUp).getNextStartedActivityForResult().intent;
        while (!WastorBirthdayDivActivity.class.getName().equals(String.valueOf(checkoutIntent.getComponent() == null ? null : checkoutIntent.getComponent().getClassName()))) {
            checkoutIntent = shadowOf(dressUp).getNextStartedActivityForResult().intent; // the permission requests come first
        }
        ActivityController<WastorBirthdayDivActivity> checkoutRun = Robolectric.buildActivity(WastorBirthdayDivActivity.class, checkoutIntent).setup();
        WastorBirthdayDivActivity checkout = checkoutRun.get();
        // The total matches the decor's price of 30.
        assertEquals("30", ((android.widget.TextView) checkout.findViewById(R.id.wastor_tv_total_price)).getText().toString());
        checkout.findViewById(R.id.wastor_tv_buy).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.wastor_rc_dialog_bottom_ok).performClick();

        Await.until(checkout::isFinishing);
        // On success the checkout finishes with result code 111.
        assertEquals(111, shadowOf(checkout).getResultCode());
        assertEquals(70L, GiftShopActions.gold(uid));
        // Decorations are keyed by room id and the actid from the intent, here 5. Each key maps
        // the goods type, 1, to the chosen decor.
        Map<Integer, Integer> party = RoomFeatureActions.DECORATIONS.get(rid + ":5");
        assertEquals(Integer.valueOf(9401), party.get(1));
        assertTrue(RoomFeatureActions.OWNED_DECOR.get(uid).contains(9401));

        // Closed, the checkout takes no later balance; a checkout opened again shows it.
        checkoutRun.pause().stop().destroy();
        // The price text is read after destroy, so the check below shows that a later balance
        // change does not reach it.
        String shown = checkout.priceText.getText().toString();
        GiftShopActions.setGold(uid, 500);
        // Reusing the same intent opens a fresh checkout. It is polled because its text reaches
        // 500 only once the new balance has loaded.
        WastorBirthdayDivActivity again = Robolectric.buildActivity(WastorBirthdayDivActivity.class, checkoutIntent).setup().get();
        Await.until(() -> "500".equals(again.priceText.getText().toString()));
        assertEquals(shown, checkout.priceText.getText().toString());
    }

    @Test
    public void decorateTabListsWalls() {
        RoomProfile info = new RoomProfile();
        // A fresh room owned by 750002 is entered before dress-up opens.
        info.setRid(String.valueOf(Await.ownRoom(750002)));
        RoomCore.getInstance().enterRoom(info);
        Intent intent = new Intent(WastorApplication.getInstance(), WastorBirthdayHomeUpActivity.class).putExtra("extra_actid", 6);
        WastorBirthdayHomeUpActivity dressUp = Robolectric.buildActivity(WastorBirthdayHomeUpActivity.class, intent).setup().get();
        // The tab is touched by its label text rather than by index.
        Await.touch(dressUp.findViewById(R.id.wastor_tabLayout), ResourceUtils.getString(R.string.wastor_goods_type_decorate));
        // The page shown is the resumed one; the wall's goods type is 0.
        Await.until(() -> dressUp.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof PartyDressUpFragment
                && f.isResumed() && f.getArguments().getInt("extra_goods_type") == 0));
    }

    /**
     * Reads the private sceneItem field by reflection. It stays null until the tapped pick has
     * reached the screen, and any reflection failure fails the test as an AssertionError.
     */
    private static Object picked(WastorBirthdayHomeUpActivity dressUp) {
        try {
            java.lang.reflect.Field scene = WastorBirthdayHomeUpActivity.class.getDeclaredField("sceneItem");
            scene.setAccessible(true);
            return scene.get(dressUp);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The list of the first tab (scenes), once its page is shown. */
    private static RecyclerView scenes(WastorBirthdayHomeUpActivity dressUp) {
        // Finds the page whose goods type is 1 and whose view exists. Otherwise it returns null,
        // so callers keep polling.
        for (Fragment f : dressUp.getSupportFragmentManager().getFragments()) {
            if (f instanceof PartyDressUpFragment && f.getView() != null && f.getArguments().getInt("extra_goods_type") == 1) {
                return f.getView().findViewById(R.id.wastor_rv_list);
            }
        }
        return null;
    }
}
