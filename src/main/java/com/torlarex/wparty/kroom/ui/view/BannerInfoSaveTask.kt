/*
 * Routes one banner info either straight into the banner's display queue or into a per-key waiting
 * list while SvgaDefaults loads that key. Any exception inside is printed and swallowed.
 */
package com.torlarex.wparty.kroom.ui.view

import kotlinx.coroutines.CoroutineScope
import miller.MillerParty
import unnamed.StringFormatter
import unnamed.SvgaDefaults

internal class BannerInfoSaveTask(
    private val info: WastorGiftBanner.BannerInfo,
    private val banner: WastorGiftBanner
) {
    fun run(scope: CoroutineScope) = scope.run {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        runCatching {
            val key = info.key().toString()
            if (!StringFormatter.needsPreload(key)) {
                banner.queue.offer(info)
                // return@run leaves the outer scope.run block, so the waiting-list path below is
                // skipped.
                banner.showNextInfo()
                return@run
            }
            // Park the info until the banner is called back for this key
            val infos = banner.pendingInfos.getOrPut(key) { ArrayList() }
            infos.add(info)
            SvgaDefaults.getInstance().load(key, banner)
        }.onFailure { it.printStackTrace() }
    }
}
