/*
 * Posted by MedalNetworkCall after a thrown failure; when run it shows the no-network string as a
 * toast on the application context.
 */
package com.torlarex.wpty.page.activity.user

import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import miller.MillerParty
import unnamed.RequestRecord
import unnamed.ResourceUtils
import unnamed.AppToast

class NoNetToastRunnable(
    record: RequestRecord?
) : Runnable {
    
    override fun run() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        AppToast.show(WastorApplication.application, ResourceUtils.getString(R.string.wastor_no_net))
    }
}
