package com.torlarex.wpty.page.activity.user

import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import unnamed.RequestRecord
import unnamed.ResourceUtils
import unnamed.ToastUtil2

class FamilyNoNetToast(record: RequestRecord) : Runnable {
    override fun run() {
        // Shows the fixed no-network text after a request throws.
        ToastUtil2.show(
            WastorApplication.instance,
            ResourceUtils.getString(R.string.wastor_no_net)
        )
    }
}
