/*
 * Factory function returning a new LinkedBlockingQueue of BannerItem, with default capacity, on
 * each call.
 */
package com.torlarex.wparty.kroom.ui.view

import java.util.concurrent.LinkedBlockingQueue

object QueueProvider : () -> LinkedBlockingQueue<WastorGiftBanner.BannerItem> {

    override fun invoke(): LinkedBlockingQueue<WastorGiftBanner.BannerItem> {
        return LinkedBlockingQueue()
    }
}
