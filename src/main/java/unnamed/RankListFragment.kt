package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.miller.parties.R
import com.torlarex.wpty.page.activity.user.WastorUserInfoDetailsActivity

/**
 * One rank kind of the ranking screen (0 gift, 1 charm, 2 rooms, 5 game): its daily and weekly
 * boards, each a RankFragment (a RoomRankFragment for the rooms), under tabs. The room's rank
 * dialog (RoomRankDialogFragment) shows the rooms kind and opens it on a given tab.
 */
class RankListFragment : BasePageFragment() {

    private val binding by lazy { RankListFragmentBinding.inflate(layoutInflater, null, false) }

    private val rank: Int
        get() = arguments?.getInt("param_rank", 0) ?: 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val pages = if (rank == 2) listOf(
            RoomRankFragment.newInstance(RoomRankFragment.TYPE_ONE),
            RoomRankFragment.newInstance(RoomRankFragment.TYPE_TWO)
        ) else listOf(
            RankFragment.newInstance(rank, RoomRankFragment.TYPE_ONE),
            RankFragment.newInstance(rank, RoomRankFragment.TYPE_TWO)
        )
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = pages.size

            override fun createFragment(position: Int): Fragment = pages[position]
        }
        binding.tabLayout.setTitles(
            binding.viewPager,
            listOf(ResourceUtils.getString(R.string.wastor_rank_daily), ResourceUtils.getString(R.string.wastor_rank_weekly))
        )
        binding.viewPager.setCurrentItem(arguments?.getInt("tab_index", 0) ?: 0, false)
    }

    companion object Factory {
        fun newInstance(rank: Int, tabIndex: Int = 0): RankListFragment {
            val args = Bundle()
            args.putInt("param_rank", rank)
            args.putInt("tab_index", tabIndex)
            val fragment = RankListFragment()
            fragment.arguments = args
            return fragment
        }

        /** A clicked board row opens that user's profile. */
        @JvmStatic
        fun onRankItemClick(fragment: RankListFragment, adapter: BaseRecyclerAdapter<*, *>, view: View, position: Int) {
            val item = adapter.getItem(position) as? RankItem ?: return
            WastorUserInfoDetailsActivity.launchUserInfo(fragment.activity, item.userId)
        }
    }
}
