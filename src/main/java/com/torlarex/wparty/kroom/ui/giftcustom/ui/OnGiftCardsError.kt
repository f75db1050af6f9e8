/*
 * Error callback that ignores the error's code and text and shows the fixed no-data toast with the
 * dialog's context.
 */
package com.torlarex.wparty.kroom.ui.giftcustom.ui

import com.miller.parties.R
import unnamed.ApiResult.ApiResultError
import unnamed.ResourceUtils
import unnamed.AppToast

class OnGiftCardsError(private val dialog: GiftCustomDialog) : (ApiResultError) -> Unit {
    override fun invoke(error: ApiResultError) {
        AppToast.show(dialog.getContext(), ResourceUtils.getString(R.string.wastor_no_data))
    }
}
