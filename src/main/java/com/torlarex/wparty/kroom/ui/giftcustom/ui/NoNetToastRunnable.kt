/*
 * Posted to the main thread by RequestGiftCardsCoroutine when the request throws; shows the
 * no-network string with the application context, whatever the record holds.
 */
package com.torlarex.wparty.kroom.ui.giftcustom.ui

import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import miller.MillerParty
import unnamed.RequestRecord
import unnamed.ResourceUtils
import unnamed.AppToast

class NoNetToastRunnable(record: RequestRecord): Runnable {
    override fun run() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val context = WastorApplication.getInstance()
        val message = ResourceUtils.getString(R.string.wastor_no_net)
        AppToast.show(context, message)
    }
}
