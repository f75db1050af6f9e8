/*
 * A ConstraintLayout that reads a corner radius and a clip flag from the Qlayout attributes when
 * it is built, and otherwise lays out like its parent. onDraw only updates millerSign before
 * normal drawing.
 */
package com.torlarex.wparty.widget.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import miller.MillerParty.millerSign
import unnamed.StyleableIds

class WastorQConstraintLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    private var cornerRadius = 0
    private var clipEnabled = false


    init {
        attrs?.let {
            // Index 2 is the radius in pixels and index 1 is the clip flag. Index 0 is read as a
            // color but not kept. Without attrs, both fields keep 0 and false.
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
