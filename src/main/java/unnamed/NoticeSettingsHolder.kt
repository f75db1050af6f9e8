package unnamed

import com.torlarex.wpty.WastorApplication

/**
 * The app's notice and one-time tip flags, and the key of the sensitive-word file that the server
 * config hands on, kept through BaseSpManager.
 */
class NoticeSettingsHolder(context: WastorApplication) : BaseSpManager(context) {

    companion object {
        private val lazyInstance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            NoticeSettingsHolder(WastorApplication.getInstance())
        }

        @JvmStatic
        fun getInstance(): NoticeSettingsHolder = lazyInstance

        @JvmStatic
        fun instance(): NoticeSettingsHolder = lazyInstance

        @JvmStatic
        fun get(): NoticeSettingsHolder = lazyInstance

        @get:JvmName("holder")
        val instance: NoticeSettingsHolder
            get() = lazyInstance
    }

    override fun getPrefsName(): String = "ds_notice"

    /** The greeting to a searched user is sent once, until the flag is on again. */
    fun isNoticeEnabled(): Boolean = getBoolean("notice_enabled", true)

    fun setNoticeEnabled(enabled: Boolean) = putBoolean("notice_enabled", enabled)

    /** The lottery-gift tip shows until the user picks such a gift. */
    fun isTipEnabled(): Boolean = getBoolean("gift_tip_enabled", true)

    fun disableTip() = putBoolean("gift_tip_enabled", false)

    fun shouldShowFollowDialog(): Boolean = getBoolean("show_follow_dialog", true)

    fun setShowFollowDialog(show: Boolean) = putBoolean("show_follow_dialog", show)

    fun shouldShowShareTip(): Boolean = getBoolean("show_share_tip", true)

    fun setShowShareTip(show: Boolean) = putBoolean("show_share_tip", show)

    /** The day (TimeFormat.formatDay) the notification tip was last shown, "" before that. */
    fun getNoticeTipDate(): String = getString("notice_tip_date", "")

    fun isBirthdayNoticeEnabled(): Boolean = getBoolean("birthday_notice", true)

    fun hasNewEvent(): Boolean = getBoolean("room_new_event", false)

    fun isSwitchOn(): Boolean = getBoolean("new_user_notice", true)

    /** The sensitive-word file key from the server config (EnvConfig, key sensitiveKey). */
    fun save(sensitiveKey: String) = putString("sensitive_key", sensitiveKey)
}
