/*
 * Runnable posted to the main thread after a request throws; it shows the no-network string as a
 * toast using the application context.
 */
package com.torlarex.wpty.page.activity.user

import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import miller.MillerParty
import unnamed.RequestRecord
import unnamed.ResourceUtils
import unnamed.AppToast

/**
 * 无网络吐司
 */
class ShowNoNetToast(record: RequestRecord) : Runnable {

    override fun run() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        AppToast.showToast(WastorApplication.getInstance(), ResourceUtils.getString(R.string.wastor_no_net))
    }
}
