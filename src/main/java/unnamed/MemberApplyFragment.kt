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
 * A tab of the family member management: the swipe list, filled once by [load] from the family
 * whose id the management screen's view model holds.
 */
abstract class FamilyListTabFragment(protected val adapter: BaseRecyclerAdapter<Any?, RecyclerView.ViewHolder>) :
    BasePageFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.wastor_layout_swipe_recyclerview, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.wastor_recyclerview).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@FamilyListTabFragment.adapter
        }
        val model = ViewModelFactoryUtils.getViewModel(requireActivity(), FamilyMemberViewModel::class.java)
        lifecycleScope.launch { load(model) }
    }

    /** Asks for the tab's list and hands it to the adapter, or an empty one when the call fails. */
    protected abstract suspend fun load(model: FamilyMemberViewModel)
}

/** The apply tab: the users who asked to join the family. */
class MemberApplyFragment : FamilyListTabFragment(ApplyUserAdapter()) {

    override suspend fun load(model: FamilyMemberViewModel) {
        val params = ApiRequests.buildRequestParams("Action/Family.getApplyList").also { it["family_id"] = model.currentId }
        errorRequest<List<UserInfo>>(params, false,
            success = { adapter.setItems(it) },
            failure = { adapter.setItems(emptyList()) })
    }
}
