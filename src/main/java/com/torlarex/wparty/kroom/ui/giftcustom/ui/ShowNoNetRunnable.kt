/*
 * Main-thread runnable posted after a caught request failure; it shows the fixed no-net toast
 * through the application instance.
 */
package com.torlarex.wparty.kroom.ui.giftcustom.ui

import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import unnamed.RequestRecord
import unnamed.ResourceUtils
import unnamed.AppToast

class ShowNoNetRunnable(record: RequestRecord?) : Runnable {
    override fun run() {
        AppToast.show(WastorApplication.instance, ResourceUtils.getString(R.string.wastor_no_net))
    }

}
