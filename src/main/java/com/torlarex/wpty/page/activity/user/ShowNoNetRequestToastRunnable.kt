/*
 * Runnable that shows the no-network string as a toast, using the application instance as its
 * context.
 */
package com.torlarex.wpty.page.activity.user

import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import unnamed.RequestLog
import unnamed.ResourceUtils
import unnamed.AppToast

class ShowNoNetRequestToastRunnable(le: RequestLog?) :Runnable  {
    override fun run() {
        AppToast.show(WastorApplication.instance(),
                ResourceUtils.getString(R.string.wastor_no_net))
    }
}
