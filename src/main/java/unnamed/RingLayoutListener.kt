/*
 * A one-shot listener: on the first layout in which ringPager has a parent, it unregisters itself
 * and moves the pager to the view model's currentIndex.
 */
package unnamed

import android.view.View

class RingLayoutListener(private val fragment: CpHomeFragment) : View.OnLayoutChangeListener {

    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        if (fragment.binding.ringPager.parent != null) {
            fragment.binding.ringPager.removeOnLayoutChangeListener(this)
            fragment.binding.ringPager.currentItem = (fragment.viewModel as RingViewModel).currentIndex
        }
    }
}
