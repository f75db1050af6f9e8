package com.torlarex.wparty.family.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.miller.parties.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import java.util.ArrayList;
import java.util.HashMap;

import backend.MoreActions;
import com.torlarex.wpty.page.activity.WastorFamilyMainActivity;

import unnamed.ApiRequests;
import unnamed.ApplyUserAdapter;
import unnamed.HttpClient;
import unnamed.MemberApplyFragment;
import unnamed.MemberInfo;
import unnamed.MemberListFragment;
import unnamed.UserInfo;
import unnamed.WastorFamilyAdminLeaderInfo;

/**
 * Manage family members: the head opens the member management from the family home's members row; its first
 * tab lists the family's members, and on
 * the admin tab the head removes a deputy, which the backend drops.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class WastorFamilyManageMainActivityTest {

    @Test
    public void headSeesTheMembersAndRemovesADeputy() {
        MoreActions.install();
        int head = 402301;
        int member = 402302;
        Await.ownRoom(head);
        MoreActions.Family family = Await.createFamily(head, "Quiet Harbour", "QHB");
        family.members.add(member);
        HashMap<String, Object> appoint = ApiRequests.buildRequestParams("Action/Family.setRole");
        appoint.put("uid", member);
        appoint.put("role", 2);
        appoint.put("id", 0);
        HttpClient.post(appoint, new HttpClient.Callback<String>() {
        });
        Await.until(() -> MoreActions.FAMILY_ROLES.containsKey(member));

        // The head opens the member management from the family home's members row.
        WastorFamilyMainActivity home = Robolectric.buildActivity(WastorFamilyMainActivity.class).setup().get();
        Await.until(() -> home.homeFragment != null && home.homeFragment.getView() != null);
        Await.touch(home.homeFragment.usersTitleText);
        Intent intent = Await.started(WastorFamilyManageMainActivity.class);
        ActivityController<WastorFamilyManageMainActivity> screen = Robolectric.buildActivity(WastorFamilyManageMainActivity.class, intent).setup();
        WastorFamilyManageMainActivity manage = screen.get();
        // The head's role arrives after the first tabs (the apply tab joins, the admin page is the third) and the tabs are
        // made anew: the members list is read from the new ones.
        Await.until(() -> ((TabLayout) manage.findViewById(R.id.wastor_tabLayout)).getTabCount() == 3);
        Await.until(() -> {
            RecyclerView shown = manage.findViewById(R.id.wastor_recyclerview);
            return shown != null && shown.getAdapter() != null && shown.getAdapter().getItemCount() == 2;
        });
        RecyclerView list = manage.findViewById(R.id.wastor_recyclerview);
        // The head's row, under the screen's controls and tabs, shows whole inside the window.
        Await.until(() -> list.getChildCount() > 0);
        assertTrue(Await.wholeInWindow(list.getChildAt(0)));
        unnamed.FamilyMemberAdapter adapter = (unnamed.FamilyMemberAdapter) list.getAdapter();
        assertEquals(head, ((MemberInfo) adapter.getItem(0)).userId);
        assertEquals(1, ((MemberInfo) adapter.getItem(0)).role);
        assertEquals(member, ((MemberInfo) adapter.getItem(1)).userId);
        assertEquals(2, ((MemberInfo) adapter.getItem(1)).role);

        ((TabLayout) manage.findViewById(R.id.wastor_tabLayout)).getTabAt(2).view.performClick();
        Await.until(() -> admins(manage) != null && deputySlot(admins(manage)) != null);
        RecyclerView slots = admins(manage);
        // The first admin slot, under the head's row on the admin page, shows whole inside the window.
        assertTrue(Await.wholeInWindow(slots.getChildAt(0)));
        View delete = slots.getChildAt(0).findViewById(R.id.wastor_ivDelete);
        assertTrue(Await.wholeInWindow(delete));
        delete.performClick();
        Await.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The screen made anew (a turn of the phone) while the question shows leaves no question up that has lost its
        // words and its answer; the head asks again on the new screen.
        screen.recreate();
        WastorFamilyManageMainActivity again = screen.get();
        Await.until(() -> ((TabLayout) again.findViewById(R.id.wastor_tabLayout)).getTabCount() == 3);
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        ((TabLayout) again.findViewById(R.id.wastor_tabLayout)).getTabAt(2).view.performClick();
        Await.until(() -> admins(again) != null && deputySlot(admins(again)) != null && admins(again).getChildCount() > 0);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1)); // past the delete button's guard against a double tap
        admins(again).getChildAt(0).findViewById(R.id.wastor_ivDelete).performClick();
        Await.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog confirm = ShadowDialog.getLatestDialog();
        ArrayList<View> ok = new ArrayList<>();
        confirm.getWindow().getDecorView().findViewsWithText(ok, again.getString(android.R.string.ok), View.FIND_VIEWS_WITH_TEXT);
        ok.get(0).performClick();
        Await.until(() -> !MoreActions.FAMILY_ROLES.containsKey(member) && deputySlot(admins(again)) == null);
    }

    /** The family home's pending row (shown to the head while someone asks to join) opens the management's apply tab. */
    @Test
    public void pendingRowOpensTheApplications() {
        MoreActions.install();
        int head = 402303;
        Await.signedIn(head);
        MoreActions.Family family = Await.createFamily(head, "Still Water", "STW");
        family.applicants.add(402304);
        WastorFamilyMainActivity home = Robolectric.buildActivity(WastorFamilyMainActivity.class).setup().get();
        Await.touch(home.getWindow().getDecorView(), home.getString(R.string.wastor_family_pending));
        Intent apply = Await.started(WastorFamilyManageMainActivity.class);
        WastorFamilyManageMainActivity manage = Robolectric.buildActivity(WastorFamilyManageMainActivity.class, apply).setup().get();
        Await.until(() -> {
            MemberApplyFragment tab = Await.find(manage.getSupportFragmentManager(), MemberApplyFragment.class);
            RecyclerView list = tab == null || tab.getView() == null ? null : tab.requireView().findViewById(R.id.wastor_recyclerview);
            return ((ViewPager2) manage.findViewById(R.id.wastor_viewPager)).getCurrentItem() == 1 && list != null
                    && list.getAdapter().getItemCount() == 1 && "402304".equals(((UserInfo) ((ApplyUserAdapter) list.getAdapter()).getItem(0)).userId);
        });
    }

    private static RecyclerView admins(WastorFamilyManageMainActivity manage) {
        for (Fragment f : manage.getSupportFragmentManager().getFragments()) {
            if (f instanceof MemberListFragment && f.getView() != null) {
                return f.getView().findViewById(R.id.wastor_rvAdmins);
            }
        }
        return null;
    }

    /** The admin slot holding a member, or null. */
    private static WastorFamilyAdminLeaderInfo deputySlot(RecyclerView slots) {
        unnamed.WastorFamilyAdminAdapter adapter = (unnamed.WastorFamilyAdminAdapter) slots.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            WastorFamilyAdminLeaderInfo slot = adapter.getItem(i);
            if (slot != null && slot.getMemberInfo() != null && slot.getType() == 2) {
                return slot;
            }
        }
        return null;
    }
}
