/*
 * Builds fresh image-loading options on every call: the default load icon serves as placeholder,
 * error and fallback image, and the result is a square, circle-cropped image with a white border.
 */
package com.torlarex.wparty.kroom.ui.view

import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import miller.MillerParty
import unnamed.ImageOptions
import unnamed.ResourceUtils

internal object BannerImageOptionsFactory : () -> ImageOptions {
    override fun invoke(): ImageOptions {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val builder = ImageOptions.Builder()
            .placeholder(R.drawable.wastor_default_load_icon)
            .error(R.drawable.wastor_default_load_icon)
            .fallback(R.drawable.wastor_default_load_icon)
        val parser = WastorGiftBanner
        // Width and height both take WastorGiftBanner.yValue, and the border width is
        // WastorGiftBanner.qValue, each read at call time.
        return builder
            .size(parser.yValue, parser.yValue)
            .circleCrop()
            .border(
                parser.qValue,
                ResourceUtils.getColor(WastorApplication.Companion.getContext(), R.color.wastor_pure_white)
            )
            .build()
    }
}
