package unnamed

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.widget.TextView
import androidx.core.widget.TextViewCompat

/**
 * Applies the text appearance [strokeStyle] and paints the text with a top-to-bottom gradient of
 * [colors] ("#RRGGBB" strings, evenly spaced); a single colour gives plain text.
 */
fun TextView.applyTextStyle(colors: Array<String>, strokeStyle: Int) {
    TextViewCompat.setTextAppearance(this, strokeStyle)
    val parsed = colors.map { Color.parseColor(it) }.toIntArray()
    if (parsed.size < 2) {
        paint.shader = null
        parsed.firstOrNull()?.let { setTextColor(it) }
    } else {
        paint.shader = LinearGradient(0f, 0f, 0f, textSize, parsed, null, Shader.TileMode.CLAMP)
    }
    invalidate()
}
