package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

import backend.BackendStandIn;
import backend.StartActions;

import com.miller.parties.Await;
import com.miller.parties.SignedIn;
import com.tencent.imsdk.v2.ImServer;
import com.tencent.imsdk.v2.V2TIMManager;
import com.torlarex.wparty.kroom.ui.activity.WastorRoomLiveActivity;
import com.torlarex.wparty.kroom.ui.view.WastorGiftBanner;
import com.torlarex.wpty.page.main.WastorMainActivity;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * Top-of-room broadcast banners. With the home screen open, or the room screen of a room entered from it, a gift
 * broadcast (type 11800) on the region IM group that login joins slides in as a banner over the screen in front:
 * FloatingScreenManager (joined on this first use in the test's application) lays its WastorGiftBanner over that
 * screen and binds the gift-notice row to the sender's name. A touch on the banner's words, away from that room, asks
 * whether to go to it (StreamerPopupDialog).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class FloatingScreenManagerTest {

    @Test
    public void regionGiftBroadcastShowsBannerOverHome() throws Exception {
        int rid = Await.ownRoom(SignedIn.login("banner-watcher@example.com"));
        // Animation frames follow the clock, as on a phone, so the banner's slide-in and rest can be seen.
        ShadowChoreographer.setPaused(true);
        // The user's setting (message notice settings): banners on every screen, not only in rooms.
        FloatingScreenManager.setOnlyRoomFloatingScreen(false);
        WastorMainActivity home = Robolectric.buildActivity(WastorMainActivity.class).setup().get();

        broadcast(11800, "Marisol", rid);
        // The banner is laid over the home screen and its gift-notice row is bound to the broadcast (the row's text
        // stays after the slide-out hides it again).
        assertBannerShows(home, "Marisol");

        // Once slid in, a touch on the sender's name asks whether to go to the gift's room.
        WastorGiftBanner banner = bannerIn(home.findViewById(android.R.id.content));
        // The banner rests at the top for 4.8 s before it slides out.
        Await.until(() -> banner.getTranslationX() == 0f && banner.isShown());
        Await.touch(banner, "Marisol");
        Await.until(() -> Await.find(home.getSupportFragmentManager(), StreamerPopupDialog.class) != null);
    }

    /**
     * In a joined room, the region's gift broadcast slides in over the room screen, rests and goes; two more, sent while
     * it rests, then do the same after it, one after the other. A big gift (11801) and a room rocket (11805), sent while
     * the last rests, wait together: the rocket comes first, then the big gift.
     */
    @Test
    public void regionGiftBroadcastShowsBannerOverTheRoomScreen() throws Exception {
        int uid = SignedIn.login("banner-room@example.com");
        // The room is entered from the home screen, as the user enters it (banners wait for the home screen).
        WastorRoomLiveActivity room = Await.joinOwnRoomFromHome(Await.ownRoom(uid));
        ShadowChoreographer.setPaused(true);
        broadcast(11800, "Rosalind", 0);
        assertBannerShows(room, "Rosalind");
        restsAndGoes(room, 11800, "Tobias", 11800, "Ursula");
        // Each has a turn of its own, first the one the app took in first (each message is handled on a thread of its own).
        Await.until(() -> shows(room, "Tobias") || shows(room, "Ursula"));
        String second = shows(room, "Tobias") ? "Ursula" : "Tobias";
        restsAndGoes(room);
        assertBannerShows(room, second);
        restsAndGoes(room, 11801, "Big gift from Vera", 11805, "Rocket Hall");
        assertBannerShows(room, "Rocket Hall");
        restsAndGoes(room);
        assertBannerShows(room, "Big gift from Vera");
        restsAndGoes(room);
        Await.leaveRoom();
    }

    /**
     * The banner comes to rest at the top, shown, the next broadcasts (type, words, …) are sent, then it slides out of the
     * screen to the left (and is hidden, or the next comes in as it is hidden).
     */
    private static void restsAndGoes(Activity screen, Object... next) throws Exception {
        WastorGiftBanner banner = bannerIn(screen.findViewById(android.R.id.content));
        Await.until(() -> banner.getTranslationX() == 0f && banner.isShown());
        for (int i = 0; i < next.length; i += 2) {
            broadcast((Integer) next[i], (String) next[i + 1], 0);
        }
        Await.until(() -> !banner.isShown() || banner.getTranslationX() <= -banner.getResources().getDisplayMetrics().widthPixels);
    }

    /** A broadcast of the type carrying the words: a gift's sender (11800), a big gift's line (11801), a rocket's room (11805). */
    private static void broadcast(int type, String words, int fromRid) throws Exception {
        // The banner's animation, an SVGA the backend hosts.
        byte[] animation = Files.readAllBytes(Paths.get("src/main/assets/wastor_svga/wastor_kroom/wastor_lucky_gift.svga"));
        BackendStandIn.register("/banner_gift.svga", p -> BackendStandIn.raw(animation));
        JSONObject data = new JSONObject()
                .put("fromNick", words)
                .put("toNick", "Quentin")
                .put("content", words)
                .put("roomName", words)
                .put("resource", BackendStandIn.BASE_URL + "/banner_gift.svga")
                .put("fromRid", fromRid)
                .put("jumpApp", fromRid > 0 ? "app://room?rid=" + fromRid : "");
        String description = new JSONObject().put("type", type).toString();
        ImServer.send("10000", V2TIMManager.getMessageManager().createCustomMessage(
                data.toString().getBytes(StandardCharsets.UTF_8), description, null),
                null, StartActions.REGION_GROUP, true);
    }

    private static void assertBannerShows(Activity screen, String words) {
        Await.until(() -> shows(screen, words));
    }

    /** Whether the banner over the screen shows, in the shown row of its kind, a text holding these words. */
    private static boolean shows(Activity screen, String words) {
        WastorGiftBanner banner = bannerIn(screen.findViewById(android.R.id.content));
        return banner != null && SignedIn.texts(banner).stream().anyMatch(text -> text.contains(words));
    }

    private static WastorGiftBanner bannerIn(ViewGroup content) {
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof WastorGiftBanner) {
                return (WastorGiftBanner) content.getChildAt(i);
            }
        }
        return null;
    }
}
