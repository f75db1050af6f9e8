/*
 * Tags a view through FocusCompat, then enables or disables its default focus highlight.
 */
package unnamed

import android.view.View

internal object FocusHighlighter {

    inline fun setFocusHighlight(view: View, tag: Int, enabled: Boolean) {
        FocusCompat.setFocusTag(tag, view)
        view.setDefaultFocusHighlightEnabled(enabled)
    }
}
