package com.torlarex.wparty.family.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.miller.parties.R
import com.torlarex.wpty.page.activity.user.errorRequest
import kotlinx.coroutines.launch
import unnamed.ApiRequests
import unnamed.BaseFragment2
import unnamed.FamilyMemberAdapter
import unnamed.FamilyMemberViewModel
import unnamed.MemberInfo
import unnamed.ViewModelFactoryUtils

/**
 * The members tab of the family member management (the room member centre's page of the same name
 * is unnamed.MemberManageFragment): every member of the family the screen holds, in the order the
 * sort popup picked.
 */
class MemberManageFragment : BaseFragment2() {

    private val adapter = FamilyMemberAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.wastor_layout_swipe_recyclerview, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.wastor_recyclerview).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@MemberManageFragment.adapter
        }
        loadMembers()
    }

    private fun loadMembers() {
        val model = ViewModelFactoryUtils.getViewModel(requireActivity(), FamilyMemberViewModel::class.java)
        val params = ApiRequests.buildRequestParams("Action/Family.getMemberList").also {
            it["family_id"] = model.currentId
            it["sort"] = model.getAssistantManager(requireActivity()).sort
        }
        lifecycleScope.launch {
            errorRequest<List<MemberInfo>>(params, false,
                success = { adapter.setItems(it) },
                failure = { adapter.setItems(emptyList()) })
        }
    }
}
