package unnamed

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

/**
 * The apply tab of the family member management: the users who asked to join the family whose id
 * the management screen holds.
 */
class MemberApplyFragment : BaseFragment2() {

    private val adapter = ApplyUserAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.wastor_layout_swipe_recyclerview, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.wastor_recyclerview).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@MemberApplyFragment.adapter
        }
        loadApplies()
    }

    private fun loadApplies() {
        val familyId = ViewModelFactoryUtils.getViewModel(requireActivity(), FamilyMemberViewModel::class.java).currentId
        val params = ApiRequests.buildRequestParams("Action/Family.getApplyList").also { it["family_id"] = familyId }
        lifecycleScope.launch {
            errorRequest<List<UserInfo>>(params, false,
                success = { adapter.setItems(it) },
                failure = { adapter.setItems(emptyList()) })
        }
    }
}
