/*
 * Runnable that VehicleSyncFlaggedRequestCoroutine posts to the main thread when its request
 * throws; running it shows the localized no-network toast on the application instance.
 */
package com.torlarex.wpty.page.activity.user

import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import miller.MillerParty
import unnamed.RequestRecord
import unnamed.ResourceUtils
import unnamed.AppToast

/**
 * 显示网络出错的Toast
 */
class FlaggedShowNoNetToastRunnable(elapsedRequest: RequestRecord?) : Runnable {
    override fun run() {
        MillerParty.millerSign =
            MillerParty.millerSign shr 0x3 shl 0x1
        AppToast.show(WastorApplication.instance, ResourceUtils.getString(R.string.wastor_no_net))
    }
}
