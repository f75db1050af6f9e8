/*
 * Creates a new GiftBannerBinder on every invoke, so separate calls of this factory never return
 * the same binder instance.
 */
package com.torlarex.wparty.kroom.ui.view

import miller.MillerParty
import unnamed.GiftBannerBinder

internal object BannerGiftBinderFactory : () -> GiftBannerBinder {
    override fun invoke(): GiftBannerBinder {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return GiftBannerBinder()
    }
}
