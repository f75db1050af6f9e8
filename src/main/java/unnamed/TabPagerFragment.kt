/*
 * Abstract ViewPager2 host that remembers the last page chosen by fragment class name or by index.
 * selectPage replays that choice before falling back to its own argument.
 */
package unnamed

import androidx.fragment.app.Fragment
import android.text.TextUtils
import androidx.viewpager2.widget.ViewPager2

abstract class TabPagerFragment : BaseTabFragment() {
    var viewPager: ViewPager2? = null

    init {
        DensityUtils.dpToPx(19.0f)
    }

    private var tag: String? = null
    private var currentIndex: Int = -1

    val fragments = arrayListOf<Fragment>()

    /**
     * A stored name wins over a stored index, so once selectByName has run, later selectIndex
     * calls no longer affect this method.
     */
    fun selectPage(index: Int) {
        if (!TextUtils.isEmpty(tag)) {
            selectByName(tag!!)
        } else {
            if (currentIndex != -1) {
                selectIndex(currentIndex)
            } else {
                viewPager?.setCurrentItem(index)
            }
        }
    }

    /**
     * Positions in fragments are used as pager positions.
     */
    override fun onDestroyView() {
        fragments.clear()
        super.onDestroyView()
    }

    /**
     * The name is stored even when no fragment class matches. In that case the pager does not
     * move, and a null viewPager makes every call here a no-op.
     */
    fun selectByName(name: String) {
        tag = name
        for (i in 0 until fragments.size) {
            val fragment = fragments[i]
            if (fragment.javaClass.name == name) {
                viewPager?.setCurrentItem(i)
                break
            }
        }
    }

    fun selectIndex(index: Int) {
        currentIndex = index
        viewPager?.setCurrentItem(index)
    }

}
