/*
 * Bridges JavaScript in a WastorSqWebView to native app actions. The page calls sendData with a
 * JSON message: its "method" field picks one of the handler methods below, and its "data" string
 * is passed to that handler. The handler's String result goes straight back to the page. Most
 * handlers return "" and act through side effects such as starting activities, calling runJs on
 * the same webView, or finishing the hosting activity. getSign, getCountryIso, checkWords,
 * getDeviceId, getStatusBarHeight, decryptAction and sendJsData return data directly. Each method
 * begins by rewriting the shared MillerParty.millerSign field.
 */
package unnamed

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.ArrayMap
import android.webkit.JavascriptInterface
import com.google.gson.reflect.TypeToken
import com.miller.parties.R
import com.torlarex.wparty.widget.view.WastorSqWebView
import com.torlarex.wpty.WastorApplication
import com.torlarex.wpty.page.activity.WastorRingCPActivity
import com.torlarex.wpty.page.activity.user.WastorUserEditActivity
import com.torlarex.wpty.page.chat.WastorChatActivity
import com.torlarex.wpty.page.main.WastorMainActivity
import kotlinx.coroutines.runBlocking
import miller.MillerParty
import org.json.JSONException
import org.json.JSONObject
import java.nio.charset.StandardCharsets
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class WebViewConvert(val webView: WastorSqWebView) {

    companion object {
        const val TAG = "WebViewConvert"

        // Decoded once from the bundled asset when the class is loaded
        private val otherData = runBlocking(ThreadUtil.instance.getIoScope().ioContext) {
            // Shifting right by 3 and then left by 1 turns a positive 40 into 10, then 2, then 0
            // on later calls, so repeated calls drive a non-negative value to zero.
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            // runBlocking holds the thread that first touches the companion until the asset has
            // been read on the IO context.
            val base64EncodedString = TextUtil.readAll(WastorApplication.holder.context.assets.open("wastor_other.config"), true)
            // Base64-decodes the asset text and passes the bytes and the package-name string to
            // XorDigestCodec.xorToString; the resulting String is cached for the life of the
            // process.
            XorDigestCodec.xorToString(Base64Util.decode(base64EncodedString), "com.miller.parties")
        }

        @JvmStatic
        fun getOtherData(): String {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return otherData
        }
    }

    /**
     * jsData is only logged. The wallet opens, with needWalletUpdate set on the view, only when
     * isLogin() returns false; goRecharge does the same but sets needUpdateCoin instead.
     */
    fun gameRecharge(jsData: String?): String {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val application = WastorApplication.holder
        if (!application.isLogin()) {
            webView.needWalletUpdate = true
            ActivityNavigator.openWallet(application.context)
        }
        AppLog.d(TAG, "bsGameRecharge $jsData")
        return ""
    }

    /**
     * Pushes the list to the page through setMicUids instead of returning it. Online users come
     * first with micType 1, then occupied seats with micType 0. For example, 2 online users plus 3
     * filled seats out of 8 give 5 entries, and the first two have micType 1.
     */
    fun getMicUids(): String {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val uids = ArrayList<HashMap<String, Any?>>()
        for (onlineUser in RoomCore.getInstance().onlineList) {
            val userMap = HashMap<String, Any?>()
            userMap["uid"] = onlineUser.uid
            userMap["avatar"] = onlineUser.propers.avatar
            userMap["nick"] = onlineUser.nick
            userMap["pos"] = onlineUser.propers.position
            userMap["micType"] = 1
            uids.add(userMap)
        }

        val seatList = RoomCore.getInstance().seatList
        // A null seat list leaves only the online users in the result.
        if (seatList != null) {
            for (i in seatList.indices) {
                // An exception while reading one seat skips only that seat, not the rest of the
                // loop.
                try {
                    val user = seatList[i].slot
                    if (user != null) {
                        val userMap = HashMap<String, Any?>()
                        userMap["uid"] = user.uid
                        userMap["avatar"] = user.propers.avatar
                        userMap["nick"] = user.nick
                        userMap["pos"] = user.propers.position
                        userMap["micType"] = 0
                        uids.add(userMap)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        try {
            val dataMap = HashMap<String, Any?>()
            dataMap["mode"] = 1
            dataMap["uids"] = uids
            // JSONObject.quote wraps the Gson text in an escaped JavaScript string literal, so
            // setMicUids receives a string, not an object.
            webView.runJs("setMicUids(${JSONObject.quote(GsonHolder.toJson(dataMap))})")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return ""
    }

    fun setStatusBarStyle(styleJson: String?): String {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // The raw JSON string is forwarded without parsing.
        webView.notifyLoadState(styleJson)
        return ""
    }

    /**
     * Returns JSON with sign, timestamp and the caller's callbackId. Keys of "data" are sorted,
     * each pair is appended as "{key}{value}", then httpPrivateKey and the current millis are
     * added, and the whole string is hashed with Md5Utils. Example: data {"b":2,"a":"x"} yields
     * "{a}{x}{b}{2}" followed by the key and the millis.
     */
    fun getSign(json: String): String {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        var resultJson = JSONObject()

        try {
            val jsonObject = JSONObject(json)
            val dataObject = jsonObject.getJSONObject("data")
            val builder = StringBuilder()
            val keys = ArrayList<String>()
            val iterator: Iterator<String> = dataObject.keys()
            while (iterator.hasNext()) {
                val key = iterator.next()
                keys.add(key)
            }
            // Natural String order is case-sensitive, so "B" sorts before "a".
            keys.sort()
            var key: String
            for (i in keys.indices) {
                key = keys[i]
                // dataObject[key] is stringified by the template; a nested object or array
                // contributes its JSON text.
                builder.append("{$key}{${dataObject[key]}}")
            }
            var sign = ""
            // The same millis value goes into the hash and into the returned timestamp, so the two
            // always match.
            val millis = System.currentTimeMillis()
            try {
                sign = Md5Utils.md5(builder.toString() + WastorConstants.httpPrivateKey + millis)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            resultJson.put("sign", sign)
            resultJson.put("timestamp", millis)
            // The puts run in order, so a missing "callbackId" throws after sign and timestamp are
            // set and the partial object is still returned; a missing "data" returns "{}".
            resultJson.put("callbackId", jsonObject.getString("callbackId"))
        } catch (e: Exception) {
            AppLog.w(TAG, "getSign: $e")
        }
        // Runs on success and on failure, and logs the full input and output.
        AppLog.w(TAG, "getSign: json:$json---signJson:$resultJson")
        return resultJson.toString()
    }

    fun decryptAction(json: String): String {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return try {
            // The UTF-8 bytes of the input are decoded with XorDigestCodec's built-in key and read
            // back as UTF-8.
            val decryptBlock = XorDigestCodec.decodeWithKey(json.toByteArray(StandardCharsets.UTF_8))
            String(decryptBlock, StandardCharsets.UTF_8)
        } catch (e: Exception) {
            // On any exception the input comes back unchanged, so the page cannot tell a failed
            // decode from a pass-through.
            json
        }
    }

    fun onCoupleClockInTask(json: String?): String {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // The explicit TypeToken gives Gson the target type GiftUpgradeInfo.
        val checkInInfo = GsonHolder.fromJson<GiftUpgradeInfo>(json, ChatInfoTypeToken().type)
        ImManager.getInstance().sendCheckInMessage(checkInInfo)
        // A null parse result throws at the !! after sendCheckInMessage has already run; sendData
        // catches it and returns "".
        WastorChatActivity.startChatActivity(WastorApplication.holder.context, checkInInfo!!.cpUid)
        return ""
    }

    fun getCountryIso(): String {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val params = EnvConfig.buildPreAreaParams()
        // The map is serialized without its "action" entry.
        params.remove("action")
        return GsonHolder.toJson(params)
    }

    fun clearCache(): String {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        webView.clearWebCache()
        return ""
    }

    fun getConfig(jsCallback: String?): String {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        try {
            // data must be a JSON object whose "jsCallback" names a page function. A null argument
            // becomes "", which JSONObject rejects, so the catch logs it. A missing field yields
            // "", and the script is then only a parenthesized expression.
            val jsCallBackStr = JSONObject(jsCallback ?: "").optString("jsCallback")
            // Each session field falls back to "" or 0 when there is no session or the field is
            // null.
            val gameConfigBuilder = GameConfigBuilder(
                appChannel = UserSessionHolder.getSession()?.appChannel ?: "",
                appId = UserSessionHolder.getSession()?.appId ?: 0,
                userId = UserSessionHolder.getSession()?.userId ?: "",
                code = UserSessionHolder.getSession()?.code ?: "",
                roomId = UserSessionHolder.getSession()?.roomId?.toString() ?: "",
                gameMode = UserSessionHolder.getSession()?.gameMode?.toString() ?: "",
                language = UserSessionHolder.getSession()?.language?.toString() ?: "",
                gsp = UserSessionHolder.getSession()?.gsp ?: 0
            )

            // The game type falls back to 0, and the name below falls back to "", when the session
            // or its gameConfig is null.
            gameConfigBuilder.gameConfig.setGameType(
                (UserSessionHolder.getSession()?.let {
                    val config = it.gameConfig
                    config?.getGameType()
                } ?: 0)
            )

            gameConfigBuilder.gameConfig.setName(
                UserSessionHolder.getSession()?.let {
                    val config = it.gameConfig
                    config?.getName()
                } ?: ""
            )

            // For {"jsCallback":"onCfg"} this builds onCfg({...}), with the whole builder
            // serialized as the single argument.
            val js = "$jsCallBackStr(${GsonHolder.toJson(gameConfigBuilder)})"
            webView.runJs(js)
            AppLog.d(TAG, "bsGetConfig success $js")
        } catch (e: Exception) {
            e.printStackTrace()
            AppLog.d(TAG, "bsGetConfig error $jsCallback")
        }
        return ""
    }

    fun onGetProductList(): String {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // The product list reaches the page through refreshHelper, not through this return value.
        webView.refreshHelper()
        return ""
    }

    /**
     * Expects {"eventId":..., "properties":...}. Nothing is sent when eventId is empty, and parse
     * errors are silently dropped.
     */
    fun reportWebEvent(json: String): String {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        try {
            val jsonObj = JSONObject(json)
            val eventId = jsonObj.optString("eventId")
            if (StringFormatter.isEmpty(eventId)) {
                return ""
            }
            val builder = JsonParams.JsonParamsBuilder(eventId)
            // optString returns an object's JSON text, so "properties" works as a nested object or
            // as a string of JSON.
            val properties = jsonObj.optString("properties")
            if (!StringFormatter.isEmpty(properties)) {
                val params = JSONObject(properties)
                val iterator: Iterator<String> = params.keys()
                while (iterator.hasNext()) {
                    val key = iterator.next()
                    // Every property value is sent as a string, so the number 5 becomes "5".
                    builder.put(key, params.optString(key))
                }
            }
            builder.build().send()
        } catch (e: Exception) {
        }
        return ""
    }

    /**
     * Only modeType 1 sends a box. The page closes after a send, after a JSONException, and for
     * any other modeType. It stays open only on the toast path.
     */
    fun sendLuckyBox(data: String?): String {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        try {
            val json = JSONObject(data)
            // optInt returns 0 for a missing or non-numeric toUid, which falls into the toast
            // branch below.
            val toUid = json.optInt("toUid")
            val boxType = json.optInt("boxType")
            val modeType = json.optInt("modeType")
            if (NetworkUtil.isNetworkAvailable() && toUid != 0) {
                if (modeType == 1) {
                    Dispatcher.sendLuckyBox(
                        toUid.toString(),
                        0,
                        2,
                        1,
                        0,
                        1,
                        boxType,
                        null
                    )
                }
            } else {
                // The same network-invalid toast appears when the network is down and when toUid
                // is 0.
                AppToast.showToast(
                    WastorApplication.holder.context,
                    R.string.wastor_net_is_invalid_tip
                )
                return ""
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        closeWeb()
        return ""
    }

    fun reportComplete(): String {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Does nothing when the view has no activity.
        webView.activity?.finish()
        return ""
    }

    fun goWalletPage(): String {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val application = WastorApplication.holder
        if (!application.isLogin()) {
            // Uses the hosting activity as the context, while gameRecharge and goRecharge use the
            // application context.
            ActivityNavigator.openWallet(webView.activity)
        }
        return ""
    }

    /**
     * Returns the dispatched handler's string. It returns "" for a null message, an unknown
     * method, or any exception, such as invalid JSON or a non-numeric "chat" argument, and logs
     * the exception.
     */
    @JavascriptInterface
    fun sendData(message: String?): String {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        AppLog.d(TAG, "sendData $message")
        return runCatching {
            if (null != message) {
                val jsonObject = JSONObject(message)
                val action = jsonObject.optString("method")
                // optString returns "" when "data" is absent and returns JSON text when it is an
                // object, so every handler receives a string.
                val data = jsonObject.optString("data")
                // Several method names share one handler. Arguments passed through toBoolean() are
                // true only for "true" in any letter case.
                when (action) {
                    "share" -> share(data)
                    "XGPay" -> goRecharge()
                    "clickRecharge" -> goRecharge()
                    "insufficient" -> goRecharge()
                    "recharge" -> goRecharge()
                    "goWalletpage" -> goWalletPage()
                    "goRobMicpage" -> goVoiceChatPage()
                    "goVoiceChatpage" -> goVoiceChatPage()
                    "goRoompage" -> goRoomPage(data)
                    "goUserInfo" -> goUserInfo()
                    "sendLuckyBox" -> sendLuckyBox(data)
                    "onReportComplete" -> reportComplete()
                    "onTransComplete" -> handleTransComplete(data.toBoolean())
                    "destroy" -> destroyGame(data)
                    "closeGame" -> closeWeb()
                    "XGGameClose" -> closeWeb()
                    "newTppClose" -> closeWeb()
                    "closeWeb" -> closeWeb()
                    "gameLoaded" -> onGameLoaded(data)
                    "hideSplash" -> hideLoading()
                    "hideLoading" -> hideLoading()
                    "chat" -> openChat(data.toInt())
                    "sendJsData" -> sendJsData(data)
                    "getConfig" -> getConfig(data)
                    "getMicUids" -> getMicUids()
                    "showFirstPayDialog" -> showFirstPayDialog()
                    "onGetProductList" -> onGetProductList()
                    "onPayProduct" -> payProduct(data)
                    "gameRecharge" -> gameRecharge(data)
                    "uploadPhoto" -> uploadPhoto(data)
                    "setFullScreenWithBack" -> setFullScreenWithBack(data)
                    "setFullScreen" -> setFullScreen(data.toBoolean())
                    "getStatusBarHeight" -> getStatusBarHeight()
                    "setStatusBarStyle" -> setStatusBarStyle(data)
                    "decryptAction" -> decryptAction(data)
                    "getCountryIso" -> getCountryIso()
                    "onCoupleClockInTask" -> onCoupleClockInTask(data)
                    "onCopyComplete" -> onCopyComplete(data)
                    "clearCache" -> clearCache()
                    "checkWords" -> checkWords(data)
                    "getDeviceId" -> getDeviceId()
                    "onGoToAskCouple" -> goAskCouple(data)
                    "onGetTokenResult" -> handleToken(data)
                    "getSign" -> getSign(data)
                    "reportWebEvent" -> reportWebEvent(data)
                    else -> ""
                }
            } else {
                ""
            }
        }
            .onFailure { AppLog.e(TAG, it) }
            .getOrDefault("")
    }

    fun onGameLoaded(data: String?): String {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Only logs; the argument has no other effect.
        AppLog.d(TAG, "bsGameLoaded $data")
        return ""
    }

    fun hideLoading(): String {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        try {
            // Any exception from the view is printed and swallowed.
            webView.hideLoading()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    fun getStatusBarHeight(): String {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Returns the inset number as decimal text.
        return webView.getWebTopInset().toString()
    }

    fun setFullScreen(isFullScreen: Boolean): String {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Passes null as the second argument, while setFullScreenWithBack passes its raw JSON.
        webView.notifyRefreshState(isFullScreen, null)
        return ""
    }

    fun setFullScreenWithBack(json: String?): String {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        try {
            // isFull defaults to 1, so a missing field means full screen; any other value means
            // not full screen. A parse error skips the call.
            val isFullScreen = JSONObject(json).optInt("isFull", 1) == 1
            webView.notifyRefreshState(isFullScreen, json)
        } catch (e: Exception) {
        }
        return ""
    }

    fun share(json: String?): String {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Parsing and sharing are posted to the UI thread, so this returns "" before the share
        // runs; nothing happens when there is no activity.
        webView.activity?.runOnUiThread {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            try {
                val jsonObject = JSONObject(json)
                val bannerId = jsonObject.optString("bannerId")
                val url = jsonObject.optString("url")
                val title = jsonObject.optString("title")
                val desc = jsonObject.optString("desc")
                val image = jsonObject.optString("image")
                val from = jsonObject.optString("from")
                webView.shareFromButton(bannerId, url, title, desc, image, from)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return ""
    }

    fun handleTransComplete(b: Boolean): String {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val application = WastorApplication.holder
        // Opens the wallet only when the flag is true and isLogin() returns false.
        if (b && !application.isLogin()) {
            ActivityNavigator.openWallet(webView.activity)
        }
        return ""
    }

    fun uploadPhoto(json: String?): String {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        try {
            val jsonObj = JSONObject(json)
            val callback = jsonObj.optString("callback")
            // optDouble gives NaN for a missing lwRatio, and that NaN is passed on as a Float;
            // useCameraOnly defaults to false and cameraFacing to 0.
            val lwRatio = jsonObj.optDouble("lwRatio").toFloat()
            val useCameraOnly = jsonObj.optBoolean("useCameraOnly")
            val cameraFacing = jsonObj.optInt("cameraFacing", 0)
            webView.selectPictureFor(callback, lwRatio, useCameraOnly, cameraFacing)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return ""
    }

    fun openChat(uid: Int): String {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val intent = Intent(webView.activity, WastorChatActivity::class.java)
        // The uid is stored as an Int extra under "opposite_uid".
        intent.putExtra("opposite_uid", uid)
        ActivityNavigator.startActivitySafely(webView.activity, intent)
        return ""
    }

    fun onCopyComplete(data: String?): String {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val application = WastorApplication.holder
        val cmb =
            application.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText(null, data)
        // The copied text replaces the primary clip, and the toast appears after it.
        cmb.setPrimaryClip(clip)
        AppToast.showToast(application.context, R.string.wastor_copied)
        return ""
    }

    fun getDeviceId(): String {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return DeviceIdUtil.getDeviceId(WastorApplication.holder.context)
    }

    fun payProduct(data: String?): String {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Null or empty data is ignored; anything else is forwarded raw to dispatchAction.
        if (StringFormatter.isEmpty(data)) return ""
        webView.dispatchAction(data)
        return ""
    }

    /**
     * Both paths finish with RESULT_CANCELED. Only the success path adds the phone_num, token and
     * code extras, which are read from "mobile", "token" and "country".
     */
    fun handleToken(data: String): String {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        try {
            val jsonObj = JSONObject(data)
            val intent = Intent()
            // getString throws when a key is missing, so the catch path finishes without extras.
            val mobile = jsonObj.getString("mobile")
            val token = jsonObj.getString("token")
            val country = jsonObj.getString("country")
            intent.putExtra("phone_num", mobile)
            intent.putExtra("token", token)
            intent.putExtra("code", country)
            webView.activity.setResult(Activity.RESULT_CANCELED, intent)
            webView.activity.finish()
        } catch (e: Throwable) {
            AppLog.e(TAG, e)
            webView.activity.setResult(Activity.RESULT_CANCELED)
            webView.activity.finish()
        }
        return ""
    }

    fun showFirstPayDialog(): String {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Routes a fixed scheme through sendJsData and ignores its result.
        sendJsData("app://firstPay")
        return ""
    }

    /**
     * Blocks the calling thread until the handleScheme callback runs or one second passes. When
     * the callback type is 2, its result is also run as script in the page.
     */
    fun sendJsData(data: String?): String {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val countDownLatch = CountDownLatch(1)
        var resData = ""
        WastorUrlRouter.handleScheme(webView.activity, data) { type, result ->
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            if (type == 2) {
                webView.runJs(result)
            }
            // The callback writes the captured variable before countDown, so once await returns
            // early the value is visible here.
            resData = result ?: ""
            countDownLatch.countDown()
        }
        // Waits at most one second for the callback to deliver its result
        runCatching {
            // The boolean from await is ignored. After a timeout the current resData, normally "",
            // is returned, and a late callback's value is lost to this caller.
            countDownLatch.await(1L, TimeUnit.SECONDS)
        }
        return resData
    }

    fun goRoomPage(roomId: String?): String {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // A null or empty roomId leaves the room unchanged.
        if (!TextUtils.isEmpty(roomId)) {
            val roomInfo = RoomProfile()
            roomInfo.setRid(roomId)
            RoomCore.getInstance().enterRoom(roomInfo)
        }
        return ""
    }

    fun goUserInfo(): String {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val intent = Intent(webView.activity, WastorUserEditActivity::class.java)
        ActivityNavigator.startActivitySafely(webView.activity, intent)
        // The web activity finishes right after the edit screen is started.
        webView.activity.finish()
        return ""
    }

    fun closeWeb(): String {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Several page methods, plus destroyGame and sendLuckyBox, end up here.
        webView.finishPage()
        return ""
    }

    fun goVoiceChatPage(): String {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val intent = Intent(webView.activity, WastorMainActivity::class.java)
        // The main activity receives "party" under the "page_index" extra.
        intent.putExtra("page_index", "party")
        ActivityNavigator.startActivitySafely(webView.activity, intent)
        return ""
    }

    /**
     * 去充值页面
     */
    fun goRecharge(): String {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val application = WastorApplication.holder
        // Navigates only when isLogin() returns false, and sets needUpdateCoin on the view first.
        if (!application.isLogin()) {
            webView.needUpdateCoin = true
            ActivityNavigator.openWallet(application.context)
        }
        return ""
    }

    /**
     * The anonymous subclass keeps the generic type available at runtime for Gson.
     */
    class ChatInfoTypeToken : TypeToken<GiftUpgradeInfo>()

    /**
     * 摧毁游戏h5页面
     */
    fun destroyGame(reason: String?): String {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        /**
         * The page closes before the reason is logged.
         */
        closeWeb()
        AppLog.d(TAG, "bsDestroy $reason")
        return ""
    }

    /**
     * Returns JSON with checkStatus and content. Type 0 only tests for a prohibited word and
     * echoes content; any other type returns the replaced text. checkStatus is 1 when a match is
     * found.
     */
    fun checkWords(json: String?): String {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val map = ArrayMap<String, Any>()
        map["checkStatus"] = 0
        try {
            // On a parse failure the map holds only checkStatus 0, so the result is
            // {"checkStatus":0}.
            val jsonObj = JSONObject(json)
            val content = jsonObj.optString("content")
            map["content"] = content
            val type = jsonObj.optInt("type", 0)
            if (type == 0) {
                val containsProhibitedWord = SensitiveWordManager.containsProhibitedWord(content)
                map["checkStatus"] = if (containsProhibitedWord) 1 else 0
            } else {
                val replaceStatus = SensitiveWordManager.replaceSensitiveWords(content)
                map["content"] = replaceStatus.first
                map["checkStatus"] = if (replaceStatus.second) 1 else 0
            }
        } catch (e: Exception) {

        }
        return GsonHolder.toJson(map)
    }

    fun goAskCouple(userId: String): String {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // A non-numeric userId throws NumberFormatException, which sendData catches, returning "".
        WastorRingCPActivity.start(WastorApplication.holder.context, userId.toInt())
        return ""
    }
}
