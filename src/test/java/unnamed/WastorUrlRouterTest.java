/*
 * Robolectric tests of WastorUrlRouter: each feeds handleScheme or showPayConfirm an input and
 * checks which screen, room or dialog follows. Started activities are read from the application's
 * shadow queue. That queue is cleared just before the router acts, so getNextStartedActivity
 * returns only what the router itself started.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.torlarex.wparty.kroom.ui.activity.WastorRoomLiveActivity;
import com.torlarex.wpty.WastorApplication;

import backend.RoomActions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import static com.miller.parties.SignedIn.texts;
import static com.miller.parties.SignedIn.withText;
import static org.junit.Assert.assertTrue;
import android.app.Dialog;
import android.view.View;
import java.util.List;
import com.torlarex.wpty.page.activity.WastorCarMainActivity;
import com.torlarex.wpty.page.activity.WastorLoginPhoneActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.miller.parties.SignedIn;

/** Quick start: the deep link app://room/quickStart drops the user into the open room with the most members. */
@RunWith(RobolectricTestRunner.class)
public class WastorUrlRouterTest {

    @Test
    public void quickStartOpensTheBusiestOpenRoom() throws Exception {
        // Registers the room actions whose ROOMS map the expected room is computed from.
        RoomActions.register();
        int uid = SignedIn.login("g-erin");
        RoomManager.getInstance().refreshUserProfile();
        // Waits until the signed-in user sits in a room they own, then leaves it, so that quick
        // start has to move them from outside any room.
        Await.until(() -> RoomCore.getInstance().getRoomInfo() != null
                && RoomActions.ROOMS.containsKey(RoomCore.getInstance().getRoomInfo().getRidValue())
                && RoomActions.ROOMS.get(RoomCore.getInstance().getRoomInfo().getRidValue()).owner == uid);
        RoomCore.getInstance().leaveRoom("exit");
        RoomActions.Room busiest = null;
        // Picks the open room (empty password) with the most members. The strict comparison keeps
        // the first one met on a tie. For example, with open rooms of 3 and 5 members and a locked
        // room of 8, the 5-member room is chosen. At least one open room must exist.
        for (RoomActions.Room room : RoomActions.ROOMS.values()) {
            if (room.password.isEmpty() && (busiest == null || room.members.size() > busiest.members.size())) {
                busiest = room;
            }
        }
        int expected = busiest.rid;
        shadowOf(WastorApplication.getInstance()).clearNextStartedActivities();

        WastorUrlRouter.handleScheme(WastorApplication.getInstance(), "app://room/quickStart", null);
        // Joining happens asynchronously, so this waits until the current room id equals the
        // chosen one.
        Await.until(() -> RoomCore.getInstance().getRoomInfo() != null
                && RoomCore.getInstance().getRoomInfo().getRidValue() == expected);
        Intent intent = shadowOf(WastorApplication.getInstance()).getNextStartedActivity();
        assertEquals(WastorRoomLiveActivity.class.getName(), intent.getComponent().getClassName());
    }

    /** A login link opens phone login with its number and area code filled in. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    public void loginLinkFillsNumberAndAreaCode() {
        shadowOf(WastorApplication.getInstance()).clearNextStartedActivities();
        // Both query values should come out as visible text on the login screen.
        WastorUrlRouter.handleScheme(WastorApplication.getInstance(), "app://login?phone_num=13800000001&phone_code=86", null);
        Intent intent = shadowOf(WastorApplication.getInstance()).getNextStartedActivity();
        // Builds the login screen from the exact intent the router started, so the filled fields
        // come from that intent's extras.
        WastorLoginPhoneActivity activity = Robolectric.buildActivity(WastorLoginPhoneActivity.class, intent).setup().get();
        List<String> shown = texts(activity.getWindow().getDecorView());
        // The area code is expected with a "+" in front of it.
        assertTrue(shown.toString(), shown.contains("13800000001") && shown.contains("+86"));
    }

    /** A gotoPage link opens only screens the app declares: a page naming another class opens nothing. */
    @Test
    public void gotoPageOpensNothingForAClassThatIsNoScreen() {
        shadowOf(WastorApplication.getInstance()).clearNextStartedActivities();
        // The page names the router class itself, which is not a screen. Uri.encode escapes the
        // JSON so it survives as a single query value.
        String data = "{\"page\":\"" + WastorUrlRouter.class.getName() + "\"}";
        WastorUrlRouter.handleScheme(WastorApplication.getInstance(), "app://gotoPage?data=" + Uri.encode(data), null);
        // A null next intent means the router started nothing at all.
        assertNull(shadowOf(WastorApplication.getInstance()).getNextStartedActivity());
    }

    @Test
    public void goToPayOpensWallet() {
        SignedIn.as(4201);
        WastorCarMainActivity activity = Robolectric.buildActivity(WastorCarMainActivity.class).setup().get();
        WastorUrlRouter.showPayConfirm(activity, true);
        // Runs the pending main-looper work so the dialog is actually shown before it is fetched.
        ShadowLooper.idleMainLooper();

        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        assertTrue(texts(root).contains(ResourceUtils.getString(R.string.wastor_error_10022)));
        // Cleared just before the click, so the next started activity can only be the one the
        // button launched.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        withText(root, ResourceUtils.getString(R.string.wastor_go_to_pay)).performClick();
        assertEquals("com.torlarex.wpty.page.pays.WastorPayApprovalActivity",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
