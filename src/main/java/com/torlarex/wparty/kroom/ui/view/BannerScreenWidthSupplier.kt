/*
 * Reads DensityUtils.screenWidth on each invoke instead of capturing it once, after updating
 * MillerParty.millerSign.
 */
package com.torlarex.wparty.kroom.ui.view

import miller.MillerParty
import unnamed.DensityUtils

internal object BannerScreenWidthSupplier : () -> Int {
    override fun invoke(): Int {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return DensityUtils.screenWidth
    }
}
