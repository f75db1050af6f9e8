/*
 * Robolectric tests that drive the profile, settings and black list screens and check what their
 * taps change, both on screen and in the backend maps the tests read back, such as
 * MoreActions.BLOCKS. Users come from SignedIn.login, and the tests treat the last login as the
 * one acting. The two blocking tests share block(), which opens the other user's profile, waits
 * for its loading calls, picks the first item of its more menu, and then waits until the HTTP
 * dispatcher is idle and the main looper is drained. The remaining tests open the profile directly
 * and wait on views or on adapter data before they touch anything.
 */
package com.torlarex.wpty.page.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.MoreActions;
import backend.RoomActions;
import backend.StartActions;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.miller.parties.SignedIn;
import com.torlarex.wpty.WastorApplication;
import com.torlarex.wpty.page.activity.WastorBlackUsersActivity;
import com.torlarex.wpty.page.activity.WastorSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import unnamed.BlackListManager;
import unnamed.HttpClient;

/**
 * Blocking a user from their profile's more menu (report.addBlackList), and the black list opened from the
 * settings (report.getBlackList, report.delBlackList).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class WastorUserInfoDetailsActivityTest {

    /** Opens other's profile and picks "block" in its more menu; returns once every answer has been handed on. */
    private static void block(int other, boolean staleToken) {
        MoreActions.install();
        // The key_uid extra picks whose profile is shown.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WastorUserInfoDetailsActivity.class).putExtra("key_uid", other);
        WastorUserInfoDetailsActivity profile = Robolectric.buildActivity(WastorUserInfoDetailsActivity.class, intent).setup().get();
        // The profile's own loading calls finish first, so their answers cannot mix with the token
        // change and the toast check that follow.
        Await.until(() -> HttpClient.client().dispatcher().runningCallsCount() == 0);
        // The token is spoiled only after loading, so the profile shows normally and only the
        // block request meets the stale token.
        if (staleToken) {
            WastorApplication.getInstance().setToken("stale");
        }
        // The caller's toast assertion then sees only toasts raised by the block.
        ShadowToast.reset();
        // The more button must lie whole in the window, as a finger needs; performClick alone
        // would work on a hidden view too.
        assertTrue(Await.wholeInWindow(profile.findViewById(R.id.wastor_iv_more)));
        profile.findViewById(R.id.wastor_iv_more).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The shadow's listener is called directly because Robolectric does not tap a real popup
        // row; item 0 is taken as "block".
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        // a pick closes the menu
        menu.dismiss();
        // Queued calls are counted as well as running ones, since a call still waiting in the
        // queue would leave the running count at zero.
        Await.until(() -> HttpClient.client().dispatcher().queuedCallsCount() + HttpClient.client().dispatcher().runningCallsCount() == 0);
        // Callbacks posted by the answers, such as the toast and the black list update, run here
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The black list opened from the settings then shows the blocked user by his nick; its unblock button removes him. */
    @Test
    public void blockedUserIsListedUntilUnblocked() throws Exception {
        int other = SignedIn.login("blocked@example.com");
        // The nick is set on the backend account, so the row checked below can be matched by it.
        StartActions.ACCOUNTS.get("blocked@example.com").nick = "Blocked Bea";
        int me = SignedIn.login("blocker@example.com");
        block(other, false);
        // The toast, the app's BlackListManager and the backend's block set are each checked, so a
        // change that reached only one of them fails.
        assertEquals("User black success", ShadowToast.getTextOfLatestToast());
        assertTrue(BlackListManager.getInstance().isInBlackList(other));
        assertTrue(MoreActions.BLOCKS.get(me).contains(other));

        WastorSettingActivity settings = Robolectric.buildActivity(WastorSettingActivity.class).setup().get();
        assertTrue(Await.wholeInWindow(settings.findViewById(R.id.wastor_activity_setting_black_layout)));
        settings.findViewById(R.id.wastor_activity_setting_black_layout).performClick();
        // The list screen is built from the intent that the settings click started, so it gets
        // whatever extras the settings put in it.
        WastorBlackUsersActivity list = Robolectric.buildActivity(WastorBlackUsersActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        // Both the data and a laid-out row are awaited, since the adapter can hold the user before
        // the RecyclerView has bound a child.
        Await.until(() -> list.userList.size() == 1 && list.recyclerView.getChildCount() == 1);
        View row = list.recyclerView.getChildAt(0);
        assertEquals("Blocked Bea", ((TextView) row.findViewById(R.id.wastor_item_black_list_name)).getText().toString());
        assertTrue(Await.wholeInWindow(row.findViewById(R.id.wastor_item_black_list_name)));
        assertTrue(Await.wholeInWindow(row.findViewById(R.id.wastor_item_black_list_del)));
        row.findViewById(R.id.wastor_item_black_list_del).performClick();
        Await.until(() -> list.userList.isEmpty());
        // An emptied list shows its no-data view.
        assertEquals(View.VISIBLE, list.noDataView.getVisibility());
        assertFalse(MoreActions.BLOCKS.get(me).contains(other));
        assertFalse(BlackListManager.getInstance().isInBlackList(other));
    }

    /**
     * With a stale token the block is refused, and the block leaves no toast and no black list
     * entry behind.
     */
    @Test
    public void refusedBlockChangesNothing() throws Exception {
        int other = SignedIn.login("not-blocked@example.com");
        SignedIn.login("stale-blocker@example.com");
        block(other, true);
        // Null means no toast at all was shown, not even an error text.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(BlackListManager.getInstance().isInBlackList(other));
    }

    /** The profile of a user in a room shows its "In room" entry; a finger on it enters that room. */
    @Test
    public void inRoomEntryEntersTheUsersRoom() throws Exception {
        int other = SignedIn.login("profile-in-room@example.com");
        int rid = Await.ownRoom(other);
        // The user is put among the room's members, so the profile has a room to offer.
        RoomActions.ROOMS.get(rid).members.add(other);
        SignedIn.login("profile-visitor@example.com");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WastorUserInfoDetailsActivity.class).putExtra("key_uid", other);
        View entry = Robolectric.buildActivity(WastorUserInfoDetailsActivity.class, intent).setup().get().findViewById(R.id.wastor_tv_in_room);
        // The entry shows only after the profile's answers arrive, so its visibility is awaited
        // rather than asserted.
        Await.until(() -> entry.getVisibility() == View.VISIBLE);
        Await.touch(entry);
        Await.roomScreenOpened(rid);
    }

    /** The profile's "Moments" shown again after the list reached its end brings the moments made meanwhile, each once. */
    @Test
    public void momentsShownAgainBringTheMomentsMadeMeanwhile() throws Exception {
        MoreActions.install();
        int me = SignedIn.login("moments-again@example.com");
        // These 20 moments are taken to fill the first page, since the list's second page comes
        // back empty below.
        for (int i = 0; i < 20; i++) {
            Await.publishMoment(null, "moment " + i);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WastorUserInfoDetailsActivity.class)
                .putExtra("key_uid", me);
        WastorUserInfoDetailsActivity profile = Robolectric.buildActivity(WastorUserInfoDetailsActivity.class, intent).setup().get();
        View window = profile.getWindow().getDecorView();
        Await.touch(window, "Moments");
        UserDynamicFragment[] moments = new UserDynamicFragment[1];
        // A one-slot array lets the lambda keep the fragment it finds; moment 19, the newest, is
        // expected in the first rows.
        Await.until(() -> (moments[0] = Await.find(profile.getSupportFragmentManager(), UserDynamicFragment.class)) != null
                && moments[0].recyclerView != null && Await.row(moments[0].recyclerView, "moment 19") != null);
        RecyclerView list = moments[0].recyclerView;
        // the list's end asks its second page, which is empty
        Await.dragUntil(list, () -> Await.row(list, "moment 0") != null);
        // The empty second-page request must end before new moments are published, or its answer
        // could already include them.
        Await.until(() -> HttpClient.client().dispatcher().runningCallsCount() == 0);
        for (int i = 0; i < 3; i++) {
            Await.publishMoment(null, "later moment " + i);
        }

        // away to "About" and back to "Moments": the list starts again from its first page
        Await.touch(window, profile.getString(R.string.wastor_about, "").trim());
        Await.touch(window, "Moments");
        Await.until(() -> moments[0].adapter.getData().stream().anyMatch(m -> "later moment 2".equals(m.getDescription())));
        Await.dragUntil(list, () -> Await.row(list, "moment 0") != null);
        Await.until(() -> HttpClient.client().dispatcher().runningCallsCount() == 0);
        // 20 older moments plus 3 later ones make 23; a distinct count equal to the size shows
        // that none came twice.
        assertEquals(23, moments[0].adapter.getData().stream().map(m -> m.getDescription()).distinct().count());
        assertEquals(23, moments[0].adapter.getData().size());
    }
}
