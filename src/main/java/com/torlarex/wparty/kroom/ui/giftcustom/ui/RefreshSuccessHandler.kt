/*
 * Applies a successful gift-card refresh to the dialog: it stores the cards, pushes the gift list
 * into the recycler's adapter when that adapter is a GiftCardAdapter, and clears resumeRefresh.
 */
package com.torlarex.wparty.kroom.ui.giftcustom.ui

import miller.MillerParty
import unnamed.ApiResultSuccess
import unnamed.WastorCustomizedGiftCards

class RefreshSuccessHandler(
    private val dialog: GiftCustomDialog,
) : (ApiResultSuccess<WastorCustomizedGiftCards>) -> Unit {
    override fun invoke(result: ApiResultSuccess<WastorCustomizedGiftCards>) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // An empty gifts list returns early and leaves the dialog's cards, list and resumeRefresh
        // unchanged.
        if (result.value.gifts.isEmpty()) {
            return
        }
        val cards = result.value
        val currentDialog = dialog
        currentDialog.setGiftCards(cards)
        val binding = currentDialog.viewBind
        val rv = binding.wastorGiftCustomRv
        val layoutManager = rv.adapter
        if (layoutManager is GiftCustomDialog.GiftCardAdapter) {
            layoutManager.setNewData(result.value.gifts)
        }
        currentDialog.resumeRefresh = false
    }
}
