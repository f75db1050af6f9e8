/*
 * Applies the social-login visibility setting to the login phone and nav activities, and starts
 * environment and config loading. Activities register themselves and are remembered through
 * WeakReferences, so a destroyed one can be collected. refreshActivities re-runs registration on
 * whichever activities are still reachable. State is applied through a post on the content view,
 * so it runs on the main thread after work already queued there. launchInit runs on a lazily
 * created main-thread scope.
 */
package unnamed

import android.view.View
import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import com.torlarex.wpty.page.activity.WastorLoginNavActivity
import com.torlarex.wpty.page.activity.WastorLoginPhoneActivity
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import miller.MillerParty

object LoginUiManager {
    /**
     * SupervisorJob keeps one failed launch from cancelling the scope; the scope is created only
     * on first use by launchInit.
     */
    private val scope: CoroutineScope by lazy {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        CoroutineScope(SupervisorJob() + Dispatchers.Main)
    }

    @JvmField
    var phoneActivityRef: WeakReference<WastorLoginPhoneActivity>? = null

    @JvmField
    var navActivityRef: WeakReference<WastorLoginNavActivity>? = null

    @JvmStatic
    fun refreshActivities() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        phoneActivityRef?.get()?.let { registerPhoneActivity(it) }
        navActivityRef?.get()?.let { registerNavActivity(it) }
    }

    @JvmStatic
    fun launchInit() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        scope.launch {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            // If isAppActive is true, config is fetched directly. Otherwise an env is requested
            // first, and config is fetched only after it is applied.
            EnvConfig.loadEnv { isAppActive, accounts, env ->
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                if (isAppActive) {
                    EnvConfig.fetchConfig()
                    EnvConfig.fetchConfigV2()
                } else {
                    EnvConfig.requestEnv(
                        { success, loadedAccounts, extra ->
                            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                            // Only the first account is applied. An empty list, a failure or a
                            // null first element leaves config unfetched.
                            if (success && loadedAccounts != null && loadedAccounts.isNotEmpty()) {
                                loadedAccounts[0]?.let {
                                    EnvConfig.applyEnv(it)
                                    EnvConfig.fetchConfig()
                                    EnvConfig.fetchConfigV2()
                                }
                            }
                        },
                        true,
                        null,
                        null,
                    )
                }
            }
        }
    }

    @JvmStatic
    fun registerPhoneActivity(activity: WastorLoginPhoneActivity) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // runCatching swallows any exception. Because it is inline, the return below exits
        // registerPhoneActivity itself.
        runCatching {
            // The reference is stored before the isActive check, so an inactive activity is still
            // picked up by a later refreshActivities.
            phoneActivityRef = WeakReference(activity)
            if (!activity.isActive()) {
                return
            }
            activity
                .findViewById<View>(android.R.id.content)
                .post { applyPhoneState(activity) }
        }
    }

    private fun applyPhoneState(activity: WastorLoginPhoneActivity) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // The menu shows exactly when social login is not hidden.
        activity.setMenuVisible(!WastorApplication.Companion.isSocialLoginHidden())
    }

    @JvmStatic
    fun registerNavActivity(activity: WastorLoginNavActivity) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        runCatching {
            navActivityRef = WeakReference(activity)
            if (!activity.isActive()) {
                return
            }
            activity
                .findViewById<View>(android.R.id.content)
                .post { applyNavState(activity) }
        }
    }

    private fun applyNavState(activity: WastorLoginNavActivity) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        if (WastorApplication.Companion.isSocialLoginHidden()) {
            activity.findViewById<View>(R.id.wastor_rl_google).setInvisible()
            activity.findViewById<View>(R.id.wastor_rl_fb).setInvisible()
        } else {
            activity.findViewById<View>(R.id.wastor_rl_google).setVisible()
            activity.findViewById<View>(R.id.wastor_rl_fb).setVisible()
        }
    }
}
