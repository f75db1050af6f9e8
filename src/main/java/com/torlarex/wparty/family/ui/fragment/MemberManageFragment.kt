package com.torlarex.wparty.family.ui.fragment

import com.torlarex.wpty.page.activity.user.errorRequest
import unnamed.ApiRequests
import unnamed.FamilyListTabFragment
import unnamed.FamilyMemberAdapter
import unnamed.FamilyMemberViewModel
import unnamed.MemberInfo

/**
 * The members tab of the family member management (the room member centre's page of the same name
 * is unnamed.MemberManageFragment): every member of the family the screen holds, in the order the
 * sort popup picked.
 */
class MemberManageFragment : FamilyListTabFragment(FamilyMemberAdapter()) {

    override suspend fun load(model: FamilyMemberViewModel) {
        val params = ApiRequests.buildRequestParams("Action/Family.getMemberList").also {
            it["family_id"] = model.currentId
            it["sort"] = model.getAssistantManager(requireActivity()).sort
        }
        errorRequest<List<MemberInfo>>(params, false,
            success = { adapter.setItems(it) },
            failure = { adapter.setItems(emptyList()) })
    }
}
