/*
 * Factory function returning a new, empty mutable map from string keys to BannerItem lists.
 */
package com.torlarex.wparty.kroom.ui.view

object MessageMapProvider : () -> MutableMap<String, MutableList<WastorGiftBanner.BannerItem>> {

    override fun invoke(): MutableMap<String, MutableList<WastorGiftBanner.BannerItem>> {
        return mutableMapOf()
    }
}
