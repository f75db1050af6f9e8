/*
 * Sizes the compound drawables of a TextView to an icon width and height read from styled
 * attributes, and sets their auto-mirroring from an attribute that defaults to the current RTL
 * state. Both setCompoundDrawables and setCompoundDrawablesRelative run every drawable through
 * applyBounds before handing them to the TextView. When only one dimension is set, the other
 * follows the drawable's intrinsic aspect ratio. The init block re-applies the drawables already
 * loaded from XML, so they get the configured sizes.
 */
package com.torlarex.wparty.widget.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import miller.MillerParty
import unnamed.StringFormatter
import unnamed.StyleableIds

class WastorIconTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatTextView(context, attrs, defStyle) {

    private var autoMirrored = StringFormatter.isRtl()
    private val iconWidth: Int
    private val iconHeight: Int

    init {
        // Index 0 is the icon height, 1 auto-mirroring and 2 the icon width; unset sizes read as
        // 0.
        val arr = getContext().obtainStyledAttributes(attrs, StyleableIds.iconTextView, defStyle, 0)
        iconWidth = arr.getDimensionPixelSize(2, 0)
        iconHeight = arr.getDimensionPixelSize(0, 0)
        autoMirrored = arr.getBoolean(1, autoMirrored)
        arr.recycle()

        // Drawables set while the superclass constructor ran went through applyBounds before these
        // fields were assigned, so they saw zero sizes; setting them again here applies the real
        // sizes.
        val relativeDrawables = getCompoundDrawablesRelative()
        val fallbackDrawables = getCompoundDrawables()
        try {
            // For each side the relative drawable wins, and the absolute one (left for start,
            // right for end) is used only when the relative one is null.
            setCompoundDrawablesRelative(
                relativeDrawables[0] ?: fallbackDrawables[0],
                relativeDrawables[1] ?: fallbackDrawables[1],
                relativeDrawables[2] ?: fallbackDrawables[2],
                relativeDrawables[3] ?: fallbackDrawables[3]
            )
        } catch (e: Exception) {
            // A failure is printed and ignored, leaving the drawables as the superclass set them.
            e.printStackTrace()
        }
    }

    private fun applyAllBounds(
        drawableStart: Drawable?,
        drawableTop: Drawable?,
        drawableEnd: Drawable?,
        drawableBottom: Drawable?
    ) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        applyBounds(drawableStart)
        applyBounds(drawableTop)
        applyBounds(drawableEnd)
        applyBounds(drawableBottom)
    }

    /**
     * Example with width 48 and no height on a 100x50 drawable: the bounds become 48 by 48*50/100
     * = 24, with integer division. If neither size is set, or the intrinsic size needed for the
     * ratio is 0 or less, the bounds are left unchanged.
     */
    fun applyBounds(drawable: Drawable?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        drawable?.setAutoMirrored(autoMirrored)
        val targetHeight = iconHeight
        val targetWidth = iconWidth

        if (targetWidth <= 0 || targetHeight <= 0) {
            if (targetWidth > 0) {
                if (drawable != null && drawable.getIntrinsicWidth() > 0) {
                    drawable.setBounds(0, 0, targetWidth, (targetWidth * drawable.getIntrinsicHeight()) / drawable.getIntrinsicWidth())
                }
            } else if (targetHeight > 0 && drawable != null && drawable.getIntrinsicHeight() > 0) {
                drawable.setBounds(0, 0, (targetHeight * drawable.getIntrinsicWidth()) / drawable.getIntrinsicHeight(), targetHeight)
            }
        } else if (drawable != null) {
            drawable.setBounds(0, 0, targetWidth, targetHeight)
        }
    }

    override fun setCompoundDrawables(
        left: Drawable?,
        top: Drawable?,
        right: Drawable?,
        bottom: Drawable?
    ) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Bounds are set before super because the TextView lays out compound drawables using their
        // existing bounds.
        applyAllBounds(left, top, right, bottom)
        super.setCompoundDrawables(left, top, right, bottom)
    }

    override fun setCompoundDrawablesRelative(
        start: Drawable?,
        top: Drawable?,
        end: Drawable?,
        bottom: Drawable?
    ) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        applyAllBounds(start, top, end, bottom)
        super.setCompoundDrawablesRelative(start, top, end, bottom)
    }
}
