/*
 * Lazily created, process-wide store for app-wide settings in the preferences file "ds_global". It
 * holds country codes and per-code names, a call gift price, the last login uid, token and
 * account, the registration time, and an AppConfig. The account and the config are kept as JSON
 * through GsonHolder. InstanceFactory builds the single instance from the application context and
 * hands a DelayedRunnable to ThreadUtil. Its runClearExpiredTips deletes day-stamped tip keys from
 * earlier days. Every accessor first rewrites the shared MillerParty.millerSign value.
 */
package unnamed

import android.content.Context

import com.torlarex.wpty.WastorApplication

import miller.MillerParty

/**
 * A null context fails here with NullPointerException, before BaseSpManager sees it.
 */
class GlobalSpManager(context: Context?) : BaseSpManager(context!!) {


    companion object {

        /**
         * SYNCHRONIZED makes concurrent first callers of instance share one
         * InstanceFactory.invoke() result.
         */
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED, InstanceFactory)

        @JvmStatic
        val instance: GlobalSpManager
            get() {
                // Shifting right by 3 and then left by 1 clears the low bits and rescales the
                // value, for example 40 becomes 5 and then 10, and a further call turns 10 into 1
                // and then 2.
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                return instanceLazy.value
            }
    }

    override fun getPrefsName(): String {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return "ds_global"
    }

    var countryCode: Int
        get() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return getInt("countrycode", 0)
        }
        set(countryCode) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            putInt("countrycode", countryCode)
        }

    fun getCountryName(code: Int): String {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Each code has its own key, for example code 86 reads "country_Name_86", and a name never
        // stored comes back as "".
        return getString("country_Name_$code", "")
    }

    fun setCountryName(code: Int, name: String?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        putString("country_Name_$code", name)
    }

    fun getCallGiftPrice(): Int {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // The default of -1 lets callers tell a price that was never stored apart from a stored
        // price of 0 coins.
        return getInt("call_gift_price", -1)
    }

    fun setCallGiftPrice(coins: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        putInt("call_gift_price", coins)
    }

    var evnConfig: AppConfig?
        get() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return GsonHolder.fromJson(getString("evn_config", ""), AppConfig::class.java)
        }
        set(appConfig) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            // A null config and a config whose hasRulesUrl() is false are both written as "" and
            // are never stored as JSON.
            if (appConfig == null || !appConfig.hasRulesUrl()) {
                putString("evn_config", "")
            } else {
                putString("evn_config", GsonHolder.toJson(appConfig))
            }
        }


    var latestAccount: WastorGtAccount?
        get() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            val account = getString("latest_account", "")
            // An empty stored string returns null without parsing, which matches the setter
            // writing "" for a null account.
            return if (!StringFormatter.isEmpty(account)) {
                GsonHolder.fromJson(
                    account,
                    WastorGtAccount::class.java
                )
            } else null
        }
        set(account) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            putString("latest_account", if (account == null) "" else GsonHolder.toJson(account))
        }


    var latestUid: Int
        get() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            // When no uid has been stored, the getter returns 0.
            return getInt("latest_logined_uid", 0)
        }
        set(uid) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            putInt("latest_logined_uid", uid)
        }

    var latestToken: String
        get() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return getString("latest_logined_token", "")
        }
        set(token) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            putString("latest_logined_token", token)
        }

    var userRegTime: Long
        get() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return getLong("user_regtime", 0)
        }
        set(regTime) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            putLong("user_regtime", regTime)
        }

    object InstanceFactory : Function0<GlobalSpManager> {
        override fun invoke(): GlobalSpManager {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            val manager = GlobalSpManager(
                WastorApplication.getAppContext()
            )
            // The runnable is handed to ThreadUtil before the manager is returned, so callers can
            // already hold the instance before it runs.
            ThreadUtil.execute(DelayedRunnable(manager, 2))
            return manager
        }

        @JvmStatic
        fun runClearExpiredTips(manager: GlobalSpManager) {
            // 清理过期的
            clearExpiredSingTips(manager)
        }

        private fun clearExpiredSingTips(manager: GlobalSpManager) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            try {
                // Only keys that start with "key_match_cancel_sing_tip_" are checked, and those
                // are kept only if they contain today's formatted date. If today's string is D, a
                // key ending in D stays and keys from earlier days are removed. An exception stops
                // the scan and is only printed.
                for (entry in manager.getPrefs().getAllSync()) {
                    val key = entry.name
                    val date = TimeFormatUtil.formatDate(System.currentTimeMillis())
                    if (key.startsWith("key_match_cancel_sing_tip_")) {
                        if (!key.contains(date)) {
                            manager.remove(key)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
