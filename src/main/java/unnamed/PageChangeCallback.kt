/*
 * Page callback for the message pager. When page 0 or page 1 becomes selected, it reports an
 * analytics event carrying that page's tab ID, while scrolling only defers to the base class.
 */
package unnamed

import androidx.viewpager2.widget.ViewPager2
import miller.MillerParty

class PageChangeCallback : ViewPager2.OnPageChangeCallback() {
    override fun onPageScrolled(index: Int, offset: Float, py: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        super.onPageScrolled(index, offset, py)
    }

    override fun onPageSelected(position: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        super.onPageSelected(position)
        // Any other position reports nothing.
        when (position) {
            0 -> {
                CommonUtils.reportEvent("app_messageTab_click", "message_tabID", "讯息")
            }
            1 -> {
                CommonUtils.reportEvent("app_messageTab_click", "message_tabID", "好友")

            }
        }

    }
}
