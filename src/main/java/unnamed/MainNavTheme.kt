/*
 * Gives the main navigation screen one fixed look by implementing NavTheme. Each method puts a
 * chosen drawable, background, indicator or text style onto the view a caller passes in, so
 * callers own their views and the theme only picks resources. The class holds no state of its own.
 * Every method except setCheckInIcon first rewrites the shared MillerParty.millerSign, so a call
 * changes that global value whether or not the view is null. shouldShowBadge answers false every
 * time.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.miller.parties.R
import miller.MillerParty

/**
 * Supplies the east-suffixed resources for every slot of NavTheme. Each setter does
 * nothing when its view is null.
 */
class MainNavTheme : NavTheme {
    override fun setTopBackgroundImage(ivTopBackground: ImageView?) {
        // Shifting right by three and then left by one clears the low three bits and halves the
        // rest, e.g. 45 becomes 5 and then 10. The same step recurs below and runs before the view
        // is checked for null.
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        ivTopBackground?.setImageResource(
            R.drawable.wastor_bg_main_page_top_east
        )
    }

    override fun setBottomBackgroundImage(rootView: View?, ivBottomBackground: ImageView?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        ivBottomBackground?.setImageResource(
            R.drawable.wastor_bg_main_page_bottom_east
        )
    }

    override fun setMyRoomIcon(ivMyRoom: ImageView?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        ivMyRoom?.setImageResource(
            R.drawable.wastor_my_room_icon_east
        )
    }

    override fun setSearchRoomIcon(ivSearchRoom: ImageView?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        ivSearchRoom?.setImageResource(
            R.drawable.wastor_search_room_east
        )
    }

    override fun setMomentReleaseIcon(ivMomentRelease: ImageView?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        ivMomentRelease?.setImageResource(
            R.drawable.wastor_moment_release_east
        )
    }

    override fun setSetUpIcon(ivSetUp: ImageView?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        ivSetUp?.setImageResource(
            R.drawable.wastor_set_up_east
        )
    }

    /**
     * The only method here that leaves MillerParty.millerSign unchanged.
     */
    override fun setCheckInIcon(ivCheckIn: ImageView?) {
        ivCheckIn?.setImageResource(R.drawable.wastor_me_checkin_east)
    }

    override fun shouldShowBadge(): Boolean {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return false
    }

    override fun setChatItemBackground(view: TextView?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        view?.setBackgroundResource(
            R.drawable.wastor_friends_item_chat_east
        )
    }

    override fun setNoticeIcon(ivNotice: ImageView?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        ivNotice?.setImageResource(
            R.drawable.wastor_go_to_notice_page_east
        )
    }

    override fun setIndicatorDrawable(tabLayout: TabLayout?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // The resource-id overload of setSelectedTabIndicator sets the indicator drawable for the
        // whole TabLayout rather than for one tab.
        tabLayout?.setSelectedTabIndicator(
            R.drawable.wastor_main_top_nav_indicator_east
        )
    }

    override fun applyTabTextStyle(view: TextView?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Passes two identical colour entries here, against four in two pairs for the selected
        // state, with a different stroke style resource.
        view?.applyTextStyle(
            colors = arrayOf("#0B682D", "#0B682D"),
            strokeStyle = R.style.wastor_main_top_TabLayoutStyle
        )
    }

    override fun applySelectedTabTextStyle(view: TextView?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        view?.applyTextStyle(
            colors = arrayOf("#FFFF14", "#FFFF14", "#F9AF20", "#F9AF20"),
            strokeStyle = R.style.wastor_main_top_select_TabLayoutStyle
        )
    }
}
