/*
 * Line-height span that rescales a line's font metrics so each line spans a fixed pixel height.
 */
package unnamed

import android.graphics.Paint
import android.text.style.LineHeightSpan
import kotlin.math.ceil

class FontLineHeightSpan(private val lineHeight: Float) : LineHeightSpan {
    override fun chooseHeight(
        text: CharSequence,
        start: Int,
        end: Int,
        top: Int,
        v: Int,
        fm: Paint.FontMetricsInt
    ) {
        val originHeight = FontMetricsUtils.getLineHeight(fm)
        if (originHeight <= 0) return
        val defaultExtra = ceil(lineHeight).toInt()
        // Example: originHeight 20 and lineHeight 30.2 give defaultExtra 31 and ratio 1.55, so
        // descent 5 becomes 8 and ascent becomes 8 - 31 = -23, spanning 31 pixels.
        val ratio: Float = (defaultExtra * 1.0f) / originHeight
        fm.descent = ceil(fm.descent.toDouble() * ratio).toInt()
        fm.ascent = fm.descent - defaultExtra
    }
}
