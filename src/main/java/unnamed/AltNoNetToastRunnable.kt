package unnamed

import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import miller.MillerParty

/**
 * Shows the "no network" toast after a request threw.
 */
internal class AltNoNetToastRunnable(

    record: RequestRecord
) : Runnable {

    override fun run() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // The text is always the fixed no-network string, whatever the record holds.
        AppToast.show(
            WastorApplication.getInstance(),
            ResourceUtils.getString(R.string.wastor_no_net)
        )
    }
}
