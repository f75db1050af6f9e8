package unnamed

import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan

/**
 * Text spans: a colour over part of a text, or an image standing as text.
 */
object SpanUtils {

    /** The text with [color] over the characters from [start] up to [end]. */
    @JvmStatic
    fun colorRange(start: Int, end: Int, text: CharSequence, color: Int): SpannableString {
        val span = SpannableString(text)
        span.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return span
    }

    /** The text with [color] over its first [length] characters. */
    @JvmStatic
    fun colorPrefix(length: Int, text: CharSequence, color: Int): SpannableString =
        colorRange(0, length, text, color)

    @JvmStatic
    fun createSpan(url: Any, width: Int, height: Int, defaultResId: Int): Spannable =
        unnamed.createSpan(url, width, height, defaultResId)
}
