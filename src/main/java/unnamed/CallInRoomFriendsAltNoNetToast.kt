/*
 * A Runnable that shows the no-network string as a toast, using the application instance as
 * context.
 */
package unnamed

import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import miller.MillerParty

class CallInRoomFriendsAltNoNetToast(
    record: RequestRecord
) : Runnable {

    override fun run() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // 显示Toast
        AppToast.show(WastorApplication.getInstance(), ResourceUtils.getString(R.string.wastor_no_net))
    }
}
