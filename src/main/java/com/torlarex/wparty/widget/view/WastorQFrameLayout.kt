/*
 * A FrameLayout that stores a corner radius and a clip flag from the Qlayout attributes at
 * construction. Drawing is delegated unchanged after millerSign is updated.
 */
package com.torlarex.wparty.widget.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.FrameLayout
import miller.MillerParty.millerSign
import unnamed.StyleableIds

class WastorQFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    private var cornerRadius = 0
    private var clipEnabled = false

    init {
        attrs?.let {
            // Same index layout as the other Q layouts: 2 holds the radius in pixels, 1 holds the
            // clip flag, and the color at 0 is discarded. Unset attributes keep the defaults.
            val arr = context.obtainStyledAttributes(it, StyleableIds.Qlayout, defStyleAttr, 0)
            arr?.let { a ->
                cornerRadius = a.getDimensionPixelSize(2, cornerRadius)
                a.getColor(0, android.R.color.transparent)
                clipEnabled = a.getBoolean(1, clipEnabled)
                a.recycle()
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        millerSign = millerSign shr 3 shl 1
        super.onDraw(canvas)
    }
}
