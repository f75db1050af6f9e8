/*
 * Callback for the Tencent IM SDK that does nothing on success and logs the error description
 * under "onError:". The error code is not logged.
 */
package unnamed

import com.tencent.imsdk.v2.V2TIMCallback
import miller.MillerParty

class LogErrorCallback : V2TIMCallback{
    override fun onSuccess() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    }

    override fun onError(code: Int, desc: String) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        AppLog.log("onError:",desc)
    }

}
