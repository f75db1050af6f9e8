/*
 * Chooses the toast text exactly as ResponseToastRunnable does. A successful HTTP response shows
 * the record's errorMessage, and any other response shows the fixed service-error string, using
 * the application context.
 */
package com.torlarex.wparty.kroom.ui.giftcustom.ui

import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import miller.MillerParty
import retrofit2.Response
import okhttp3.ResponseBody as HttpBody
import kotlin.jvm.internal.Ref.ObjectRef as RefHolder
import unnamed.RequestRecord
import unnamed.ResourceUtils
import unnamed.AppToast

class RetryResponseToastRunnable(
    private val response: Response<HttpBody>,
    private val holder: RefHolder<RequestRecord?>,
): Runnable {
    override fun run() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val context = WastorApplication.getInstance()
        val message = if (response.isSuccessful) {
            // The holder is read at run time; a null record or errorMessage passes null to
            // AppToast.show.
            val record = holder.element
            record?.errorMessage
        } else {
            ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
        }
        AppToast.show(context, message)
    }
}
