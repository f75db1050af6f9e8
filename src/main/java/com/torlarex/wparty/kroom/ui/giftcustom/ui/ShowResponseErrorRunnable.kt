/*
 * Main-thread toast for a failed response. An HTTP failure shows the fixed service-error text; a
 * 2xx response shows record.error, which readJson sets from response_status. A null record passes
 * null to the toast.
 */
package com.torlarex.wparty.kroom.ui.giftcustom.ui

import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import retrofit2.Response
import unnamed.RequestRecord
import unnamed.ResourceUtils
import okhttp3.ResponseBody
import unnamed.AppToast

class ShowResponseErrorRunnable(
    private val response: Response<ResponseBody>,
    record: RequestRecord?
) : Runnable {
    private val record: RequestRecord?

    override fun run() {
        val errorDesc = if (response.isSuccessful) record?.error else ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
        AppToast.show(WastorApplication.instance, errorDesc)
    }

    init {
        this.record = record
    }
}
