/*
 * Builds a tabbed pager of room lists: onViewCreated fills the inherited fragments list with two
 * pages, or four outside business mode, plus a matching titles list, then hands both to a
 * ViewPager2 adapter and a custom tab layout whose TextView tabs restyle on selection. The add
 * button stays hidden until viewModel.rooms first emits; each emission shows it and remembers a
 * positive room id, which decides what a tap does. An EventBus registration made in onViewCreated
 * and dropped in onDestroyView lets event -634 tap that button from elsewhere. Rooms reload
 * whenever the fragment becomes visible.
 */
package unnamed

import androidx.core.widget.TextViewCompat
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.miller.parties.R
import com.torlarex.wparty.widget.view.WastorTabLayout2
import com.torlarex.wpty.WastorApplication
import com.torlarex.wpty.page.activity.WastorRoomLiveSearchActivity
import miller.MillerParty

class PartySquareFragment2 : TabPagerFragment(), EventBus.EventListener {
    private val addButton: ImageView
        get() {
            // Reads the current view on every access, so it must not be touched before
            // onCreateView has returned a view.
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return requireView().findViewById<ImageView>(R.id.wastor_iv_add)
        }
    /**
     * Last positive ridValue seen from viewModel.rooms; later values of 0 or less leave it as is,
     * and 0 means none yet.
     */
    private var roomId = 0

    // 使用懒加载方式获取 ViewModelStoreOwner
    private val owner: ViewModelStoreOwner by lazy(LazyThreadSafetyMode.NONE) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        this@PartySquareFragment2
    }
