package unnamed

import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable

/**
 * A view background built by createCustomBackground: a rounded rectangle filled in the tint colour,
 * with an optional stroke. The callers of setAlpha pass sizes (dp(4), dp(11), dp(17)), so
 * setAlphaValue takes the corner radius in pixels.
 */
class ShapeDrawable : Drawable() {
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.TRANSPARENT }
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val rect = RectF()
    private var cornerRadius = 0f

    fun setAlphaValue(radius: Float) {
        cornerRadius = radius
        invalidateSelf()
    }

    fun applyStroke(width: Float, color: Int) {
        strokePaint.strokeWidth = width
        strokePaint.color = color
        invalidateSelf()
    }

    fun setStyle(style: Paint.Style) {
        fillPaint.style = style
        invalidateSelf()
    }

    override fun setTintList(tint: ColorStateList?) {
        fillPaint.color = tint?.defaultColor ?: Color.TRANSPARENT
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        rect.set(bounds)
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, fillPaint)
        val width = strokePaint.strokeWidth
        if (width > 0f) {
            // The stroke is centred on its path, so the path is inset by half its width to stay inside.
            rect.inset(width / 2, width / 2)
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, strokePaint)
        }
    }

    override fun setAlpha(alpha: Int) {
        fillPaint.alpha = alpha
        strokePaint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        fillPaint.colorFilter = colorFilter
        strokePaint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
