/*
 * Runnable posted to the main thread after a flagged sync ends in an HTTP failure or envelope
 * status 34567; it picks its toast text from the response and request record.
 */
package com.torlarex.wpty.page.activity.user

import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import miller.MillerParty
import retrofit2.Response
import unnamed.RequestRecord
import unnamed.ResourceUtils
import okhttp3.ResponseBody
import unnamed.AppToast

/**
 * 显示网络出错的Toast
 */
class FlaggedShowSyncResultRunnable(
    private val response: Response<ResponseBody>,
    private val elapsedRequest: RequestRecord?
) : Runnable {
    override fun run() {
        MillerParty.millerSign =
            MillerParty.millerSign shr 0x3 shl 0x1
        // An HTTP success here means the envelope failed, so the server error stored by
        // parseResponse is shown (null without a record); otherwise the generic service-error
        // string.
        AppToast.show(
            WastorApplication.instance,
            if (response.isSuccessful) elapsedRequest?.error else ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
        )
    }
}
