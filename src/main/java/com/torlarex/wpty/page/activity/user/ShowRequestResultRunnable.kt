/*
 * Toast runnable: when the HTTP status succeeded, it shows the message in the shared RequestLog,
 * which is null unless a nonzero envelope code set it; otherwise it shows the join-room error
 * text.
 */
package com.torlarex.wpty.page.activity.user

import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import retrofit2.Response
import kotlin.jvm.internal.Ref.ObjectRef
import unnamed.RequestLog
import unnamed.ResourceUtils
import unnamed.AppToast

class ShowRequestResultRunnable(
        private val response: Response<*>,
        private val holder: ObjectRef<RequestLog?>)  :Runnable{
    override fun run() {
        AppToast.show(WastorApplication.instance(),
                if (response.isSuccessful) holder . element?.message
                else ResourceUtils.getString(R.string.wastor_join_room_service_net_error))
    }
}
