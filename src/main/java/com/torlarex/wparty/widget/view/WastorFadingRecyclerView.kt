/*
 * Shows bottom and right fading edges only while more content lies beyond the visible area, and
 * never a top fading edge.
 */
package com.torlarex.wparty.widget.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import miller.MillerParty

class WastorFadingRecyclerView : RecyclerView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    public override fun getBottomFadingEdgeStrength(): Float {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val scrollOffset = computeVerticalScrollOffset()
        // A negative offset is clamped to 0 before the comparison.
        val offset = if (scrollOffset < 0) 0 else scrollOffset
        // Example: extent 500 plus offset 300 is below range 1000, giving 1.0; at offset 500 the
        // sum equals the range, giving 0.0 because the end is reached.
        return if (computeVerticalScrollExtent() + offset < computeVerticalScrollRange()) 1.0f else 0.0f
    }

    public override fun getRightFadingEdgeStrength(): Float {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val scrollOffset = computeHorizontalScrollOffset()
        val offset = if (scrollOffset < 0) 0 else scrollOffset
        return if (computeHorizontalScrollExtent() + offset < computeHorizontalScrollRange()) 1.0f else 0.0f
    }

    public override fun getTopFadingEdgeStrength(): Float {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // The top edge never fades.
        return 0.0f
    }
}
