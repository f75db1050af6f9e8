/*
 * Runnable that shows the localized no-network toast with the application instance as context; it
 * is posted to the main thread after the gift request throws.
 */
package com.torlarex.wparty.kroom.ui.giftcustom.ui

import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import miller.MillerParty
import unnamed.RequestRecord
import unnamed.ResourceUtils
import unnamed.AppToast

/** Shows the no-network toast. */
class ShowNoNetToast(record: RequestRecord) : Runnable {
    override fun run() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        AppToast.show(WastorApplication.Companion.getInstance(), ResourceUtils.getString(R.string.wastor_no_net))
    }
}
