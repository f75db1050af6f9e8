/*
 * A dialog fragment with two tabbed pages in a ViewPager2: the room's online members and a giving
 * rank. The view binding is inflated on first access, whether that comes from onCreateView or
 * setOnlineCount. onViewCreated builds a fixed list of fragments and their titles, and the pager
 * adapter serves them by position. setOnlineCount rewrites the first tab's title with a member
 * count.
 */
package unnamed

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.miller.parties.R
import miller.MillerParty

class RankHostFragment : BaseDialogFragment() {
    /**
     * Inflated once and reused afterwards, so onCreateView and setOnlineCount always work on the
     * same views.
     */
    private val binding by lazy {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        UserDialogBinding.inflate(layoutInflater)
    }

    /**
     * The ?. skips the update when the tab layout has no tab at index 0 yet.
     */
    fun setOnlineCount(count: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val tab = binding.tabLayout.getTabAt(0)
        tab?.setText(StringFormatter.format(getString(R.string.wastor_room_online_member), count))
    }

    /**
     * Keeps the dialog from the base class and sizes its window to full width and 540 dp high,
     * converted to pixels.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return super.onCreateDialog(savedInstanceState).apply {
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(540.0F))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        super.onViewCreated(view, savedInstanceState)

        // The order of the adds fixes the tab order. Index 0 must stay the online members page,
        // because setOnlineCount edits tab 0.
        val fragments = ArrayList<Fragment>()

        arguments?.getInt("type", 0)

        val titles = arrayListOf<String>()

        fragments.add(RoomOnlineUsersFragment.create2())
        // The count slot is filled with an empty string until setOnlineCount supplies a number.
        titles.add(StringFormatter.format(getString(R.string.wastor_room_online_member), ""))


        fragments.add(ParentRankFragment())
        titles.add(getString(R.string.wastor_room_giving_rank))

        // createFragment returns the instances already built here instead of new ones, so each
        // position always maps to the same fragment object.
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                return fragments[position]
            }

            override fun getItemCount(): Int {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                return fragments.size
            }
        }

        // Titles were added in the same order as the fragments, so the list index and the tab
        // index match.
        binding.tabLayout.setTitles(binding.viewPager, titles)
    }

    companion object {
        @JvmStatic
        fun create(type: Int): RankHostFragment {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            val args = Bundle()
            args.putInt("type", type)
            val fragment = RankHostFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
