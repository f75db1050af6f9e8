package com.torlarex.wpty.page.activity.user

import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import unnamed.RequestLog
import unnamed.ResourceUtils
import unnamed.ToastUtil2

/**
 * Shows the fixed no-network message whatever log is passed.
 */
class NoNetToastAlt(costLog: RequestLog?) : Runnable {
    override fun run() {
        ToastUtil2.show(
            WastorApplication.getInstance(),
            ResourceUtils.getString(R.string.wastor_no_net)
        )
    }
}
