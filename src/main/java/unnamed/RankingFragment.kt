package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.miller.parties.R
import com.torlarex.wparty.base.ui.WastorBasisViewModelActivity
import com.torlarex.wpty.widgets.WastorWrapLinearLayoutManager

/**
 * The senders' list of a song's gift ranking: the ranks that the host screen's PlayerRankStore
 * loads, with the gold icon before each value.
 */
class RankingFragment : Fragment() {
    companion object {
        @JvmStatic
        fun newInstance(): RankingFragment = RankingFragment()
    }

    private val adapter by lazy { RankListAdapter(R.drawable.wastor_gold, 0) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = RecyclerView(inflater.context)
        list.layoutManager = WastorWrapLinearLayoutManager(inflater.context)
        list.adapter = adapter
        return list
    }

    /** The store's trailing null (a short page) marks the end of the list and is not a row. */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val store = (requireActivity() as WastorBasisViewModelActivity<*>).viewModel as PlayerRankStore
        store.listData.observe(viewLifecycleOwner) { ranks -> adapter.setItems(ranks?.filterNotNull() ?: emptyList()) }
        store.setLoading(false)
    }
}
