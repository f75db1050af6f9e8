/*
 * Process-wide singleton that every screen reaches through the companion's static accessors, set
 * as soon as the object is constructed. Many names return the same few values: each uid getter
 * reads uidValue, each token getter reads tokenValue, each context getter returns the application,
 * and each login check means a positive uid plus a non-empty token. onCreate binds the room
 * service and registers lifecycle callbacks that keep ActivityNavigator.activityStack and the
 * started-activity count, which the foreground checks read. The companion's switches are plain
 * fields or constant answers that screens query.
 */
package com.torlarex.wpty

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import unnamed.ActivityNavigator
import unnamed.AppLog
import unnamed.NetworkUtil
import unnamed.AppToast

/**
 * The application: holds the signed-in user (uid, token, sex), the login state that the login
 * flow writes, the launch target, and the switches that screens read. It keeps
 * ActivityNavigator.activityStack and the count of started activities.
 */
class WastorApplication : Application() {

    /**
     * 0 until setUid or setLoginUid runs; 0 counts as signed out.
     */
    private var uidValue = 0
    /**
     * Null until setToken; the getters turn null into an empty string.
     */
    private var tokenValue: String? = null
    private var sexValue = 0
    private var launchTarget: String? = null
    private var launchIntent: Intent? = null
    /**
     * Activities started minus activities stopped, never below 0.
     */
    private var startedActivities = 0

    @JvmField var loginAccount: String? = null
    @JvmField var loginPassword: String? = null
    @JvmField var account: String? = null
    /** 1 while a user is signed in (set with the token), 0 after logout. */
    @JvmField var loginState = 0
    @JvmField var appMode = 0
    /** "value" of app.getConfigV2. */
    @JvmField var configValue = 1
    /** "state_value" of the login answer. */
    @JvmField var stateValue = 1
    var currentIndex = -1

    /** The room service's binder (a WastorService.RoomBinder) while onCreate's binding holds; else null. */
    var serviceBinder: android.os.IBinder? = null
        /**
         * Only the service connection below changes it.
         */
        private set

    private val serviceConnection = object : android.content.ServiceConnection {
        override fun onServiceConnected(name: android.content.ComponentName?, service: android.os.IBinder?) {
            // The framework calls this on the main thread once the binding is up; after a lost
            // connection it may call it again with a new binder.
            serviceBinder = service
        }

        override fun onServiceDisconnected(name: android.content.ComponentName?) {
            serviceBinder = null
        }
    }

    /**
     * Setting the singleton during construction lets getInstance work before onCreate runs; calls
     * that need the base context still have to wait for it to be attached.
     */
    init {
        app = this
    }

    override fun onCreate() {
        super.onCreate()
        app = this
        // Binds by class name with BIND_AUTO_CREATE, so the service is created if it is not
        // running and stays alive as long as this binding holds.
        bindService(Intent().setClassName(this, "com.torlarex.wpty.service.WastorService"), serviceConnection, Context.BIND_AUTO_CREATE)
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                // The welcome screen clears this stack when it starts (LoginSyncTask) and routes on: it is not part of it.
                if (activity !is com.torlarex.wparty.WastorWelcomeGuideActivity) ActivityNavigator.activityStack.add(activity)
            }

