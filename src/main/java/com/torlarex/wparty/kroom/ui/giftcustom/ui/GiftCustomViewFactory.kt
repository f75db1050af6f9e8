/*
 * Builds the gift-custom view binding for a GiftCustomDialog when called as a function, fills its
 * empty and custom texts from string resources, and wires close to close the dialog and retry to
 * reload its data. Each build and click first shifts MillerParty.millerSign right by 3 and left by
 * 1.
 */
package com.torlarex.wparty.kroom.ui.giftcustom.ui

import android.view.LayoutInflater
import android.view.View
import com.miller.parties.R
import miller.MillerParty
import unnamed.GiftCustomBinding
import unnamed.ResourceUtils

class GiftCustomViewFactory(private val dialog: GiftCustomDialog) : () -> GiftCustomBinding {

    companion object {

        private fun clickCloseListener(dialog: GiftCustomDialog, v: View) {
            // For example, 40 becomes 5, then 10.
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            dialog.closeDialog()
        }

        private fun clickRetryListener(dialog: GiftCustomDialog, v: View) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            GiftCustomDialog.reloadData(dialog)
        }
    }

    override fun invoke(): GiftCustomBinding {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Inflates with the dialog's context and no parent, and the listeners capture this same
        // dialog.
        return GiftCustomBinding.inflate(LayoutInflater.from(dialog.context)).apply {
            closeButton.setOnClickListener { clickCloseListener(dialog, it) }
            emptyText.text = ResourceUtils.getString(R.string.wastor_txt_gift_custom_no_data)
            customText.text = ResourceUtils.getString(R.string.wastor_txt_gift_custom2)
            retryButton.setOnClickListener { clickRetryListener(dialog, it) }
        }
    }
}
