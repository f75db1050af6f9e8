/*
 * Builds a two-page tabbed screen, with a message list page and a friend search page inside a
 * ViewPager2, tied to a custom tab layout. onViewCreated fills the inherited fragments list and
 * sets an adapter that serves those same instances. It then attaches the tab layout, using
 * TabConfigurator for titles and TabSelectionListener for selected styling, and registers
 * PageChangeCallback for page events. The titles list must keep the same order and size as
 * fragments, because each tab position indexes both lists. A search icon, when present, logs a
 * click event and opens the user search activity.
 */
package unnamed

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.miller.parties.R
import com.torlarex.wparty.widget.view.WastorTabLayout2
import com.torlarex.wpty.page.activity.WastorUserSearchActivity
import miller.MillerParty

class MessageFragment : TabPagerFragment(){

    override fun onVisibleChanged(hidden: Boolean){
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    }
    fun onInvisible(){
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return inflater.inflate(R.layout.wastor_fragment_msg, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        super.onViewCreated(view, savedInstanceState)
        val recommendHostFragment = SearchFriendsFragment()
        val msgListFragment = MsgListFragment()
        // The list is cleared before adding so that a recreated view does not append a second pair
        // of pages. The order of the adds makes page 0 the message list and page 1 the friend
        // search page.
        fragments.clear()
        fragments.add(msgListFragment)
        fragments.add(recommendHostFragment)
        val tabLayout = view.findViewById<WastorTabLayout2>(R.id.wastor_tabLayout)
        ImageLoaderDelegate.setIndicatorDrawable(tabLayout)
        // The listener swaps text styles as tabs change, which only works because TabConfigurator
        // gives every tab a TextView custom view.
        tabLayout.addOnTabSelectedListener(TabSelectionListener())

        viewPager = view.findViewById(R.id.wastor_msg_viewpager)
        // createFragment hands back the instances held in fragments, and the page count
        // follows that list's size.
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
        viewPager?.registerOnPageChangeCallback(PageChangeCallback())
        val tabTitleList = ArrayList<String>()
        tabTitleList.add(ResourceUtils.getString(R.string.wastor_news))
        tabTitleList.add(ResourceUtils.getString(R.string.wastor_friend))

        // If no view with the pager id was found, viewPager is null and the !! throws. Titles are
        // read by tab position from tabTitleList, so its two entries line up with the two
        // fragments.
        tabLayout.attachViewPager(viewPager!!, TabConfigurator(tabLayout, tabTitleList))
        // Requests page 0, the message list, as the starting page.
        selectPage(0)

        val serach=requireView().findViewById<View>(R.id.wastor_iv_serach)
        // The search icon is optional: setup is skipped when the layout has no such view or the
        // view is not an ImageView.
        if (serach!=null && serach is ImageView){
            serach.setVisible()
            ImageLoaderDelegate.setSearchRoomIcon(serach)
            serach.setOnClickListener {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                // The click is logged with a fixed tab ID value before the search screen is
                // started.
                JsonParams.JsonParamsBuilder("app_messageTab_click").put("message_tabID", "搜索").build().send()
                val intent = Intent(context, WastorUserSearchActivity::class.java)
                startActivity(intent)
            }
        }
    }

}
