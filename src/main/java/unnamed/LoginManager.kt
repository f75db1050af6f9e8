/*
 * Runs the app's login lifecycle: choosing and recording the login channel, building and sending
 * the login request, and clearing the session on logout, ban or exit. startLogin stores the
 * account and password on the application, registers the observer, and assembles the device and
 * network parameters on a coroutine before passing a copy to LibraryLoader. loginWithAccount later
 * posts the signed login data, but only while the application's loginAccount still equals its
 * account; on success or failure it notifies EventManager and reports telemetry. Every logout path
 * runs clearLocalData first and then starts a login activity in a cleared task; launchLoginPage
 * also resets the login type and stored account.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.messaging.FirebaseMessaging
import com.miller.parties.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.torlarex.wpty.WastorApplication
import com.torlarex.wpty.page.activity.WastorLoginNavActivity
import com.torlarex.wpty.page.activity.WastorLoginPhoneActivity
import com.torlarex.wpty.page.main.WastorMainActivity
import miller.MillerParty
import org.json.JSONException
import org.json.JSONObject

/**
 * Login, logout and session handling.
 */
object LoginManager {

    // ──────────────────────────────────────────────────────────────────────
    // LoginType  –  the channel used for the current login.
    // ──────────────────────────────────────────────────────────────────────
    object LoginType {
        /** 1 = phone, 4 = token, 7 = Google, 8 = Facebook */
        @JvmField
        var loginType: Int = 0

        /**
         * Changes only when setLoginType gets a positive type, so it keeps the previous name after
         * a reset to 0; it is sent as fail_channel in the login-failure event.
         */
        @JvmField
        var typeName: String = "Unknown"

        @JvmStatic
        fun getLoginType(): Int {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return loginType
        }

        @JvmStatic
        fun isFacebook(): Boolean {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return loginType == 8
        }

        @JvmStatic
        fun isToken(): Boolean {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return loginType == 4
        }

        @JvmStatic
        fun isGoogle(): Boolean {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return loginType == 7
        }

        @JvmStatic
        fun isPhone(): Boolean {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return loginType == 1
        }

        fun getTypeName(): String {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return typeName
        }

