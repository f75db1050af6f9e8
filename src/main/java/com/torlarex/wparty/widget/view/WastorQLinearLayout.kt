/*
 * A LinearLayout that reads a corner radius and a clip flag from the Qlayout attributes when it is
 * inflated. Apart from updating millerSign in onDraw, it behaves like its parent.
 */
package com.torlarex.wparty.widget.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.LinearLayout
import miller.MillerParty.millerSign
import unnamed.StyleableIds

class WastorQLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    private var cornerRadius = 0
    private var clipEnabled = false

    init {
        attrs?.let {
            // Reads the radius in pixels from index 2 and the clip flag from index 1. The color at
            // index 0 is read and dropped. Views built in code without attrs keep 0 and false.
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