// 创建 ViewModel 使用 owner 和 ViewModelProvider
    private val viewModel by createViewModelLazy(RoomListViewModel::class,
        {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            owner.viewModelStore
        },
        {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
        }  ,
        {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: defaultViewModelProviderFactory
        }
    )

    /**
     * Only the visible case acts; the reloaded rooms arrive through the observer set up in
     * onViewCreated.
     */
    override fun onVisibilityChanged(visible: Boolean) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        if (visible) {
            viewModel.loadMyRooms()
        }
    }

    fun onBackgroundCheck() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    }

    override fun onEvent(event: EventBus.Event) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // -634 is the only code registered below; it replays a tap on the add button, and since
        // addButton calls requireView(), events must stop when the view goes, which onDestroyView
        // ensures.
        if (event.code == -634) {
            addButton?.callOnClick()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return inflater.inflate(R.layout.wastor_fragment_square_list, container, false)
    }

    override fun onDestroyView() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        EventBus.getInstance().unregister(this)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        super.onViewCreated(view, savedInstanceState)
        bindIcons()

        // Cleared first because onViewCreated runs again whenever the view is recreated, and the
        // list would otherwise collect a second set of pages.
        fragments.clear()
        val titles = ArrayList<String>()

        // Pages and titles are appended in step, so titles[i] in setupTab labels fragments[i].
        val myRoomFragment: Fragment = MyKRoomFragment()
        val partySquareFragment = PartySquareFragment()
        fragments.add(myRoomFragment)
        fragments.add(partySquareFragment)
        titles.add(ResourceUtils.getString(R.string.wastor_my));
        titles.add(ResourceUtils.getString(R.string.wastor_party))

        // In business mode only positions 0 and 1 exist, so the branches for 2 and 3 in
        // onPageSelected never run.
        if (!WastorApplication.isBusinessMode()) {
            val activityFragment: Fragment = WastorPartyActivityFragment()
            val countryFragment: Fragment = CountryFragment()
            fragments.add(activityFragment)
            fragments.add(countryFragment)
            titles.add(ResourceUtils.getString(R.string.wastor_activity))
            titles.add(ResourceUtils.getString(R.string.wastor_country2))
        }

        viewPager = view.findViewById(R.id.wastor_msg_viewpager)
        // With saving off, ViewPager2 neither saves nor restores its current page or adapter
        // state; every view creation starts from the freshly built list.
        viewPager?.isSaveEnabled = false // 禁用默认的状态保存
        viewPager?.adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                return fragments[position]
            }

            override fun getItemCount(): Int {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                return fragments.size
            }
        }

        val tabLayout = requireView().findViewById<WastorTabLayout2>(R.id.wastor_tabLayout)
        ImageLoaderDelegate.setIndicatorDrawable(tabLayout)
        viewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int,
            ) {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                super.onPageSelected(position)
                // Logs the tab label for positions 0 to 3; any other position logs nothing.
                when (position) {
                    0 -> {
                        Analytics.sendSingleEvent("app_partyTab_click", "party_tabID", "我的")
                    }

                    1 -> {
                        Analytics.sendSingleEvent("app_partyTab_click", "party_tabID", "推荐")
                    }

                    2 -> {
                        Analytics.sendSingleEvent("app_partyTab_click", "party_tabID", "活动")
                    }

                    3 -> {
                        Analytics.sendSingleEvent("app_partyTab_click", "party_tabID", "国家")
                    }
                }
            }
        })

        // Each tab gets its custom TextView from setupTab; viewPager!! throws if the layout has no
        // pager with that id.
        tabLayout.attachViewPager(
            viewPager!!, { tab, i -> setupTab(tabLayout, titles, tab, i) }
        )
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                val customView = tab?.customView
                (customView as? TextView)?.let {
                    ImageLoaderDelegate.applySelectedTabTextStyle(it)
                    TextViewCompat.setTextAppearance(it, R.style.wastor_main_top_select_TabLayoutStyle)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                val customView = tab?.customView
                (customView as? TextView)?.let {
                    ImageLoaderDelegate.applyTabTextStyle(it)
                    TextViewCompat.setTextAppearance(it, R.style.wastor_main_top_TabLayoutStyle)
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            }

        })

        // Opens on position 1, the PartySquareFragment page.
        selectPage(1)

        addButton.setGone()
        addButton.setOnClickListener {
            onAddClick(this, it)
        }

        val serach = requireView().findViewById<View>(R.id.wastor_iv_serach)
        serach.visibility = View.VISIBLE
        serach.setOnClickListener {
            onSearchClick(this, it)
        }

        // Registered only after the click listener is set, so an early -634 event already has a
        // handler to run.
        EventBus.getInstance().register(this, -634)
        // Tied to viewLifecycleOwner so the observer goes away with the view and a recreated view
        // doesn't add a second one. For example, ridValue 42 sets roomId to 42 and selects the
        // button; a later ridValue of 0 keeps 42 and the selection.
        viewModel.rooms.observe(this.viewLifecycleOwner) {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                addButton.setVisible()
                if (it.ridValue > 0) {
                    roomId = it.ridValue
                }
                addButton.isSelected = roomId > 0
        }
    }

    /**
     * Sets the search and add icons through ImageLoaderDelegate; both views come from the layout
     * inflated in onCreateView.
     */
    private fun bindIcons() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        ImageLoaderDelegate.setSearchRoomIcon(requireView().findViewById(R.id.wastor_iv_serach))
        ImageLoaderDelegate.setMyRoomIcon(requireView().findViewById(R.id.wastor_iv_add))
    }

    companion object {
        /**
         * Builds a bottom-aligned TextView for tab i in the unselected style, which onTabSelected
         * later swaps. Full height with bottom gravity and a 5dp bottom margin keeps the label 5dp
         * above the tab's edge. titles[i] throws if the pager reports more pages than titles,
         * which the paired appends prevent.
         */
        private fun setupTab(
            tabLayout: WastorTabLayout2, titles: ArrayList<String>, tab: TabLayout.Tab, i: Int
        ) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            val textView = TextView(tabLayout.context)
            tab.customView = textView
            textView.gravity = Gravity.BOTTOM
            ImageLoaderDelegate.applyTabTextStyle(textView)
            TextViewCompat.setTextAppearance(textView, R.style.wastor_main_top_TabLayoutStyle)

            textView.text = titles[i]
            val layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
            layoutParams.bottomMargin =
                DensityUtils.dp(5f)
            textView.layoutParams = layoutParams
        }

        private fun onSearchClick(p: PartySquareFragment2, v: View) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            p.startActivity(Intent(p.context, WastorRoomLiveSearchActivity::class.java))
        }

        /**
         * The button is selected exactly when roomId > 0 after a rooms emission, so both checks
         * agree; together they post event 6601 carrying the room id and log a room entrance,
         * otherwise the user profile is refreshed.
         */
        private fun onAddClick(p: PartySquareFragment2, v: View) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            if (v.isSelected && p.roomId > 0) {
                val bundle = Bundle()
                bundle.putInt("extra_kroom_id", p.roomId)
                val msg = EventBus.Event(6601)
                msg.data = bundle
                EventBus.getInstance().post3(msg)
                Analytics.sendEventFromBuilder(
                    EventTracker.Builder("app_room_entrance").put("room_entrance", "其他"),
                    "room_type",
                    ""
                )
            } else {
                RoomManager.getInstance().refreshUserProfile()
            }
        }
    }
}
