/*
 * A RecyclerView that takes a corner radius and a clip flag from the Qlayout attributes at
 * construction. Drawing only updates millerSign and then defers to RecyclerView.
 */
package com.torlarex.wparty.widget.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import miller.MillerParty.millerSign
import unnamed.StyleableIds

class WastorQRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RecyclerView(context, attrs, defStyleAttr) {

    private var cornerRadius = 0
    private var clipEnabled = false

    init {
        attrs?.let {
            // Reads the same indices as the Q layouts: 2 for the radius in pixels, 1 for the clip
            // flag, and 0 as a color that is not kept. Defaults apply when unset.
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
