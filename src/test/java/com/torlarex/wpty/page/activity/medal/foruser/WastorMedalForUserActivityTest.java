package com.torlarex.wpty.page.activity.medal.foruser;

import static com.miller.parties.SignedIn.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.R;
import com.miller.parties.SignedIn;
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
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ApiRequests;
import unnamed.HttpClient;
import unnamed.WastorConstants;

/**
 * Another user's medals: the grid holds every medal the user owns and the hidden no-medal text; the avatar
 * frame the user uses is drawn whole around his face.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class WastorMedalForUserActivityTest {

    @Test
    public void showsTheUsersMedals() throws Exception {
        // The user uses a frame of his backpack's avatar tab (type 0), as his client does (mall.useProduct): magenta but
        // for its clear middle square, where the face shows through.
        int user = SignedIn.login("medal-frame-wearer@example.com");
        Bitmap halo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        halo.eraseColor(Color.MAGENTA);
        halo.setPixels(new int[60 * 60], 0, 60, 20, 20, 60, 60);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        halo.compress(Bitmap.CompressFormat.PNG, 100, png);
        BackendStandIn.register("/medal-halo.png", p -> BackendStandIn.raw(png.toByteArray()));
        GiftShopActions.putProduct(35021, 0, "Sky Halo", 300, 7, BackendStandIn.BASE_URL + "/medal-halo.png");
        GiftShopActions.giveProduct(user, 35021, 7);
        HashMap<String, Object> use = ApiRequests.buildRequestParams("mall.useProduct");
        use.put("id", "35021");
        use.put("used", 1);
        AtomicBoolean used = new AtomicBoolean();
        HttpClient.request(WastorConstants.indexPhpUrl, "mall.useProduct", HttpClient.HttpMethod.GET, use, (code, data, requestCode, extra) -> used.set(code == 200), 0, null);
        waitUntil(used::get);

        SignedIn.as(3501);
        GiftShopActions.putMedal(35011, 1, "Star Singer", "http://127.0.0.1:18080/m1.png");
        GiftShopActions.putMedal(35012, 3, "Night Owl", "http://127.0.0.1:18080/m2.png");
        GiftShopActions.putMedal(35013, 2, "Not Owned", "http://127.0.0.1:18080/m3.png");
        GiftShopActions.giveMedal(user, 35011);
        GiftShopActions.giveMedal(user, 35012);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WastorMedalForUserActivity.class)
                .putExtra("extra_uid", user);
        WastorMedalForUserActivity activity = Robolectric.buildActivity(WastorMedalForUserActivity.class, intent).setup().get();
        RecyclerView medals = activity.findViewById(R.id.wastor_rv_medal);
        waitUntil(() -> medals.getAdapter() != null && medals.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, activity.findViewById(R.id.wastor_tv_no_data).getVisibility());

        // His face wears the frame, enlarged and uncut: its colour drawn above and below the face, as far out as the
        // enlarged frame reaches past the face's own view.
        View face = ((WastorGiftSenderView) activity.findViewById(R.id.wastor_gsv_user_avatar)).getAvatar();
        waitUntil(() -> face.getWidth() > 0 && drawnBy(face, -1.5f) == Color.MAGENTA && drawnBy(face, 1.5f) == Color.MAGENTA);
    }

    /** The colour that the face's window draws dy of the face's radii below its centre (above it for a negative dy). */
    private static int drawnBy(View face, float dy) {
        View window = face.getRootView();
        Bitmap drawn = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(drawn));
        int[] at = new int[2];
        face.getLocationInWindow(at);
        int r = face.getWidth() / 2;
        return drawn.getPixel(at[0] + r, at[1] + r + Math.round(r * dy));
    }
}
