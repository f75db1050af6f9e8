/*
 * Applies a Brush to a TextPaint when text is drawn. SolidFill switches the paint to fill. A
 * StrokeStyle switches it to stroke and copies width, miter, join, cap and path effect onto the
 * paint. The two private mappers turn StrokeCap and StrokeJoin into Paint values.
 */
package unnamed

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance

class DrawStyleSpan(val drawStyle: Brush) : CharacterStyle(), UpdateAppearance {
    override fun updateDrawState(tp: TextPaint?) {
        // A null paint is left alone. Otherwise run makes the paint the receiver, so the
        // assignments below set its properties.
        tp?.run {
            when (drawStyle) {
                SolidFill -> {
                    style = Paint.Style.FILL
                }

                is StrokeStyle -> {
                    style = Paint.Style.STROKE
                    strokeWidth = drawStyle.width
                    strokeMiter = drawStyle.miter
                    strokeJoin = drawStyle.join.toJoin()
                    strokeCap = drawStyle.cap.toCap()
                    // A null path effect clears any effect already set on the paint.
                    pathEffect = drawStyle.pathEffect?.toAndroid()
                }
            }
        }
    }

    /**
     * Any cap other than the three listed falls back to BUTT.
     */
    private fun StrokeCap.toCap(): Paint.Cap {
        return when (this) {
            StrokeCap.Butt -> Paint.Cap.BUTT
            StrokeCap.Round -> Paint.Cap.ROUND
            StrokeCap.Square -> Paint.Cap.SQUARE
            else -> Paint.Cap.BUTT
        }
    }

    /**
     * Any join other than the three listed falls back to MITER.
     */
    private fun StrokeJoin.toJoin(): Paint.Join {
        return when (this) {
            StrokeJoin.Miter -> Paint.Join.MITER
            StrokeJoin.Round -> Paint.Join.ROUND
            StrokeJoin.Bevel -> Paint.Join.BEVEL
            else -> Paint.Join.MITER
        }
    }
}
