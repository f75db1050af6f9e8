/*
 * of wraps the view; setStyle then replaces its background and returns the same builder so calls
 * can chain.
 */
package unnamed

import android.graphics.drawable.GradientDrawable
import android.view.View

/** Sets a rounded, stroked solid background on a view. */
class ViewBackgroundBuilder private constructor(private val view: View) {

    fun setStyle(fillColor: Int, radius: Float, strokeWidth: Int, strokeColor: Int): ViewBackgroundBuilder {
        // A fresh drawable is made on each call, so a later setStyle replaces the earlier
        // background instead of editing it.
        view.background = GradientDrawable().apply {
            setColor(fillColor)
            cornerRadius = radius
            setStroke(strokeWidth, strokeColor)
        }
        return this
    }

    companion object {
        @JvmStatic
        fun of(view: View): ViewBackgroundBuilder = ViewBackgroundBuilder(view)
    }
}
