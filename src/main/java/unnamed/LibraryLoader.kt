/*
 * Native-library loading and result routing for two flows: type 1 (account login) and type 2 (room
 * check). Both entry points hand content, a tag and the type to loadLibs, which waits for
 * NativeLibraryLoader2 to report whether loading worked. On success MillpaSo.load takes over; on
 * failure a flow-specific fallback runs and a debug report is sent. handleCallback parses a JSON
 * result and routes it to LoginManager or RoomManager by the same type numbers.
 */
package unnamed

import com.telmetia.jni.MillpaSo
import com.torlarex.wpty.WastorApplication
import miller.MillerParty
import org.json.JSONObject

object LibraryLoader {

    /**
     * Type 2 flow; on load failure, passes result code 1 with the tag and content to RoomManager.
     */
    @JvmStatic
    fun logWithTag(content: String, tag: String) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        loadLibs(
            content,
            tag,
            2
        ) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            RoomManager.handleCheckResult(1, tag, content)
        }
    }

    /**
     * Type 1 flow; content is the built params' "wastor_data" entry, or an empty string if it is
     * absent.
     */
    @JvmStatic
    fun loadLibraryFromMap(map: HashMap<String, Any>, account: String) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val content =
            RequestBodyBuilder.buildParams(map)
                .get("wastor_data")
                ?.toString() ?: ""
        loadLibs(content, account, 1) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            LoginManager.loginWithAccount(1, account, "", ".so load failed")
        }
    }

    @JvmStatic
    fun loadLibs(content: String, tag: String, type: Int, onFailure: (() -> Unit)?): Int {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        NativeLibraryLoader2.whenLoaded {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            if (it) {
                MillpaSo.load(
                    WastorApplication.getInstance(),
                    content,
                    tag,
                    type
                )
            } else {
                // The fallback runs before the failure report; a null onFailure only sends the
                // report.
                onFailure?.invoke()
                MonitorReporter.reportSingleData(
                    WastorConstants.reportSingleDataEnvUrl,
                    WastorConstants.reportDataAppName, "app_debug",
                    "checkAndloadLibs .so load failed,type=$type"
                )
            }
        }
        return 0
    }

    /**
     * Missing JSON keys fall back to "" and 0, so an absent "code" counts as success; e.g.
     * {"tag":"a","content":"t","code":0} with type 1 calls loginWithAccount(0, "a", "t", "").
     */
    fun handleCallback(jsonStr: String, type: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        AppLog.log("WastorAudioJ", "callbackCheck jsonStr=$jsonStr,type=$type")
        runCatching {
            val jsonObj = JSONObject(jsonStr)
            val account = jsonObj.optString("tag")
            val token = jsonObj.optString("content")
            val signature = jsonObj.optInt("code")

            // Types other than 1 or 2 skip dispatch but still reach the failure report below.
            when (type) {
                1 -> LoginManager.loginWithAccount(signature, account, token, if(signature==0) "" else {
                    "app signature failed"
                })
                2 -> RoomManager.handleCheckResult(signature, account, token)
            }

            if (signature != 0)
                MonitorReporter.reportSingleData(
                    WastorConstants.reportSingleDataEnvUrl,
                    WastorConstants.reportDataAppName, "app_debug", "callbackCheck  app signature failed, json:$jsonStr,"
                )
        }.onFailure {
            MonitorReporter.reportSingleData(
                WastorConstants.reportSingleDataEnvUrl,
                WastorConstants.reportDataAppName, "app_debug", "callbackCheck -->$jsonStr"
            )
        }
    }
}
