/*
 * Robolectric tests of the received-gifts screen. Each test signs a user in, seeds gifts and
 * received counts through GiftShopActions and the test backend, and then builds
 * WastorHasGiftActivity. Every check waits on the views instead of asserting at once, because the
 * screen fills only after its HTTP answers come back. One test reads the accumulated tab, one
 * confirms a share across a recreated activity, and one opens a lit gift's looping effect preview
 * from the atlas and closes it.
 */
package com.torlarex.wparty.gift.ui.activity;

import static com.miller.parties.SignedIn.texts;
import static com.miller.parties.SignedIn.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.ActionMenuView;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.miller.parties.SignedIn;
import com.opensource.svgaplayer.SVGAImageView;
import com.torlarex.wparty.widget.view.animplay.WastorAnimPlayView;

import backend.BackendStandIn;
import backend.GiftShopActions;
import com.opensource.svgaplayer.SVGADrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import unnamed.GiftAtlasPreviewFragment;
import unnamed.HttpClient;

/** Gifts received: the accumulated tab shows each gift the user received with its count. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class WastorHasGiftActivityTest {

    @Test
    public void showsReceivedGiftsWithCounts() {
        // The gift goes to 3302 while 3301 is signed in, so the row can only appear if the screen
        // lists the user named in "extra_uid" rather than the signed-in one.
        SignedIn.as(3301);
        // Each test keys its gift id on its user id (3301 → 33011), so the three tests' seeded
        // gifts never collide.
        GiftShopActions.putGift(33011, "Rose 3301", 10, "http://127.0.0.1:18080/rose.png");
        // The count 3 seeded here is what the row must render as "x3".
        GiftShopActions.putReceived(3302, 33011, 3);

        // The other two tests build the activity with no intent and so land on its default page,
        // which the atlas test treats as the first tab; here the extras choose the user and the
        // page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WastorHasGiftActivity.class)
                .putExtra("extra_uid", 3302).putExtra("extra_page", 1);
        WastorHasGiftActivity activity = Robolectric.buildActivity(WastorHasGiftActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        // texts gathers every text under the decor view, and both strings must be present at the
        // same poll.
        waitUntil(() -> texts(root).contains("Rose 3301") && texts(root).contains("x3"));
    }

    /**
     * The atlas's share asks first; the screen made anew (a turn of the phone) while it asks leaves no question up that
     * has lost its words and its answer: asked again, the share goes through.
     */
    @Test
    public void shareAskedAgainAfterTheScreenIsMadeAnew() {
        SignedIn.as(3305);
        GiftShopActions.putGift(33051, "Star 3305", 10, "");
        GiftShopActions.putReceived(3305, 33051, 1);
        // The controller is kept, not just the activity, so the same screen can later be recreated
        // the way a rotation would.
        ActivityController<WastorHasGiftActivity> screen = Robolectric.buildActivity(WastorHasGiftActivity.class).setup();
        // The action bar is made anew as the atlas's answers come: a tap on a share button just replaced is tapped again.
        ActionMenuView actions = screen.get().findViewById(R.id.wastor_action);
        // Both action buttons must be in place before the first child is touched as the share
        // button.
        Await.until(() -> actions.getChildCount() == 2);
        // The touch is repeated until a dialog shows, because the bar can swap its buttons between
        // the wait and the touch, and a tap on a replaced view opens nothing.
        Await.retried(() -> Await.touch(actions.getChildAt(0)), () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        // Recreate destroys and rebuilds the activity while the share question is still showing.
        screen.recreate();
        // The earlier actions reference belongs to the destroyed activity, so the bar is looked up
        // again from the new one.
        ActionMenuView again = screen.get().findViewById(R.id.wastor_action);
        Await.until(() -> again.getChildCount() == 2);
        // ShadowDialog keeps every dialog shown so far, so this also covers the one opened before
        // the recreate.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        Await.retried(() -> Await.touch(again.getChildAt(0)), () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The confirm text is searched inside the dialog's own window so the touch answers the
        // question and not the screen behind it.
        Await.touch(ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.get().getString(R.string.wastor_confirm));
        // The share counts as done only when the latest toast holds the success string, which
        // waits out the request's round trip.
        Await.until(() -> screen.get().getString(R.string.wastor_share_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The atlas (first tab): a tap on a lit gift with an effect opens its preview, whose effect plays on in loops, shown
     * whole; its close control shows an image, and a tap on it closes the preview.
     */
    @Test
    public void litGiftPreviewPlaysItsEffect() throws Exception {
        // Storage is mounted before anything else here, because the gift's effect arrives as a
        // downloaded zip.
        Await.mountedStorage();
        SignedIn.as(3303);
        // An in-memory zip with one "comet.svga" entry of three bytes; the preview's decoded video
        // data is later compared with these same bytes.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("comet.svga"));
            zip.write(new byte[] {1, 2, 3});
        }
        // The backend answers this path with the raw zip bytes.
        BackendStandIn.register("/atlas/comet.zip", p -> BackendStandIn.raw(bytes.toByteArray()));
        GiftShopActions.putGift(33031, "Comet 3303", 10, "");
        // Setting "resource_url" on the gift's map gives the gift an effect to preview.
        GiftShopActions.GIFTS.get(33031).put("resource_url", BackendStandIn.BASE_URL + "/atlas/comet.zip");
        BackendStandIn.STORE.put("giftAtlasLevels", List.of(1, 5, 10));
        // The signed-in user receives the gift, so no intent extras are needed to see it in their
        // own atlas.
        GiftShopActions.putReceived(3303, 33031, 2);

        WastorHasGiftActivity activity = Robolectric.buildActivity(WastorHasGiftActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // Also waits for OkHttp to have no running calls, so the tap lands after every request has
        // finished.
        Await.until(() -> texts(root).contains("Comet 3303") && HttpClient.client().dispatcher().runningCallsCount() == 0);
        Await.touch(root, "Comet 3303");
        GiftAtlasPreviewFragment preview = Await.find(activity.getSupportFragmentManager(), GiftAtlasPreviewFragment.class);
        assertTrue("no preview", preview != null);
        WastorAnimPlayView effect = preview.requireView().findViewById(R.id.wastor_animView);
        Await.until(() -> effect.isShown() && effect.isPlaying());
        // Thirty seconds of main-looper time pass, so a playback that stopped after one run would
        // already have ended.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertTrue(effect.isShown() && effect.isPlaying());
        // The failure message carries the view's size, which shows how the view was cut off.
        assertTrue(effect.getWidth() + "x" + effect.getHeight() + " play view shows whole", Await.wholeInWindow(effect.getView()));
        // Proves the player holds the archive's content: the SVGA image view's drawable video item
        // must carry exactly the bytes written into the zip.
        assertArrayEquals(new byte[] {1, 2, 3}, ((SVGADrawable) ((SVGAImageView) effect.getView()).getDrawable()).getVideoItem().getData());
        ImageView close = preview.requireView().findViewById(R.id.wastor_ivClose);
        assertTrue("close control draws nothing", close.getDrawable() != null);
        Await.touch(close);
        // The check follows the touch directly, so the close has to remove the fragment without
        // further looping.
        assertTrue("preview stays open", !preview.isAdded());
    }
}
