/*
 * Runnable that signedBannerRequest posts to the main thread after a thrown failure; it shows the
 * no-network string as a toast.
 */
package unnamed

import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import miller.MillerParty

internal class SignedNoNetToast(record: RequestRecord) : Runnable {
    override fun run() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        AppToast.show(WastorApplication.instance(), ResourceUtils.getString(R.string.wastor_no_net))
    }
}
