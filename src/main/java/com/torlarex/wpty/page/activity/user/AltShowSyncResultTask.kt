/*
 * Runnable that toasts a request outcome: on a successful HTTP response it shows the record's
 * message, otherwise the join-room service network error string.
 */
package com.torlarex.wpty.page.activity.user

import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import miller.MillerParty
import retrofit2.Response
import unnamed.RequestRecord
import unnamed.ResourceUtils
import unnamed.AppToast

private class AltShowSyncResultTask(
    private val response: Response<*>,
    private val record: RequestRecord?
) : Runnable {

    override fun run() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // With a successful response and a null record, or a record whose message is null, the
        // text passed to the toast is null.
        AppToast.show(
            application = WastorApplication.instance,
            text = if (response.isSuccessful) record?.message else ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
        )
    }
}
