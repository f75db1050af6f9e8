/*
 * Success callback: the dialog gets the cards only when the gift list is non-empty, but it is
 * shown either way, so an empty result opens it without calling setGiftCards.
 */
package com.torlarex.wparty.kroom.ui.giftcustom.ui

import androidx.fragment.app.FragmentManager
import unnamed.ApiResult.ApiResultSuccess
import unnamed.WastorCustomizedGiftCards

class OnGiftCardsLoaded(
    private val dialog: GiftCustomDialog,
    private val manager: FragmentManager,
    private val tag: String
) : (ApiResultSuccess<WastorCustomizedGiftCards>) -> Unit {
    override fun invoke(result: ApiResultSuccess<WastorCustomizedGiftCards>) {
        val hasGifts = !result.value.gifts.isEmpty()
        if (hasGifts) {
            dialog.setGiftCards(result.value)
        }
        dialog.showGiftDialog(manager, tag)
    }
}
