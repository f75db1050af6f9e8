/*
 * Plays video at whatever size its parent allows, without fitting to the clip's own size or aspect
 * ratio.
 */
package com.torlarex.wparty.kroom.ui.giftcustom.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.VideoView
import miller.MillerParty

class WastorFullScreenVideoView : VideoView {
    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // getDefaultSize with 0 returns the spec size for EXACTLY and AT_MOST and 0 for
        // UNSPECIFIED. For example, an EXACTLY width of 1080 measures 1080.
        setMeasuredDimension(
            getDefaultSize(0, widthMeasureSpec),
            getDefaultSize(0, heightMeasureSpec)
        )
    }
}
