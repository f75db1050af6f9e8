/*
 * Runnable posted to the main thread that shows a toast with the application instance as context.
 * It shows the record's errorMessage when the HTTP response succeeded, otherwise the localized
 * service error string.
 */
package com.torlarex.wparty.kroom.ui.giftcustom.ui

import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import kotlin.jvm.internal.Ref
import miller.MillerParty
import retrofit2.Response
import unnamed.RequestRecord
import unnamed.ResourceUtils
import unnamed.AppToast

/** Shows the recorded error message, or a service error when the HTTP call failed. */
class ShowJoinResultToast(
    private val response: Response<*>,
    private val requestRecord: Ref.ObjectRef<RequestRecord?>
) : Runnable {
    override fun run() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // errorMessage is read when run() executes, not when the runnable is built, and may be
        // null.
        AppToast.show(
            WastorApplication.Companion.getInstance(),
            if (response.isSuccessful) (requestRecord.element?.errorMessage) else ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
        )
    }
}
