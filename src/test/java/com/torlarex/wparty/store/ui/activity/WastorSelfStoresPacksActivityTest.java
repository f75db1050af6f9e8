package com.torlarex.wparty.store.ui.activity;

import static com.miller.parties.SignedIn.texts;
import static com.miller.parties.SignedIn.waitUntil;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.ColorUtils;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.miller.parties.SignedIn;
import com.torlarex.wpty.page.main.WastorMainActivity;
import com.torlarex.wpty.widgets.WastorGiftSenderView;

import backend.BackendStandIn;
import backend.GiftShopActions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.util.Collections;

import unnamed.HttpClient;
import unnamed.ResourceUtils;
import unnamed.StringFormatter;

/**
 * Backpack: the owned car is listed, and "use" puts it in use on the server; an avatar frame used from its tab
 * then shows around the Me tab's face.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class WastorSelfStoresPacksActivityTest {

    @Test
    public void usesAnOwnedCarAndFrame() throws Exception {
        Await.mountedStorage();
        int me = SignedIn.login("pack-user@example.com");
        GiftShopActions.putProduct(37011, 1, "Blue Comet", 300, 7, "http://127.0.0.1:18080/comet.png");
        GiftShopActions.giveProduct(me, 37011, 7);
        // A frame, magenta but for its clear middle (where the face shows through), of the backpack's avatar tab (type 0).
        Bitmap halo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        halo.eraseColor(Color.MAGENTA);
        Paint clear = new Paint();
        clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        new Canvas(halo).drawCircle(50, 50, 30, clear);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        halo.compress(Bitmap.CompressFormat.PNG, 100, png);
        BackendStandIn.register("/halo3701.png", p -> BackendStandIn.raw(png.toByteArray()));
        GiftShopActions.putProduct(37012, 0, "Rose Halo", 300, 7, BackendStandIn.BASE_URL + "/halo3701.png");
        GiftShopActions.giveProduct(me, 37012, 7);

        WastorSelfStoresPacksActivity activity = Robolectric.buildActivity(WastorSelfStoresPacksActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        String use = ResourceUtils.getString(R.string.wastor_use);
        String days = StringFormatter.format(ResourceUtils.getString(R.string.wastor_number_of_days), 7);
        waitUntil(() -> texts(root).contains(days) && texts(root).contains(use));
        // The car's cell, under the pack's controls and its nav, shows whole inside the window.
        assertTrue(Await.wholeInWindow(((ViewGroup) root.findViewById(R.id.wastor_recycler_view)).getChildAt(0)));

        Await.touch(root.findViewById(R.id.wastor_tv_buy));
        String inUse = ResourceUtils.getString(R.string.wastor_useing);
        waitUntil(() -> texts(root).contains(inUse) && HttpClient.client().dispatcher().runningCallsCount() == 0);

        // The avatar tab, then its frame's "use", by finger.
        Await.touch(root, ResourceUtils.getString(R.string.wastor_pager_avatar));
        // The selected tab shows its icon (3:1 at least) on a ground that tells it from the unselected car tab's.
        View icon = ((View) SignedIn.withText(root, ResourceUtils.getString(R.string.wastor_pager_avatar)).getParent()).findViewById(R.id.wastor_rl);
        View carIcon = ((View) SignedIn.withText(root, ResourceUtils.getString(R.string.wastor_pager_vehicle)).getParent()).findViewById(R.id.wastor_rl);
        Bitmap tabs = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        int[] tab = new int[2];
        int[] car = new int[2];
        waitUntil(() -> {
            root.draw(new Canvas(tabs));
            icon.getLocationInWindow(tab);
            carIcon.getLocationInWindow(car);
            int w = icon.getWidth();
            int ground = tabs.getPixel(tab[0] + 2 * w, tab[1] + w / 2);
            return ground != tabs.getPixel(car[0] + 2 * w, car[1] + w / 2)
                    && ColorUtils.calculateContrast(tabs.getPixel(tab[0] + w / 2, tab[1] + w / 2), ground) >= 3;
        });
        Await.touch(root, use);
        waitUntil(() -> Collections.frequency(texts(root), inUse) == 2 && HttpClient.client().dispatcher().runningCallsCount() == 0);

        // The Me tab's face wears it, enlarged and uncut: the frame's colour drawn around the face on each diagonal, as far
        // out as the enlarged frame reaches past the face's own view.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WastorMainActivity.class).putExtra("jump", 3);
        WastorMainActivity home = Robolectric.buildActivity(WastorMainActivity.class, intent).setup().get();
        View face = ((WastorGiftSenderView) home.findViewById(R.id.wastor_fragment_me_icon)).getAvatar();
        View window = face.getRootView();
        Bitmap drawn = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        int[] at = new int[2];
        waitUntil(() -> {
            drawn.eraseColor(Color.TRANSPARENT);
            window.draw(new Canvas(drawn));
            face.getLocationInWindow(at);
            int r = face.getWidth() / 2;
            int d = Math.round(r * 1.5f);
            return r > 0 && drawn.getPixel(at[0] + r - d, at[1] + r - d) == Color.MAGENTA && drawn.getPixel(at[0] + r + d, at[1] + r - d) == Color.MAGENTA
                    && drawn.getPixel(at[0] + r - d, at[1] + r + d) == Color.MAGENTA && drawn.getPixel(at[0] + r + d, at[1] + r + d) == Color.MAGENTA;
        });
    }
}
