/*
 * Builds the gift section adapter for AboutMeFragment and reloads its gifts. The adapter is sized
 * by the fragment's thirdWidth and gets three things: a header row that pairs the gift atlas title
 * with an OpenGiftAction, an empty-state row with the no-gift text, and a load-more listener. The
 * companion's reload asks the fragment to load the page number held in its giftPage.
 */
package com.torlarex.wpty.page.activity.user

import com.miller.parties.R
import miller.MillerParty
import unnamed.ClickDispatcher4
import unnamed.GiftSectionAdapter
import unnamed.ResourceUtils

class GiftListCreator(
    private val fragment: AboutMeFragment,
) : () -> GiftSectionAdapter {

    companion object {
        @JvmStatic
        fun reload(fragment: AboutMeFragment) {
            reloadGifts(fragment)
        }

        private fun reloadGifts(fragment: AboutMeFragment) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            fragment.loadGifts(fragment.giftPage)
        }
    }

    fun buildGiftList(): GiftSectionAdapter {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return GiftSectionAdapter(fragment.thirdWidth).apply {
            fragment.addHeaderTo(
                this,
                fragment.createRow(
                    ResourceUtils.getString(R.string.wastor_gift_atlas),
                    OpenGiftAction(fragment)
                )
            )
            setEmptyView(
                fragment.createEmptyRow(
                    ResourceUtils.getString(R.string.wastor_no_data_gift)
                )
            )
            // Keeps the header shown together with the empty view, so the atlas row stays
            // reachable when there are no gifts.
            setHeaderWithEmptyEnable(true)
            setOnLoadMoreListener(ClickDispatcher4(fragment, 3))
        }
    }

    /**
     * Each call builds a fresh adapter with its own header, empty view and listener.
     */
    override fun invoke(): GiftSectionAdapter {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return buildGiftList()
    }
}
