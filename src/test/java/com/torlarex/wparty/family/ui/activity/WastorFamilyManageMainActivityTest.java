// K.3
package com.torlarex.wparty.family.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.miller.parties.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import backend.MoreActions;
import unnamed.ApiRequests;
import unnamed.HttpClient;
import unnamed.MemberInfo;

/** Manage family members (job K.3): the head opens the member management and its first tab lists the family's members. */
@RunWith(RobolectricTestRunner.class)
public class WastorFamilyManageMainActivityTest {

    @Test
    public void headSeesTheFamilyMembers() {
        MoreActions.install();
        int head = 402301;
        int member = 402302;
        Await.ownRoom(head);
        HashMap<String, Object> create = ApiRequests.buildRequestParams("Action/Family.createFamily");
        create.put("name", "Quiet Harbour");
        create.put("tag", "QHB");
        create.put("join_way", 1);
        HttpClient.post(create, new HttpClient.Callback<String>() {
        });
        Await.until(() -> MoreActions.FAMILIES.values().stream().anyMatch(f -> f.owner == head));
        MoreActions.Family family = MoreActions.FAMILIES.values().stream().filter(f -> f.owner == head).findFirst().get();
        family.members.add(member);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WastorFamilyManageMainActivity.class)
                .putExtra(WastorFamilyManageMainActivity.Companion.getFamilyIdKey(), family.id);
        WastorFamilyManageMainActivity manage = Robolectric.buildActivity(WastorFamilyManageMainActivity.class, intent).setup().get();
        RecyclerView list = manage.findViewById(R.id.wastor_recyclerview);
        Await.until(() -> list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        unnamed.FamilyMemberAdapter adapter = (unnamed.FamilyMemberAdapter) list.getAdapter();
        assertEquals(head, ((MemberInfo) adapter.getItem(0)).userId);
        assertEquals(1, ((MemberInfo) adapter.getItem(0)).role);
        assertEquals(member, ((MemberInfo) adapter.getItem(1)).userId);
    }
}