            override fun onActivityStarted(activity: Activity) {
                // With A started (1), B started (2) and A stopped (1), the app still counts as in
                // the foreground.
                startedActivities++
            }

            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}

            override fun onActivityStopped(activity: Activity) {
                // The guard keeps the count from going negative when a stop arrives for a start
                // that was not counted.
                if (startedActivities > 0) startedActivities--
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

            override fun onActivityDestroyed(activity: Activity) {
                // Removing an activity that was never added, such as the welcome screen, changes
                // nothing.
                ActivityNavigator.activityStack.remove(activity)
            }
        })
    }

    /**
     * Every uid accessor from here to getAppIdInt returns uidValue, under names that different
     * callers use.
     */
    fun getUid(): Int = uidValue
    val uid: Int @JvmName("uidValue") get() = uidValue
    fun uid(): Int = uidValue
    /**
     * The signed-in user's uid. This replaces the framework's hidden Context.getUserId() on the
     * application object, because the app's callers read their uid under this name.
     */
    override fun getUserId(): Int = uidValue
    val userId: Int @JvmName("userIdValue") get() = uidValue
    fun userId(): Int = uidValue
    fun getSelfUid(): Int = uidValue
    fun getCurrentUid(): Int = uidValue
    fun getMyUid(): Int = uidValue
    fun getLoginUid(): Int = uidValue
    val currentUserId: Int get() = uidValue
    fun currentUserId(): Int = uidValue
    fun currentUid(): Int = uidValue
    fun getAppIdInt(): Int = uidValue

    /** The key that per-user storage (UserSettingsStore) is kept under. */
    fun getStorageKey(): String = uidValue.toString()

    fun setUid(uid: Int) {
        uidValue = uid
    }

    fun setLoginUid(uid: Int) {
        uidValue = uid
    }

    fun getToken(): String = tokenValue ?: ""
    fun getAppKey(): String = tokenValue ?: ""

    fun setToken(token: String?) {
        // loginState follows the token alone: null or empty gives 0, anything else gives 1,
        // whatever the uid.
        tokenValue = token
        loginState = if (TextUtils.isEmpty(token)) 0 else 1
    }

    val sex: Int get() = sexValue

    fun setSex(sex: Int) {
        sexValue = sex
    }

    fun setGender(gender: Int) {
        sexValue = gender
    }

    /**
     * Both parts are required: uid 123 with an empty token is not signed in.
     */
    private fun signedIn(): Boolean = uidValue > 0 && !TextUtils.isEmpty(tokenValue)

    fun getLaunchTarget(): String? = launchTarget

    fun setLaunchTarget(target: String?) {
        launchTarget = target
    }

    fun getLaunchIntent(): Intent? = launchIntent

    fun setLaunchIntent(intent: Intent?) {
        launchIntent = intent
    }

    /**
     * These three accessors share one rule: at least one activity is started.
     */
    fun isForeground(): Boolean = startedActivities > 0
    fun isAppInForeground(): Boolean = startedActivities > 0
    fun isAppVisible(): Boolean = startedActivities > 0

    fun toast(text: String?) {
        AppToast.show(this, text)
    }

    fun startActivitySafely(intent: Intent) {
        // NEW_TASK is needed to start an activity from the application context; a failure such as
        // an unknown target is logged and swallowed.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            startActivity(intent)
        } catch (e: Exception) {
            AppLog.error("WastorApplication", e)
        }
    }

    /** Finishes every open screen. */
    fun releaseAll() {
        // Iterates over a copy so the stack can change while finishing; the clear afterwards
        // empties it at once, ahead of the destroy callbacks.
        for (activity in ArrayList(ActivityNavigator.activityStack)) {
            activity.finish()
        }
        ActivityNavigator.activityStack.clear()
    }

    /** Stops the services this process started. */
    fun stopServices() {
        try {
            // Lists the services declared in the manifest and asks each to stop; stopping one that
            // is not running does nothing, and a service still bound with BIND_AUTO_CREATE stays
            // alive.
            val info = packageManager.getPackageInfo(packageName, android.content.pm.PackageManager.GET_SERVICES)
            info.services?.forEach { service ->
                stopService(Intent().setClassName(this, service.name))
            }
        } catch (e: Exception) {
            AppLog.error("WastorApplication", e)
        }
    }

    companion object {
        /**
         * Reading it before it is set throws; the init block sets it as soon as the object is
         * constructed.
         */
        private lateinit var app: WastorApplication

        /**
         * Above 0 makes isReady and isAppReady true.
         */
        @JvmField var launchCount = 0
        @JvmField var launchFlag = 0
        @JvmField var loginCompleted = false
        @JvmField var fromLoginPage = false
        @JvmField var signatureVerified = true
        @JvmField var useLargeClient = false

        /** The same switches reached through a field, as some screens read them. */
        @JvmField val settings: Companion = this

        /**
         * Every instance accessor returns the same singleton.
         */
        @JvmStatic fun getInstance(): WastorApplication = app
        val instance: WastorApplication @JvmName("instanceValue") get() = app
        @JvmStatic fun instance(): WastorApplication = app
        @JvmStatic fun get(): WastorApplication = app
        @JvmStatic fun app(): WastorApplication = app
        val application: WastorApplication @JvmName("applicationValue") get() = app
        @JvmStatic fun application(): WastorApplication = app
        @JvmStatic fun getApplication(): WastorApplication = app
        @JvmStatic fun currentUser(): WastorApplication = app
        val session: WastorApplication get() = app
        val userInfo: WastorApplication get() = app
        val holder: Companion get() = this

        /**
         * Every context accessor returns the application itself as its Context.
         */
        @JvmStatic fun getContext(): Context = app
        val context: Context @JvmName("contextValue") get() = app
        @JvmStatic fun context(): Context = app
        @JvmStatic fun getAppContext(): Context = app
        @JvmStatic fun appContext(): Context = app

        /**
         * isGuest and isVisitorMode are the negation of the same check.
         */
        @JvmStatic fun isLoggedIn(): Boolean = app.signedIn()
        val isLoggedIn: Boolean @JvmName("isLoggedInValue") get() = app.signedIn()
        @JvmStatic fun isLogin(): Boolean = app.signedIn()
        @JvmStatic fun hasLogin(): Boolean = app.signedIn()
        @JvmStatic fun isGuest(): Boolean = !app.signedIn()
        @JvmStatic fun isVisitorMode(): Boolean = !app.signedIn()

        /**
         * The alias accessors below all route to this NetworkUtil call.
         */
        @JvmStatic fun isNetworkAvailable(): Boolean = NetworkUtil.isNetworkAvailable(app)
        val isNetworkAvailable: Boolean @JvmName("isNetworkAvailableValue") get() = isNetworkAvailable()
        @JvmStatic fun isNetworkConnected(): Boolean = isNetworkAvailable()
        val isNetworkConnected: Boolean @JvmName("isNetworkConnectedValue") get() = isNetworkAvailable()
        @JvmStatic fun isNetConnected(): Boolean = isNetworkAvailable()
        val isOnline: Boolean get() = isNetworkAvailable()

        /**
         * True when no activity is started.
         */
        @JvmStatic fun isBackground(): Boolean = !app.isForeground()
        @JvmStatic fun isReady(): Boolean = launchCount > 0
        @JvmStatic fun isAppReady(): Boolean = launchCount > 0
        /**
         * Before API 28 there is no getProcessName, so every process counts as main; from 28 on,
         * the main process is the one whose name equals the package name.
         */
        @JvmStatic fun isMainProcess(): Boolean =
            android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.P || app.packageName == Application.getProcessName()
        /** The build's test flag, the bool resource wastor_test (false where the resource is absent). */
        @JvmStatic fun isTestMode(): Boolean {
            val id = app.resources.getIdentifier("wastor_test", "bool", app.packageName)
            return id != 0 && app.resources.getBoolean(id)
        }

        // Review and feature switches: the app's normal mode, with every feature shown.
        @JvmStatic fun isRestrictedMode(): Boolean = false
        @JvmStatic fun isAuditMode(): Boolean = false
        @JvmStatic fun isReviewMode(): Boolean = false
        @JvmStatic fun isSimpleMode(): Boolean = false
        @JvmStatic fun isLiteMode(): Boolean = false
        @JvmStatic fun isLimitedMode(): Boolean = false
        @JvmStatic fun isFeatureLimited(): Boolean = false
        @JvmStatic fun isReportingDisabled(): Boolean = false
        @JvmStatic fun isGameHidden(): Boolean = false
        @JvmStatic fun isKtvHidden(): Boolean = false
        @JvmStatic fun isKtvDisabled(): Boolean = false
        @JvmStatic fun isRechargeHidden(): Boolean = false
        @JvmStatic fun isSocialLoginHidden(): Boolean = false
        @JvmStatic fun isFbLoginHidden(): Boolean = false
        @JvmStatic fun isCourtingTagHidden(): Boolean = false
        @JvmStatic fun shouldHideRoomBadges(): Boolean = false
        @JvmStatic fun isFloatingScreenDisabled(): Boolean = false
        @JvmStatic fun isDownloadDisabled(): Boolean = false
        @JvmStatic fun isDialogBlocked(): Boolean = false
        @JvmStatic fun shouldCloseDialogs(): Boolean = false
        @JvmStatic fun shouldDismissDialogs(): Boolean = false
        @JvmStatic fun isPhoneLoginOnly(): Boolean = false
        /**
         * isOverseas is the only switch in this group that answers true.
         */
        @JvmStatic fun isOverseas(): Boolean = true
        @JvmStatic fun isLocalMode(): Boolean = false
        @JvmStatic fun canSeeHidden(): Boolean = false
        @JvmStatic fun isDatingMode(): Boolean = false
        @JvmStatic fun isKtvMode(): Boolean = false
        @JvmStatic fun isLiveMode(): Boolean = false
        @JvmStatic fun isShuffleEnabled(): Boolean = false
        @JvmStatic fun isMe(): Boolean = false
        @JvmStatic fun u(): Boolean = false
        fun isBusinessMode(): Boolean = false
        fun isEnabled(): Boolean = false

        // Request-path switches: plain form parameters through the main client.
        @JvmStatic fun isUseGet(): Boolean = false
        @JvmStatic fun isEncodeEnabled(): Boolean = false
        @JvmStatic fun isEncryptEnabled(): Boolean = false
        @JvmStatic fun useEncodedRequest(): Boolean = false
        @JvmStatic fun shouldEncodeBody(): Boolean = false
        @JvmStatic fun shouldWrapBody(): Boolean = false
        @JvmStatic fun useWrappedParams(): Boolean = false
        @JvmStatic fun isBuildBodyMode(): Boolean = false
        /**
         * useMainRequest, usePostRequests, isCacheEnabled and isCacheAvailable are the only
         * switches in this group that answer true.
         */
        @JvmStatic fun useMainRequest(): Boolean = true
        @JvmStatic fun usePostRequests(): Boolean = true
        @JvmStatic fun isDirectPost(): Boolean = false
        @JvmStatic fun isDirectMode(): Boolean = false
        @JvmStatic fun useNewNetwork(): Boolean = false
        @JvmStatic fun useOldHost(): Boolean = false
        @JvmStatic fun useAltRoute(): Boolean = false
        @JvmStatic fun isCacheDisabled(): Boolean = false
        @JvmStatic fun isCacheEnabled(): Boolean = true
        @JvmStatic fun isCacheAvailable(): Boolean = true
    }
}
