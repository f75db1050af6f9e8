/*
 * Robolectric tests of the room membership center. Each test reaches it by clicking the room info
 * sheet's member row and building WastorRoomCenteVipActivity from the intent that click started.
 * Members are added either by posting room.joinRoomVip as each user in turn through setLoginUid,
 * or by writing directly into RoomFeatureActions.CLUBS. Results are checked both on screen and in
 * the backend's club state. posted blocks until a request is answered, managePage returns the
 * member page once its view exists, and confirmLatestDialog answers the newest showing
 * confirmation.
 */
package com.torlarex.wparty.kroom.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.miller.parties.SignedIn;
import com.torlarex.wpty.WastorApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.BackendStandIn;
import backend.RoomFeatureActions;
import unnamed.ApiRequests;
import unnamed.HttpClient;
import unnamed.MemberManageFragment;
import unnamed.RoomApi;
import unnamed.RoomInfoFragment;
import unnamed.RoomMemberSettingDialog;

/**
 * Room membership center: the owner opens it from the room info sheet, sees the
 * room's members each on one row with the room's VIP name, appoints one as admin and removes the admin role again
 * (reading each confirmation's question), and sets how users join (a tap on a row of the
 * join setting, then on its Cancel).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class WastorRoomCenteVipActivityTest {

    /** Reads the question of the confirmation that is showing, whole in its window, then touches its OK. */
    private static void confirmLatestDialog(String question) {
        // Pending main-thread work runs first, so a dialog opened by the previous touch is showing
        // before the list is read.
        ShadowLooper.idleMainLooper();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // The loop walks from newest to oldest, so the latest showing dialog with the OK button is
        // the one answered.
        for (int i = shown.size() - 1; i >= 0; i--) {
            // The result is null both for dialogs no longer showing and for dialogs without that
            // button, and either kind is skipped.
            View ok = shown.get(i).isShowing() ? shown.get(i).findViewById(R.id.wastor_rc_dialog_bottom_ok) : null;
            if (ok != null) {
                // The question is searched from the OK button's root view, so it has to be in that
                // same dialog window.
                View asked = SignedIn.withText(ok.getRootView(), question);
                assertTrue("the confirmation asks no '" + question + "'", asked != null && Await.wholeInWindow(asked));
                Await.touch(ok);
                return;
            }
        }
        // Reached when no showing dialog carries the OK button, for example when the touch before
        // it opened nothing.
        throw new AssertionError("no confirmation showing");
    }

    /** Sends the request as the signed-in user and waits for its answer. */
    private static void posted(HashMap<String, Object> request) {
        // A one-slot array lets the callback set a flag that the Await.until lambda can read,
        // since captured locals must be effectively final.
        boolean[] answered = new boolean[1];
        HttpClient.post(request, new HttpClient.Callback<String>() {
            @Override
            public void onResult(int code, String data, int requestCode, Object extra) {
                // Any answer counts, whatever its code; only the fact that it arrived matters.
                answered[0] = true;
            }
        });
        // Waiting here keeps requests in order, because callers switch the signed-in user right
        // after.
        Await.until(() -> answered[0]);
    }

    @Test
    public void ownerAppointsAndRemovesAdminAndSetsJoinType() {
        int member = 710002;
        int rid = Await.ownRoom(710001);
        // The join is built and posted while the member is signed in, and the owner is signed back
        // in before the next request.
        WastorApplication.getInstance().setLoginUid(member);
        HashMap<String, Object> join = ApiRequests.buildRequestParams("room.joinRoomVip");
        join.put("rid", rid);
        posted(join);
        WastorApplication.getInstance().setLoginUid(710001);
        // The room's VIP name is set to "Stars", and each member row must show it.
        posted(RoomApi.editVipName(rid, "Stars"));

        RoomInfoFragment sheet = Await.roomInfoSheet(rid);
        sheet.memberListLayout.performClick();
        // Under Robolectric the click only records the started intent, which is read from the
        // application's shadow and used to build the center.
        Intent next = shadowOf(WastorApplication.getInstance()).getNextStartedActivity();
        WastorRoomCenteVipActivity center = Robolectric.buildActivity(WastorRoomCenteVipActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, center.mViewPager.getVisibility());

        // Waits until the page exists and at least one row is bound.
        Await.until(() -> managePage(center) != null && managePage(center).recyclerView.getChildCount() > 0);
        RecyclerView list = managePage(center).recyclerView;
        View row = list.getChildAt(0);
        // The first row must be the joined member, labelled "ID: " plus the uid.
        assertEquals("ID: " + member, ((TextView) row.findViewById(R.id.wastor_user_uid)).getText().toString());
        assertEquals("Stars", ((TextView) row.findViewById(R.id.wastor_layoutMembership)).getText().toString());
        // one row: the name beside the avatar, the accept icon after the name
        Rect avatar = seen(row.findViewById(R.id.wastor_user_item_head));
        Rect name = seen(row.findViewById(R.id.wastor_nick_layout));
        assertTrue("name " + name + " beside avatar " + avatar, name.top < avatar.bottom && avatar.top < name.bottom && name.left >= avatar.right);
        assertTrue("accept after the name " + name, seen(row.findViewById(R.id.wastor_ivAccept)).left >= name.right);

        // A missing drawable would leave an invisible button, so the icon must show an image
        // before it is touched.
        ImageView accept = row.findViewById(R.id.wastor_ivAccept);
        assertNotNull("accept shows nothing", accept.getDrawable());
        Await.touch(accept);
        confirmLatestDialog(center.getString(R.string.wastor_add_admin_tips));
        // After the appointment the backend holds 200 for the member; 100, checked after removal,
        // is also what plain members are seeded with.
        Await.until(() -> Integer.valueOf(200).equals(RoomFeatureActions.CLUBS.get(rid).roles.get(member)));
        // The list's own data must follow the backend, not only the server side.
        Await.until(() -> managePage(center).adapter.getData().get(0).getRole() == 200);

        // The row is fetched again from the list, since the change may have rebound it.
        Await.touch(list.getChildAt(0).findViewById(R.id.wastor_ivAccept));
        // The same icon now asks the removal question rather than the appointment one.
        confirmLatestDialog(center.getString(R.string.wastor_remove_admin_tips));
        Await.until(() -> Integer.valueOf(100).equals(RoomFeatureActions.CLUBS.get(rid).roles.get(member)));

        // The setting button sits inside the action view of the member menu item, so it is reached
        // through the menu rather than by id on the activity.
        center.mAction.getMenu().findItem(R.id.wastor_menu_room_member).getActionView().findViewById(R.id.wastor_room_member_setting).performClick();
        // The join setting is a fragment, so it is found among the activity's fragments.
        Await.until(() -> center.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof RoomMemberSettingDialog));
        RoomMemberSettingDialog setting = (RoomMemberSettingDialog) center.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof RoomMemberSettingDialog).findFirst().get();
        // the room's join type (open) is marked before the tap, so its answer can't land after the edit's
        Await.until(() -> setting.getView() != null && ((TextView) setting.requireView().findViewById(R.id.wastor_tvOpenToJoin))
                .getCompoundDrawablesRelative()[0] != null);
        // Touching the approval row's text picks approval to join, which the backend then stores
        // as join type 2.
        Await.touch(setting.requireView(), center.getString(R.string.wastor_room_member_approval_join));
        Await.until(() -> RoomFeatureActions.CLUBS.get(rid).joinType == 2);
        Await.until(() -> ((TextView) setting.requireView().findViewById(R.id.wastor_tvApprovalToJoin)).getCompoundDrawablesRelative()[0] != null);
        Await.touch(setting.requireView(), center.getString(R.string.wastor_cancel));
        // getDialog becomes null once the dialog fragment has been torn down by the Cancel.
        Await.until(() -> setting.getDialog() == null);
    }

    /** A new search of the room's members after one that reached its end lists every member found, each once. */
    @Test
    public void newMemberSearchListsEveryMemberFoundOnce() {
        int rid = Await.ownRoom(740001);
        // 44 joins: i 0..19 gives uids 720200–720219 and i 20..43 gives 730300–730323 (for
        // example, i = 43 → 730300 + 23).
        for (int i = 0; i < 44; i++) {
            WastorApplication.getInstance().setLoginUid(i < 20 ? 720200 + i : 730300 + i - 20);
            HashMap<String, Object> join = ApiRequests.buildRequestParams("room.joinRoomVip");
            join.put("rid", rid);
            posted(join);
        }
        // The owner is signed back in before the sheet opens.
        WastorApplication.getInstance().setLoginUid(740001);
        RoomInfoFragment sheet = Await.roomInfoSheet(rid);
        sheet.memberListLayout.performClick();
        Intent next = shadowOf(WastorApplication.getInstance()).getNextStartedActivity();
        WastorRoomCenteVipActivity center = Robolectric.buildActivity(WastorRoomCenteVipActivity.class, next).setup().get();
        Await.until(() -> managePage(center) != null && managePage(center).recyclerView.getChildCount() > 0);
        MemberManageFragment page = managePage(center);
        RecyclerView list = page.recyclerView;
        EditText search = page.requireView().findViewById(R.id.wastor_search_focus_friend_edittext);

        // 20 members found: the list's end asks the next page, which is empty
        Await.search(search, "7202");
        // "7202" matches only the first twenty uids, and the first must be 720200.
        Await.until(() -> page.adapter.getData().size() == 20 && page.adapter.getData().get(0).getMemberId() == 720200);
        Await.dragUntil(list, () -> !list.canScrollVertically(1));
        // No OkHttp call may be running, so the empty next page's answer is in before the next
        // search starts.
        Await.until(() -> HttpClient.client().dispatcher().runningCallsCount() == 0);

        // a new search finds 24: its first page of 20, then the rest at its end
        Await.search(search, "7303");
        // The first row turning into 730300 shows that the old results have been replaced.
        Await.until(() -> !page.adapter.getData().isEmpty() && page.adapter.getData().get(0).getMemberId() == 730300);
        // Dragging continues until all 24 matches are loaded across both pages.
        Await.dragUntil(list, () -> page.adapter.getData().size() >= 24);
        Await.until(() -> HttpClient.client().dispatcher().runningCallsCount() == 0);
        // 24 distinct ids together with a size of 24 means every match is listed and none twice.
        assertEquals(24, page.adapter.getData().stream().map(m -> m.getMemberId()).distinct().count());
        assertEquals(24, page.adapter.getData().size());
    }

    /** A next page of members that fails to load leaves the members listed before on screen. */
    @Test
    public void failedNextPageKeepsTheListedMembers() {
        int rid = Await.ownRoom(750001);
        // 25 members, 750101 to 750125, all at role 100, replace the room's club entry.
        RoomFeatureActions.Club club = new RoomFeatureActions.Club();
        for (int uid = 750101; uid <= 750125; uid++) {
            club.roles.put(uid, 100);
        }
        RoomFeatureActions.CLUBS.put(rid, club);
        // The backend's private handler map is read through Robolectric's ReflectionHelpers to
        // keep the original member-list handler.
        Map<String, BackendStandIn.Handler> handlers = ReflectionHelpers.getStaticField(BackendStandIn.class, "HANDLERS");
        BackendStandIn.Handler pages = handlers.get("room.getVipList");
        // The wrapper fails every page except "1" with a busy failure; page 1 still goes to the
        // original handler.
        BackendStandIn.register("room.getVipList", p -> {
            if (!"1".equals(p.get("page"))) {
                throw new BackendStandIn.Failure(1, "busy");
            }
            return pages.handle(p);
        });
        try {
            Await.roomInfoSheet(rid).memberListLayout.performClick();
            Intent next = shadowOf(WastorApplication.getInstance()).getNextStartedActivity();
            WastorRoomCenteVipActivity center = Robolectric.buildActivity(WastorRoomCenteVipActivity.class, next).setup().get();
            // Of the 25 members, the first page holds 20.
            Await.until(() -> managePage(center) != null && managePage(center).adapter.getData().size() == 20);
            MemberManageFragment page = managePage(center);
            // Drags until the view model's stateData equals Pair(-2, ""); Pair.equals compares
            // both parts, so the empty text must match too.
            Await.dragUntil(page.recyclerView, () -> Pair.create(-2, "").equals(page.viewModel.stateData.getValue()));
            // Pending list updates run before the count is read, so any late clearing would show.
            ShadowLooper.idleMainLooper();
            assertEquals(20, page.adapter.getData().size());
        } finally {
            // The original handler is put back even when an assertion fails, so other tests page
            // normally.
            BackendStandIn.register("room.getVipList", pages);
        }
    }

    /** Where the view lies in its window. */
    private static Rect seen(View view) {
        // For a view at window point (40, 100) sized 120x48, the result is Rect(40, 100, 160,
        // 148).
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /**
     * Returns null until a member page has created its view, so callers poll it inside
     * Await.until.
     */
    private static MemberManageFragment managePage(WastorRoomCenteVipActivity center) {
        for (Fragment f : center.getSupportFragmentManager().getFragments()) {
            if (f instanceof MemberManageFragment && f.getView() != null) {
                return (MemberManageFragment) f;
            }
        }
        return null;
    }
}
