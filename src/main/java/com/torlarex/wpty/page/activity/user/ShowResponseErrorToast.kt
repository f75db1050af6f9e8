/*
 * Runnable posted to the main thread after a gift atlas request, showing one toast. The text is
 * the record's statusMessage when the HTTP call succeeded, or the service error string when it
 * failed. A missing record gives a null message.
 */
package com.torlarex.wpty.page.activity.user

import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import kotlin.jvm.internal.Ref.ObjectRef
import miller.MillerParty
import okhttp3.ResponseBody
import retrofit2.Response
import unnamed.RequestRecord
import unnamed.ResourceUtils
import unnamed.AppToast

/**
 * 显示Response的错误提示的Runnable
 */
class ShowResponseErrorToast(
    private val response: Response<ResponseBody>,
    private val recordRef: ObjectRef<RequestRecord?>
) : Runnable {

    override fun run() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        AppToast.showToast(WastorApplication.getInstance(),
            if (response.isSuccessful)
                recordRef.element?.statusMessage
            else
                ResourceUtils.getString(R.string.wastor_join_room_service_net_error))
    }


}
