/*
 * Runnable that, when run, shows the no-network string as a toast on the application instance.
 */
package com.torlarex.wpty.page.activity.user

import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import unnamed.RequestLog
import unnamed.ResourceUtils
import unnamed.AppToast

class NoNetToastAlt(costLog: RequestLog?) : Runnable {
    override fun run() {
        AppToast.show(
            WastorApplication.getInstance(),
            ResourceUtils.getString(R.string.wastor_no_net)
        )
    }
}
