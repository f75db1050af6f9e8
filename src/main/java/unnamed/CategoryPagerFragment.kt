/*
 * Shows a tab strip over a ViewPager2 with one list page per category fetched from the server for
 * the type passed in at creation. onViewCreated finds the views and reads that type, each time the
 * fragment becomes visible loadCategories posts a request if no categories are held yet, and the
 * reply feeds populateTabs, which rebuilds the titles and child fragments and hands them to a new
 * FragmentStateAdapter bound to the tab layout. The fragments and titles lists are shared between
 * populateTabs and the adapter, paired by index.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.miller.parties.R
import com.torlarex.wparty.widget.view.WastorTabLayout2
import miller.MillerParty

class CategoryPagerFragment : BaseTabFragment() {
    companion object {
        /**
         * The type is stored under "key_type", read back into categoryType in onViewCreated and
         * sent as "pid" with the category request.
         */
        fun newInstance(type: Int): BaseTabFragment {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            var vc = CategoryPagerFragment()
            var bundle = Bundle()
            bundle.putInt("key_type", type)
            vc.setArguments(bundle)
            return vc
        }
    }

    private var tabLayout: WastorTabLayout2 ?= null
    private var viewPager: ViewPager2 ?= null

    private var fragments: ArrayList<Fragment> ?= null
    private var titles: ArrayList<String> ?= null

    private var categoryType = 0

    private var categories: List<GiftListResponse.GiftListEntry> ?= null

    val viewModel: StoreNavViewModel by activityViewModels()

    private fun loadCategories() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Only requests while nothing is held, so once a non-empty list is stored later visibility
        // changes reuse it and never refetch.
        if (categories.isNullOrEmpty()) {
            val params = ApiRequests.buildRequestParams("Action/PrettyUid.getCategoryList")
            params["pid"] = categoryType
            HttpClient.post<GiftListResponse>(
                WastorConstants.indexPhpUrl, params, object : ResponseParser<ApiEnvelope<GiftListResponse>>() {
                    override fun onSuccess(
                        code: Int,
                        response: ApiEnvelope<GiftListResponse>?,
                        extra: Int,
                        data: Any?
                    ) {
                        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                        val cats =
                            response?.data?.items ?: emptyList()
                        this@CategoryPagerFragment.categories = cats
                        populateTabs(categories)
                    }

                    override fun onFailure(
                        code: Int,
                        message: String?,
                        extra: Int,
                        data: Any?
                    ) {
                        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                        // Failure leaves categories as it was, so a later visibility change
                        // retries the request.
                        populateTabs(emptyList())
                    }
                })
        }

    }

    private fun populateTabs(categories: List<GiftListResponse.GiftListEntry>?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        if (!isActive()) return
        if (!categories.isNullOrEmpty()) {
            if (fragments == null) {
                fragments = ArrayList()
            }
            if (titles == null) {
                titles = ArrayList()
            }

            // The lists are reused across calls and cleared first, so a second populate replaces
            // the tabs instead of appending duplicates.
            fragments?.clear()
            titles?.clear()

            for (i in categories.indices) {
                val title = categories[i].itemName
                // Each entry's itemId string is converted to the int type id of its child page,
                // while itemName becomes the tab title at the same index.
                val typeId = StringUtils.toInt(categories[i].itemId)
                titles?.add(title)
                fragments?.add(WastorGoodNumListFragment.newInstance(typeId))
            }

            // The adapter reads the shared fragments list by position, so index i of fragments
            // always matches index i of titles.
            viewPager?.adapter = object : FragmentStateAdapter(this) {
                override fun createFragment(position: Int): Fragment {
                    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                    return fragments!![position]
                }

                override fun getItemCount(): Int {
                    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                    return fragments!!.size
                }
            }
            // The pager's own view state is not saved or restored, so the pages are built again
            // from the rebuilt lists.
            viewPager?.isSaveEnabled = false

            // The non-null assertions rely on onViewCreated having found the pager and on titles
            // being filled just above.
            tabLayout?.setTitles(viewPager!!, titles!!)
            viewPager?.currentItem = 0
        }
    }

    override fun onVisibleChanged(isVisibleToUser: Boolean) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        if (isVisibleToUser) {
            loadCategories()

            // With no categories held at this point, the shared view model's selection is cleared
            // by passing null.
            if (categories.isNullOrEmpty()) {
                viewModel.selectPrettyUid(null)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // the root view is kept in the base class and reused
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.wastor_fragment_good_num_page, container, false)
        }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        super.onViewCreated(view, savedInstanceState)
        viewPager = view.findViewById(R.id.wastor_viewPager)
        tabLayout = view.findViewById(R.id.wastor_tabLayout)

        // Missing arguments fall back to type 0.
        categoryType = arguments?.getInt("key_type", 0) ?: 0
    }

}
