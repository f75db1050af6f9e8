/*
 * Runnable that shows the generic no-network toast through AppToast on the application instance;
 * syncFamilyRequest posts it to the main thread when a request throws.
 */
package com.torlarex.wpty.page.activity.user

import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import unnamed.RequestRecord
import unnamed.ResourceUtils
import unnamed.AppToast

class FamilyNoNetToast(record: RequestRecord) : Runnable {
    override fun run() {
        AppToast.show(
            WastorApplication.instance,
            ResourceUtils.getString(R.string.wastor_no_net)
        )
    }
}
