/*
 * Runnable that shows a toast for a finished family request: the server's message when HTTP
 * succeeded, otherwise a generic service-error string.
 */
package com.torlarex.wpty.page.activity.user

import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import retrofit2.Response
import kotlin.jvm.internal.Ref.ObjectRef
import unnamed.RequestRecord
import unnamed.ResourceUtils
import okhttp3.ResponseBody
import unnamed.AppToast

class FamilyResponseToast(
    val response: Response<ResponseBody>,
    val recordRef: ObjectRef<RequestRecord?>) :
    Runnable {
    override fun run() {
        // recordRef.element is read when the runnable runs, so it sees the responseMessage set
        // before posting; that message is null when there was no record or the status was 0.
        AppToast.show(
            WastorApplication.instance,
            if (response.isSuccessful) recordRef.element?.responseMessage else ResourceUtils.getString(
                R.string.wastor_join_room_service_net_error
            )
        )
    }
}
