/*
 * Sets up a recommended room on the local backend, then opens the home screen to see it offered. A
 * small JPEG is served at a registered path and used as every avatar. A host's room is named and
 * listed under the store key "guideRooms". After each sign-in, invitation() builds a new home
 * screen and waits for its "recommend_room" pop-up. The first test asks twice, before and after
 * two members enter. The second lets the pop-up's timer run while the home activity is stopped.
 * Both remove "guideRooms" in finally, so later tests get no pop-up.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.miller.parties.SignedIn;
import com.torlarex.wpty.WastorApplication;
import com.torlarex.wpty.page.main.WastorMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import backend.BackendStandIn;
import backend.RoomActions;
import backend.StartActions;

/**
 * Recommended-room invitation: the home screen queues the guide room that room.getGuider
 * names, the pop-up shows its topic and its owner's avatar, the members' strip (avatar and name,
 * whole on the 320x470 screen) only once two are in the room, and "go to room" enters it.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendRoomDialogTest {

    @Test
    public void homeInvitesIntoTheGuideRoomAndEntersIt() throws Exception {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // An 8x8 RGB image encoded as JPEG gives the avatar URL real, decodable bytes, so image
        // views can end up with a drawable.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        BackendStandIn.start();
        // The path is registered before any account points at it, so the first avatar load finds
        // it.
        BackendStandIn.register("/guide/avatar.jpg", p -> BackendStandIn.raw(jpeg.toByteArray()));
        String avatar = BackendStandIn.BASE_URL + "/guide/avatar.jpg";
        int host = SignedIn.login("home-guide-host@example.com");
        StartActions.ACCOUNTS.get("home-guide-host@example.com").avatar = avatar;
        int rid = Await.ownRoom(host);
        RoomActions.ROOMS.get(rid).name = "Evening Chat";
        // The guide list holds just this one room id.
        BackendStandIn.STORE.put("guideRooms", List.of(rid));
        try {
            // The newcomer signs in last, so the home screen opens as someone outside the room.
            SignedIn.login("home-guide-newcomer@example.com");
            RecommendRoomDialog alone = invitation();
            assertEquals("Evening Chat", alone.topicText.getText().toString());
            assertEquals(View.GONE, alone.userDescText.getVisibility());
            // The first pop-up is closed before the second home screen is built.
            alone.closeButton.performClick();

            for (String nick : List.of("Ada Moss", "Ben Reed")) {
                String account = "home-guide-" + nick.split(" ")[0] + "@example.com";
                RoomActions.enter(rid, SignedIn.login(account));
                StartActions.ACCOUNTS.get(account).nick = nick;
                StartActions.ACCOUNTS.get(account).avatar = avatar;
            }
            // Signs the newcomer in again, since the loop's sign-ins made the last member the
            // current account.
            SignedIn.login("home-guide-newcomer@example.com");
            RecommendRoomDialog dialog = invitation();
            assertEquals(View.VISIBLE, dialog.userDescText.getVisibility());
            RecyclerView list = dialog.userRecycler;
            // Waits for the owner's avatar and both member rows to have decoded images, as they
            // load after the pop-up shows.
            Await.until(() -> dialog.avatarView.getDrawable() != null && list.getChildCount() == 2
                    && ((ImageView) list.getChildAt(0).findViewById(R.id.wastor_ivAvatar)).getDrawable() != null
                    && ((ImageView) list.getChildAt(1).findViewById(R.id.wastor_ivAvatar)).getDrawable() != null);
            List<String> names = new ArrayList<>();
            for (int i = 0; i < 2; i++) {
                assertTrue(Await.wholeInWindow(list.getChildAt(i)));
                names.addAll(SignedIn.texts(list.getChildAt(i)));
            }
            // Compared as sets, so the order of the two rows does not matter.
            assertEquals(Set.of("Ada Moss", "Ben Reed"), Set.copyOf(names));

            dialog.gotoRoomButton.performClick();
            Await.roomScreenOpened(rid);
        } finally {
            // Removing the key in finally keeps a failed test from leaving the pop-up on for the
            // next one.
            BackendStandIn.STORE.remove("guideRooms");
        }
    }

    /** The invitation closes itself after 30 s, also while the app is in the background, and stays closed on return. */
    @Test
    public void invitationThatTimesOutInTheBackgroundStaysClosed() throws Exception {
        BackendStandIn.start();
        int host = SignedIn.login("home-guide-away-host@example.com");
        BackendStandIn.STORE.put("guideRooms", List.of(Await.ownRoom(host)));
        try {
            SignedIn.login("home-guide-away@example.com");
            // The controller is kept so the test can drive the home activity through pause, stop,
            // start and resume.
            ActivityController<WastorMainActivity> home = Robolectric.buildActivity(WastorMainActivity.class,
                    new Intent(WastorApplication.getInstance(), WastorMainActivity.class)).setup();
            Await.until(() -> {
                Fragment dialog = home.get().getSupportFragmentManager().findFragmentByTag("recommend_room");
                return dialog != null && dialog.getView() != null;
            });
            // The activity is stopped while the pop-up is still showing, so its timeout fires in
            // the background.
            home.pause().stop();
            // Runs the main looper 31 s ahead, one second past the 30 s timeout, running the tasks
            // posted for that span.
            ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
            home.start().resume();
            // Lets the work posted on resume run before the check, so a pop-up shown again on
            // return would be found.
            ShadowLooper.idleMainLooper();
            assertNull(home.get().getSupportFragmentManager().findFragmentByTag("recommend_room"));
        } finally {
            BackendStandIn.STORE.remove("guideRooms");
        }
    }

    /** The home screen opened, and its guide-room pop-up once shown. */
    private static RecommendRoomDialog invitation() {
        Intent intent = new Intent(WastorApplication.getInstance(), WastorMainActivity.class);
        WastorMainActivity home = Robolectric.buildActivity(WastorMainActivity.class, intent).setup().get();
        RecommendRoomDialog[] dialog = new RecommendRoomDialog[1];
        // The fragment is kept in a one-element array because the lambda cannot assign a local;
        // the wait also needs its view, so the fields read later exist.
        Await.until(() -> (dialog[0] = (RecommendRoomDialog) home.getSupportFragmentManager()
                .findFragmentByTag("recommend_room")) != null && dialog[0].getView() != null);
        return dialog[0];
    }
}
