package com.torlarex.wpty.page.activity.user

import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import miller.MillerParty
import retrofit2.Response
import unnamed.RequestRecord
import unnamed.ResourceUtils
import unnamed.ToastUtil2

/**
 * Same toast logic as ShowSyncResultTask: record message on success, network error text otherwise.
 */
private class AltShowSyncResultTask(
    private val response: Response<*>,
    private val record: RequestRecord?
) : Runnable {

    override fun run() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        ToastUtil2.show(
            application = WastorApplication.instance,
            text = if (response.isSuccessful) record?.message else ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
        )
    }
}
