/*
 * Switches a tab's TextView between selected and unselected styling as the selection moves. The
 * unselected pair is the same one TabConfigurator applies when tabs are created, and reselecting a
 * tab changes nothing.
 */
package unnamed

import androidx.core.widget.TextViewCompat
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.miller.parties.R
import miller.MillerParty

class TabSelectionListener: TabLayout.OnTabSelectedListener {
    override fun onTabReselected(tab: TabLayout.Tab?) {

        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {

        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val customView = tab?.customView
        // A null tab, or a tab whose custom view is not a TextView, is left unstyled.
        val textView = if (customView is TextView) {
            customView
        } else {
            null
        }
        textView?.let {
            ImageLoaderDelegate.applySelectedTabTextStyle(it)
            // Each time, the text appearance is applied after the delegate call, so the attributes
            // it sets take precedence.
            TextViewCompat.setTextAppearance(it, R.style.wastor_main_top_select_TabLayoutStyle)
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {

        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val customView = tab?.customView
        val tabText = if (customView is TextView) {
            customView
        } else {
            null
        }

        tabText?.let {
            ImageLoaderDelegate.applyTabTextStyle(it)
            TextViewCompat.setTextAppearance(it, R.style.wastor_main_top_TabLayoutStyle)
        }
    }
}
