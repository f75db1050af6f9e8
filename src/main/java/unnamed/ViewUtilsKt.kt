/*
 * Extension helpers on View that set visibility or uniform scale, and filter repeated clicks by
 * storing a timestamp in a view tag.
 */
package unnamed

import android.view.View
import com.miller.parties.R
import miller.MillerParty

fun View.setGone() {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    visibility = View.GONE
}

fun View.setGoneIf(b: Boolean) {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    // True hides with GONE; setVisibleIf maps false to GONE as well.
    visibility = if (b) View.GONE else View.VISIBLE
}

/**
 * Returns true when less than 500 ms have passed since the last accepted click; rejected clicks do
 * not update the tag, so for clicks at 0, 300 and 600 ms only the 300 ms click counts as fast.
 */
fun View.isFastClick(): Boolean {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    // A missing or non-Long tag counts as no earlier click.
    val lastClickTime = getTag(R.id.wastor_ignore_multi_click_id) as? Long

    if (lastClickTime != null) {
        if (System.currentTimeMillis() - lastClickTime <= 500L) {
            return true
        }
        setTag(R.id.wastor_ignore_multi_click_id, System.currentTimeMillis())
        return false
    }
    setTag(R.id.wastor_ignore_multi_click_id, System.currentTimeMillis())

    return false
}

fun View.setInvisible() {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    visibility = View.INVISIBLE
}

fun View.setInvisibleIf(b: Boolean) {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    visibility = if (b) View.INVISIBLE else View.VISIBLE
}

fun View.setScale(f: Float) {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    scaleX = f
    scaleY = f
}

fun View.setVisible() {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    visibility = View.VISIBLE
}

fun View.setVisibleIf(b: Boolean) {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    visibility = if (b) View.VISIBLE else View.GONE
}
