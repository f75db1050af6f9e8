/*
 * A Runnable that shows the no-network string as a toast; MedalListRunner posts it to the main
 * thread after the list request throws.
 */
package unnamed

import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import miller.MillerParty

class MedalListNoNetToast(record: RequestRecord?) : Runnable {
    override fun run() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        AppToast.show(
            WastorApplication.instance,
            ResourceUtils.getString(R.string.wastor_no_net),
        )
    }
}
