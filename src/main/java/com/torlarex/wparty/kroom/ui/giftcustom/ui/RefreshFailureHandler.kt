/*
 * Handles a failed gift-card refresh by showing the no-data string as a toast in the dialog's
 * context; the error's code and message are not shown.
 */
package com.torlarex.wparty.kroom.ui.giftcustom.ui

import com.miller.parties.R
import miller.MillerParty
import unnamed.ApiResultError
import unnamed.ResourceUtils
import unnamed.AppToast

class RefreshFailureHandler(
    private val dialog: GiftCustomDialog,
) : (ApiResultError) -> Unit {
    override fun invoke(result: ApiResultError) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        AppToast.show(dialog.context, ResourceUtils.getString(R.string.wastor_no_data))
    }
}
