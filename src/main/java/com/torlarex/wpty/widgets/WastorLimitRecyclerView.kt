/*
 * A vertical RecyclerView whose measured height is capped at a settable maximum after the normal
 * measure pass; the width is never capped because maxWidth stays -1.
 */
package com.torlarex.wpty.widgets

import android.content.Context
import android.util.AttributeSet

import com.torlarex.wparty.widget.view.WastorVerticalRecyclerView

import miller.MillerParty

/**
 * 可限制最大高度的 RecyclerView，宽度上限默认不限制
 */
class WastorLimitRecyclerView @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : WastorVerticalRecyclerView(ctx, attrs, defStyleAttr) {

    /** 默认不限制 */
    private val maxWidth = -1
    private var maxHeight = -1

    /**
     * A value of 0 or less switches the cap off. No relayout is requested, so a new value takes
     * effect from the next measure pass.
     */
    fun setMaxHeight(height: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        maxHeight = height
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Children are measured against the original spec first and only the final size is
        // clamped, so 900 px measured with a 600 px cap becomes 600 px.
        val measuredHeight = this.measuredHeight
        val measuredWidth = this.measuredWidth

        // 超过上限时夹到上限
        setMeasuredDimension(
            if (maxWidth > 0 && measuredWidth > maxWidth) maxWidth else measuredWidth,
            if (maxHeight > 0 && measuredHeight > maxHeight) maxHeight else measuredHeight
        )
    }
}
