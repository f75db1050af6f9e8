/*
 * Shows a toast for a failed request when run, choosing between the server's envelope message and
 * a generic join-room-service error string.
 */
package com.torlarex.wpty.page.activity.user

import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import kotlin.jvm.internal.Ref
import miller.MillerParty
import retrofit2.Response
import unnamed.RequestRecord
import unnamed.ResourceUtils
import unnamed.AppToast

class AltJoinRoomErrorToastRunnable(
    private val response: Response<*>,
    private val record: Ref.ObjectRef<RequestRecord?>
) : Runnable {
    
    override fun run() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val application = WastorApplication.application
        // For an HTTP success the record's responseMessage is shown, read through the Ref at run
        // time; it is null when no record or message was set.
        val message = if (response.isSuccessful) {
            record.element?.responseMessage
        } else {
            ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
        }
        AppToast.show(application, message)
    }
}
