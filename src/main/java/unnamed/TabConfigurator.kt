/*
 * A tab configuration strategy that gives each tab a TextView showing the title at the same
 * position in list. The view is styled as an unselected tab, aligned to the bottom, and fills the
 * tab height with a 5 dp bottom margin.
 */
package unnamed

import androidx.core.widget.TextViewCompat
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.miller.parties.R
import com.torlarex.wparty.widget.view.WastorTabLayout2
import miller.MillerParty

class TabConfigurator(val layout: WastorTabLayout2, val list: ArrayList<String>) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val textView = TextView(layout.context)
        tab.setCustomView(textView)
        textView.gravity = Gravity.BOTTOM
        ImageLoaderDelegate.applyTabTextStyle(textView)
        // This runs after the delegate's styling, so any attributes this style sets override the
        // delegate's.
        TextViewCompat.setTextAppearance(
            textView,
            R.style.wastor_main_top_TabLayoutStyle
        )
        // list needs an entry for every tab position, or this throws IndexOutOfBoundsException.
        textView.text = list[position]
        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        layoutParams.bottomMargin=DensityUtils.dp2px(5.0f)
        textView.layoutParams=layoutParams

    }
}
