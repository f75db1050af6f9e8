/*
 * Runnable that syncAvatarsRequest posts to the main thread when the request throws; running it
 * shows the no-network string resource as a toast.
 */
package com.torlarex.wpty.page.activity.user

import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import miller.MillerParty
import unnamed.RequestRecord
import unnamed.ResourceUtils
import unnamed.AppToast

internal class ShowNoNetTask(record: RequestRecord) : Runnable {

    override fun run() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        AppToast.show(
            WastorApplication.instance,
            ResourceUtils.getString(R.string.wastor_no_net)
        )
    }
}
