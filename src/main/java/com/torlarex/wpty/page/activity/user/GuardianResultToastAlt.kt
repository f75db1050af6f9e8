/*
 * Runnable that shows a toast when run: the logged server message for a successful HTTP response,
 * otherwise the join-room network error string.
 */
package com.torlarex.wpty.page.activity.user

import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import kotlin.jvm.internal.Ref
import retrofit2.Response
import unnamed.RequestLog
import unnamed.ResourceUtils
import unnamed.AppToast

class GuardianResultToastAlt(
    private val resp: Response<*>,
    private val costLog: Ref.ObjectRef<RequestLog?>
) : Runnable {
    override fun run() {
        AppToast.show(
            WastorApplication.getInstance(),
            if (resp.isSuccessful) costLog.element?.serverMsg
            else ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
        )
    }
}
