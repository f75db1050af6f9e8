/*
 * Receives the IM SDK's send result for a text message and only logs it. Success logs a fixed
 * line, an error logs its code and description, and progress updates are ignored.
 */
package unnamed

import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMSendCallback
import miller.MillerParty

/**
 * 消息发送回调
 */
class SendTextCallback : V2TIMSendCallback<V2TIMMessage> {
    override fun onSuccess(msg: V2TIMMessage?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        handleSendSuccess(msg)
    }

    /**
     * Called from onSuccess. The message argument is not used.
     */
    fun handleSendSuccess(msg: V2TIMMessage?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        AppLog.log(RoomClient.TAG, "sendText onSuccess")
    }

    override fun onError(code: Int, desc: String?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        AppLog.log(RoomClient.TAG, "sendText code:$code, msg:$desc")
    }

    override fun onProgress(progress: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    }
}
