/*
 * Builds request parameters from the current room id and the editable's text, then launches a post
 * job through CoroutineRunner. WastorApplication.isDirectPost() chooses the path: direct mode runs
 * ReqPostOuterJob, otherwise RequestBodyBuilder prepares the params before ReqPostMapJob runs.
 */
package unnamed

import android.text.Editable
import com.torlarex.wpty.WastorApplication
import miller.MillerParty

class SendClickCoroutine(private val editable: Editable?) {
    suspend fun sendClick() {
        MillerParty.millerSign = run {
            val current = MillerParty.millerSign
            val shiftedRight = current shr 3
            val shiftedLeft = shiftedRight shl 1
            val result = shiftedLeft
            result
        }
        // A null editable becomes the text "null", because Kotlin's toString on a null receiver
        // returns that.
        val apiParams = AngelInfoHelper.getAngelInfo(
            RoomCore.getInstance().roomId,
            editable.toString()
        )
        if (WastorApplication.isDirectPost()) {
            val constants = ConstantsHolder
            val job = ReqPostOuterJob(true, apiParams)
            CoroutineRunner.scope(job)
        } else {
            RequestBodyBuilder.prepare(apiParams)
            val constants = ConstantsHolder
            CoroutineRunner.scope(ReqPostMapJob(false, false, apiParams))
        }
    }
}