        /**
         * Assigns loginType before the is* checks, because those checks read the field just
         * written.
         */
        fun setLoginType(type: Int) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            loginType = type
            // Only a positive type renames: 7 gives "Google", 5 gives "Unknown", and 0 leaves the
            // old name in place.
            if (type > 0) {
                typeName = when {
                    isGoogle()   -> "Google"
                    isFacebook() -> "Facebook"
                    isPhone()    -> "手机"
                    isToken()    -> "Token"
                    else         -> "Unknown"
                }
            }
            AppLog.info("LoginType", "type:$type")
        }
    }

    // ──────────────────────────────────────────────────────────────────────
    // Public session-management API
    // ──────────────────────────────────────────────────────────────────────

    /**
     * Clears the session and opens the login page with a ban/blockade message.
     * When [tip] is empty a default message is used.
     */
    @JvmStatic
    fun openLoginWithReason(reason: Int, tip: String?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        var reasonMsg = tip
        // A non-empty tip is shown as given for any reason; only an empty tip falls back to the
        // ban text (reason 1) or the blockade text (any other reason).
        if (reason == 1 && StringFormatter.isEmpty(reasonMsg)) {
            val user = UserInfoManager.getInstance().currentUser
            // With no current user the ban text gets an empty nick and the application's own uid.
            reasonMsg = if (user != null) {
                StringFormatter.format(
                    ResourceUtils.getString(R.string.wastor_user_be_ban), user.nick, user.uid)
            } else {
                StringFormatter.format(
                    ResourceUtils.getString(R.string.wastor_user_be_ban), "",
                    WastorApplication.getInstance().getUid())
            }
        } else if (StringFormatter.isEmpty(reasonMsg)) {
            reasonMsg = ResourceUtils.getString(R.string.wastor_account_blockade)
        }

        // The session is torn down before the login page starts, so the new page never sees the
        // old user's state.
        clearLocalData()

        val loginPage = Intent(WastorApplication.getInstance(), WastorLoginPhoneActivity::class.java)
        // Status 4 marks a ban or blockade exit and comes with the reason text; openRelogin sends
        // 3 with no reason.
        loginPage.putExtra("extra_statu", 4)
        loginPage.putExtra("extra_reason", reasonMsg)
        // CLEAR_TASK together with NEW_TASK removes every existing activity, so back cannot return
        // to the logged-out screens.
        loginPage.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        ActivityNavigator.startActivitySafely(WastorApplication.getInstance(), loginPage)
    }

    /**
     * Full app exit: releases the application, closes the database
     * and kills the process.
     */
    @JvmStatic
    fun exitApp() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Application resources and services are released and the database is closed before the
        // kill, because nothing after killProcess runs.
        WastorApplication.getInstance().releaseAll()
        WastorApplication.getInstance().stopServices()
        DbManager.getInstance(WastorApplication.getInstance()).closeAll()
        Process.killProcess(Process.myPid())
    }

    /**
     * True when Facebook, phone or Google base info is stored for the user.
     */
    @JvmStatic
    fun isLoggedIn(): Boolean {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Reads only the stored base-info flags for Facebook, phone and Google; a token login
        // (type 4) has no flag checked here.
        return UserSettingsStore.getInstance().isBaseInfoFb()
            || UserSettingsStore.getInstance().isBaseInfoPhone()
            || UserSettingsStore.getInstance().isBaseInfoGoogle()
    }

    /**
     * Clears the session and navigates to the phone-login page.
     */
    @JvmStatic
    fun openRelogin() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        clearLocalData()

        val loginPage = Intent(WastorApplication.getInstance(), WastorLoginPhoneActivity::class.java)
        loginPage.putExtra("extra_statu", 3)
        loginPage.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        ActivityNavigator.startActivitySafely(WastorApplication.getInstance(), loginPage)
    }

    // ──────────────────────────────────────────────────────────────────────
    // Login dispatch
    // ──────────────────────────────────────────────────────────────────────

    @JvmStatic
    fun login(
        activity: Activity?,
        observer: EventCallback?,
        type: Int,
        accountId: String?,
        password: String?
    ) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Zero for bindUid and newFb2Login means startLogin leaves both keys out of the
        // parameters.
        startLogin(activity, observer, type, accountId, password, 0, 0)
    }

    /**
     * Stores the credentials on the application, registers [observer]
     * and builds the login parameters on a coroutine.
     */
    @JvmStatic
    fun startLogin(
        activity: Activity?,
        observer: EventCallback?,
        type: Int,
        accountId: String?,
        password: String?,
        bindUid: Int,
        newFb2Login: Int
    ) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // A null or empty account returns at once: no loading dialog, no listener and no change to
        // the login type.
        if (accountId.isNullOrEmpty()) {
            return
        }
        // The dialog is shown only for a live activity, so a null, finishing or destroyed one
        // still logs in without it.
        if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
            LoadingDialog.show(activity, ResourceUtils.getString(R.string.wastor_wait_a_moment), true)
        }

        if (observer != null) {
            EventManager.getInstance().addListener(observer)
        }
        // Set before the coroutine runs, so LoginType answers for this attempt straight away.
        LoginType.setLoginType(type)

        // loginWithAccount compares its account with this value and drops its work when they
        // differ.
        WastorApplication.getInstance().loginAccount = accountId
        WastorApplication.getInstance().loginPassword = password
        // Everything below runs on a coroutine, so startLogin returns before the parameters are
        // built or handed on.
        ThreadUtil.launch {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            val params = HashMap<String, Any>()
            params["action"]   = "login.call"
            params["type"]     = type
            params["passwd"]   = password ?: ""
            params["account"]  = accountId

            // Sends 1 when EnvConfig.enabled is true and 0 otherwise.
            params["emulator"] = if (EnvConfig.enabled) 1 else 0

            // 2 = VPN, 1 = proxy, 0 = neither
            var proxyType = 1
            // A VPN takes precedence: with both a VPN and a proxy active, the value sent is 2.
            if (NetworkUtil.isVpnActive(WastorApplication.getInstance())) {
                proxyType = 2
            } else if (!NetworkUtil.isProxyActive(WastorApplication.getInstance())) {
                proxyType = 0
            }
            params["isProxy"] = proxyType
            params["simCardCode"] = ""

            val netInfo: NetworkState? = NetworkUtil.getNetInfo()
            if (netInfo != null) {
                // The net key is sent only when network info is available, as an empty string if
                // it has no type.
                params["net"] = netInfo.netType ?: ""
            }

            if (newFb2Login != 0) params["newFb2Login"] = newFb2Login
            if (bindUid != 0)     params["bindUid"]     = bindUid

            // Joins the Android release and the app's version name with a colon.
            params["version"]     = "${Build.VERSION.RELEASE}:${CrashReporter.getVersionName(WastorApplication.getInstance())}"
            params["deviceId"]    = DeviceIdUtil.getDeviceId(WastorApplication.getInstance())
            params["deviceInfo"]  = DeviceIdUtil.getSystemInfo()

            try {
                val tokenTask = FirebaseMessaging.getInstance().token.addOnSuccessListener { token: String? ->
                    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                    // The success listener may run on another thread than this coroutine, so every
                    // write to params and the final copy take the same lock.
                    synchronized(params) {
                        params["device_token"] = token ?: ""
                    }
                    WastorConstants.deviceToken = token
                }
                // give an already running token request a moment to finish
                if (!tokenTask.isComplete) {
                    // One short wait only; if the token still isn't ready, reading the result
                    // below throws.
                    Thread.sleep(10L)
                }
                // Reading the result of an unfinished Task throws, which lands in the catch; the
                // login then goes on, and device_token is sent only if it was set before the copy
                // below.
                val fcm = tokenTask.result
                if (!TextUtils.isEmpty(fcm)) {
                    synchronized(params) {
                        params["device_token"] = fcm
                    }
                    WastorConstants.deviceToken = fcm
                }
            } catch (exception: Exception) {
                AppLog.error("WastorLoginLogoutUtil", "getToken device_token=" + exception.message)
            }

            // Hands over a copy taken under the lock, so a later token callback cannot change the
            // map while it is read.
            LibraryLoader.loadLibraryFromMap(synchronized(params) { HashMap(params) }, accountId)
        }
    }

    /**
     * Clears the session in the background, then opens the login page.
     */
    @JvmStatic
    fun notifyLogout() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Clearing runs off the calling thread; resetSessionInternal then switches to the main
        // thread for navigation.
        ThreadUtil.execute { resetSessionInternal() }
    }

    // ──────────────────────────────────────────────────────────────────────
    // Private wiring
    // ──────────────────────────────────────────────────────────────────────

    @JvmStatic
    fun resetSessionInternal() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        clearLocalData()
        // The login page is posted to the main thread only after clearLocalData has finished on
        // the current thread.
        MainThreadPoster.postOnMain { launchLoginPage() }
    }

    /**
     * Opens the phone-login page (pre-filled from the stored "+code-number"
     * account) after a phone login, otherwise the login navigation page.
     */
    @JvmStatic
    fun launchLoginPage() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        LoadingDialog.dismiss()

        val intent: Intent
        // Must be checked before setLoginType(0) below, which would make this false.
        if (LoginType.isPhone()) {
            intent = Intent(WastorApplication.getInstance(), WastorLoginPhoneActivity::class.java)

            // Splits the stored account on "-": "+86-12345" gives ["+86", "12345"], so phone_num
            // is 12345 and phone_code is 86 once the plus is removed.
            val creds: Array<String>? = if (WastorApplication.getInstance().loginAccount != null) {
                WastorApplication.getInstance().loginAccount
                    ?.split(Regex("-"), 0)
                    ?.dropLastWhile { it.isEmpty() }
                    ?.toTypedArray()
            } else null

            // An account with no "-" gives a single element and no pre-filled extras.
            if (creds != null && creds.size > 1) {
                intent.putExtra("phone_num",  creds[1])
                intent.putExtra("phone_code", Integer.parseInt(creds[0].replace("+", "")))
            }
        } else {
            intent = Intent(WastorApplication.getInstance(), WastorLoginNavActivity::class.java)
        }

        // Resets the type to 0; typeName keeps its old value, because setLoginType renames only
        // positive types.
        LoginType.setLoginType(0)

        // A null account makes any pending loginWithAccount task return without sending.
        WastorApplication.getInstance().loginAccount = null
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        ActivityNavigator.startActivitySafely(WastorApplication.getInstance(), intent)
    }

    /**
     * Tears down all locally cached login-related state.
     */
    private fun clearLocalData() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Room leave preparation comes first, before the account and auth state it may use are
        // cleared.
        RoomCore.getInstance().prepareLeave()
        try {
            // Only the saved password is blanked; the account record stays stored.
            val phoneAuth: WastorGtAccount? = GlobalSpManager.instance.latestAccount
            if (phoneAuth != null) {
                phoneAuth.password = ""
                GlobalSpManager.instance.latestAccount = phoneAuth
            }

            // Firebase sign-out runs only when AuthState reports a current user.
            if (AuthState.getCurrentUser() != null) {
                FirebaseAuth.getInstance().signOut()
            }
        } catch (exception: Exception) {
            // A failure in this block is printed, and the rest of the teardown still runs.
            exception.printStackTrace()
        }

        // ── IM layer ────────────────────────────────────────────────────
        ImManager.getInstance().logout2()
        NotificationHelper.cancelAll2()
        // This also drops observers added by startLogin, so they get no events from a later login
        // unless they register again.
        EventManager.getInstance().clearListeners()

        // ── Session state reset ─────────────────────────────────────────
        WastorApplication.getInstance().loginState = 0
        // Analytics, user cache, sessions and monitor state are reset after loginState returns to
        // 0.
        SensorsDataAPI.sharedInstance().logout()
        UserDataCache.clear()
        EnvConfig.clearSessions()
        MonitorReporter.onLogout()

        // ── Misc caches ──────────────────────────────────────────────────
        ConfigCache.clear()
        // The region cache is static and outlives activities, so it must be emptied here.
        WastorRegionVM.regionCache.clear()
        FloatingScreenManager.reset()
        BlackListManager.getInstance().clearBlackUids()
        WastorInviteNewUserActivitiesManager.clearListener()
    }

    // ──────────────────────────────────────────────────────────────────────
    // Login request
    // ──────────────────────────────────────────────────────────────────────

    /**
     * Sends the signed login data for [account] and reports the outcome.
     * An empty [loginData] means signing failed; [signError] is reported then.
     */
    fun loginWithAccount(signatureStatus: Int, account: String, loginData: String?, signError: String?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        ThreadUtil.launch {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            // the account changed while the task was waiting
            if (WastorApplication.getInstance().loginAccount != account) return@launch

            // Elapsed time since boot measures the login duration reported as timelong below.
            val startTime = SystemClock.elapsedRealtime()
            // These keep their defaults (-1 and empty strings) unless the signing branch or a
            // result callback overwrites them.
            var resCode = -1
            var res = ""
            var failReason = ""
            var failTip = ""

            // Signing failed: listeners get a failure with state code 604 and the sign error text,
            // and signatureVerified is cleared.
            if (loginData.isNullOrEmpty()) {
                res = signError ?: ""
                WastorApplication.signatureVerified = false
                EventManager.getInstance().onLoginFailed(0, res)
                EventManager.getInstance().notifyLoginState(0, 604, null)
                failReason = "应用签名失败"
                failTip    = "应用签名失败，应用可能被反编译"
            } else {
                val kv = LinkedHashMap<String, String>()
                kv["wastor_data"]    = loginData
                kv["action"]         = "login.call"
                kv["wastor_package"] = "com.example.app"
                // The request sends only the signed blob, the action and the package value; the
                // device fields are not added here.
                val result = WastorRetrofitClient.reqPost<Map<String, String>>(kv, true, true)
                ApiResultHandler.handle(result, { success ->
                    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                    val map = success.data
                    // 200 marks success for the report below, and for that reason the failure
                    // event is skipped.
                    resCode = 200

                    // Landing-page numbers come from the response; the telemetry below maps 0 to 3
                    // to page labels.
                    val loginPage = StringFormatter.toInt(map["loginPage"])
                    val secondPage = StringFormatter.toInt(map["secondPage"])

                    val uiFlag = map["ui_status"]
                    if (uiFlag != null) {
                        var enabled = false
                        try {
                            // String.toBoolean is true only for "true" in any case and false for
                            // anything else, so the catch never triggers.
                            enabled = uiFlag.toBoolean()
                        } catch (e: Exception) {
                        }
                        ImageLoaderDelegate.resetDelegate(enabled)
                    }

                    // ── First-login navigation ──────────────────────────
                    var isFirstLogin = false
                    // An empty launch target marks the first login of this run: the main activity
                    // is set as the target with jump extras, and landing telemetry is sent.
                    if (TextUtils.isEmpty(WastorApplication.getInstance().getLaunchTarget())) {
                        WastorApplication.getInstance().setLaunchTarget(WastorMainActivity::class.java.name)

                        var launchIntent = WastorApplication.getInstance().getLaunchIntent()
                        if (launchIntent == null) {
                            launchIntent = Intent()
                        }
                        launchIntent.putExtra("jump",       loginPage)
                        launchIntent.putExtra("child_jump", secondPage)
                        WastorApplication.getInstance().setLaunchIntent(launchIntent)
                        isFirstLogin = true
                    }

                    // ── User metadata ───────────────────────────────────
                    GlobalSpManager.instance.userRegTime =
                        StringFormatter.toLong(map["regtime"]) * 1000L
                    // The registration time stored just above is the regtime seconds times 1000,
                    // so 1600 becomes 1600000 ms; then listeners receive the whole response map as
                    // JSON.
                    EventManager.getInstance().onLoginSuccess(true, GsonHolder.toJson(map))
                    EventManager.getInstance().notifyLoginState(1, 0, null)
                    // A missing or unparsable state_value leaves 1.
                    WastorApplication.getInstance().stateValue = StringFormatter.toIntOrDefault(map["state_value"], 1)

                    // ── IM layer ────────────────────────────────────────
                    ImManager.getInstance().login2(map["identifier"], map["userSig"])
                    // The IM group id falls back to an empty string when regionGroupId is missing.
                    ImManager.getInstance().setGroupId(map["regionGroupId"] ?: "")

                    MonitorReporter.fetchReportConfig()
                    SensitiveWordManager.reset()

                    // ── Landing-page telemetry ───────────────────────────
                    if (isFirstLogin) {
                        // Any page number outside 0 to 3 sends nothing.
                        when (loginPage) {
                            0 -> EventTracker.track("app_loginPosition", "login_position", "派对")
                            1 -> EventTracker.track("app_loginPosition", "login_position", "动态")
                            2 -> EventTracker.track("app_loginPosition", "login_position", "消息")
                            3 -> EventTracker.track("app_loginPosition", "login_position", "我的")
                            else -> {}
                        }
                    }
                }, { failure ->
                    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                    // The failure code becomes resCode, and the whole failure object, as JSON, is
                    // reported as res.
                    resCode = failure.code
                    res = GsonHolder.toJson(failure)

                    EventManager.getInstance().onLoginFailed(failure.code, res)
                    EventManager.getInstance().notifyLoginState(0, failure.code, failure.message)

                    // A non-sticky event -400 is posted, so only subscribers registered right now
                    // receive it.
                    val event = EventBus.Event(-400)
                    event.sticky = false
                    EventBus.getInstance().post3(event)

                    failReason = "服务器接口失败"
                    failTip    = res
                })
            }

            // ── Post-login telemetry ─────────────────────────────────────
            val loginReport = JSONObject()
            // The report is sent on both the success and the failure path, with the duration in
            // milliseconds and the signatureStatus given by the caller.
            try {
                loginReport.put("uid",             WastorApplication.getInstance().getUid())
                loginReport.put("account",         account)
                loginReport.put("timelong",        SystemClock.elapsedRealtime() - startTime)
                loginReport.put("resCode",         resCode)
                loginReport.put("signatureStatus", signatureStatus)
                loginReport.put("res",             res)
                MonitorReporter.reportLog("user_login", loginReport.toString())

                // The failure event carries the channel name and the reason and tip set by
                // whichever failure path ran.
                if (resCode != 200) {
                    EventTracker.Builder("app_login_fail")
                        .put("fail_channel", LoginType.getTypeName())
                        .put("fail_reason",  failReason)
                        .put("fail_tip",     failTip)
                        .build()
                        .send()
                }
            } catch (je: JSONException) {
                je.printStackTrace()
            }

            // Sensors and crash reporting are set up after every attempt, successful or not.
            MonitorReporter.initSensorsData()
            MonitorReporter.initCrashReport()
        }
    }
}
