/*
 * Shows a fixed-width, scrollable picker with one text row per region, and reports the tapped
 * region to the listener set by setOnItemClick.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ScrollView
import android.widget.TextView

/** The region picker shown under a ranking's region entry: one row per region, a tap picks it. */
class RegionPopupWindow(private val context: Context) : PopupWindow(context) {

    private val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    private var onItemClick: ((RegionItem) -> Unit)? = null

    init {
        contentView = ScrollView(context).apply { addView(list) }
        width = LayoutUtils.dpToPx(context, 160f)
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Being focusable and outside-touchable, with a background set, lets a touch outside the
        // popup or the back key dismiss it.
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.WHITE))
    }

    fun setData(regions: List<RegionItem>) {
        // Old rows are removed first, so each call replaces the list; an empty list leaves the
        // popup empty.
        list.removeAllViews()
        regions.forEach { region ->
            list.addView(TextView(context).apply {
                text = region.name
                setTextColor(Color.parseColor("#222222"))
                gravity = Gravity.CENTER_VERTICAL
                val padding = LayoutUtils.dpToPx(context, 12f)
                setPadding(padding, padding, padding, padding)
                // The listener is read at tap time, so it may be set after setData; the row itself
                // does not dismiss the popup.
                setOnClickListener { onItemClick?.invoke(region) }
            })
        }
    }

    fun setOnItemClick(listener: (RegionItem) -> Unit) {
        onItemClick = listener
    }
}
