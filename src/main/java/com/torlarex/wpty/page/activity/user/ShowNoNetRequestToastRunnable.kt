package com.torlarex.wpty.page.activity.user

import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import unnamed.RequestLog
import unnamed.ResourceUtils
import unnamed.ToastUtil2

class ShowNoNetRequestToastRunnable(le: RequestLog?) :Runnable  {
    /**
     * Always shows the no-network text, whatever log is passed in.
     */
    override fun run() {
        ToastUtil2.show(WastorApplication.instance(),
                ResourceUtils.getString(R.string.wastor_no_net))
    }
}
