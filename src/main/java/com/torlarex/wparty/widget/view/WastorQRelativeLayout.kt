/*
 * A RelativeLayout that reads a corner radius and a clip flag from the Qlayout attributes at
 * construction. onDraw updates millerSign and then draws as usual.
 */
package com.torlarex.wparty.widget.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.RelativeLayout
import miller.MillerParty.millerSign
import unnamed.StyleableIds

class WastorQRelativeLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RelativeLayout(context, attrs, defStyleAttr) {

    private var cornerRadius = 0
    private var clipEnabled = false

    init {
        attrs?.let {
            // Index 2 gives the radius in pixels and index 1 gives the clip flag. The color at
            // index 0 is read without being stored. A null attrs leaves 0 and false.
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
