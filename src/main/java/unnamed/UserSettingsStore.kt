/*
 * Persists per-user settings and daily flags in a preference file named from the application's
 * storage key, reached through one lazily built shared instance. Readers and writers pair up on
 * fixed string keys, some suffixed with a room or request id, and the default each reader passes
 * decides what an unset value means. Daily limits store a formatted date through markToday and
 * compare it with today's date through isToday. The main-room guide instead keeps a per-day
 * counter whose key embeds the date. Calling refresh or sync reloads the base store and then hands
 * off a purge of guide and super-like keys left from other days.
 */
package unnamed

import android.text.TextUtils
import com.torlarex.wpty.WastorApplication
import miller.MillerParty

class UserSettingsStore(context: WastorApplication) : BaseSpManager(context) {

    companion object {
        /**
         * Built once, under a lock, by SingletonFactory on first access; getInstance,
         * getLazyInstance, instance and biz all return this same object, so every caller shares
         * one preference file.
         */
        private val instanceHolder by lazy(LazyThreadSafetyMode.SYNCHRONIZED, SingletonFactory())

        @JvmStatic
        fun getInstance(): UserSettingsStore {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return getLazyInstance()
        }

        fun getLazyInstance() = run {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            instanceHolder
        }

        @JvmStatic
        fun instance(): UserSettingsStore = getLazyInstance()

        @JvmStatic
        fun biz(): UserSettingsStore = getLazyInstance()
    }

    val floatingGameGuideStatus: Int @JvmName("floatingGameGuideStatusValue") get() = getFloatingGameGuideStatus()
    val isHideGiftAnim: Boolean @JvmName("isHideGiftAnimValue") get() = isHideGiftAnim()
    val isHideRoomAnim: Boolean @JvmName("isHideRoomAnimValue") get() = isHideRoomAnim()
    val isHideCarAnim: Boolean @JvmName("isHideCarAnimValue") get() = isHideCarAnim()

    /** The IM message id stored by setCpCancelAskId for this request. */
    fun getCpCancelMsgId(askId: Int): String? = getCpCancelAskId(askId)

    /** The IM message id stored by setCpCourtingAskId for this request. */
    fun getCpCourtingMsgId(askId: Int): String? = getCpCourtingAskId(askId)

    /**
     * Same as refresh, so it also schedules the stale-guide purge.
     */
    fun sync() = refresh()

    fun getBindFacebookName(): String? {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return getString("bind_facebook_name", null)
    }

    /** The compact date (yyyyMMdd) on which the chat's daily check-in tip was last inserted. */
    fun getDailyTipDate(): String? = getString("daily_tip_date", null)

    fun setDailyTipDate(date: String?) = putString("daily_tip_date", date)

    fun getBindGoogleImage(): String? {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return getString("bind_google_image", null)
    }

    fun getBindGoogleName(): String? {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return getString("bind_google_name", null)
    }

    fun getBindMobile(): String? {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return getString("bind_mobile", null)
    }

    /**
     * An unset entry reads as an empty string rather than null, unlike the bind getters; the id is
     * part of the key, so each request has its own entry.
     */
    fun getCpCancelAskId(instance: Int): String? {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return getString("cp_cancel_askid_$instance", "")
    }

    fun getCpCourtingAskId(instance: Int): String? {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return getString("cp_courting_askid_$instance", "")
    }

    fun getCpCourtingSuccess(instance: Int): String? {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return getString("cp_courting_success_$instance", "")
    }

    fun getFloatingGameGuideStatus(): Int {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return getInt("key_floating_game_guide_status_user", 0)
    }

    fun getMyUserInfo(): String? {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return getString("my_user_info", "")
    }

    fun getNoticeCount(): Int {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return getInt("key_notice_count", 0)
    }

    /**
     * Returns the saved password only while it is under seven days old. An expired or malformed
     * entry gives null, and a missing one gives whatever getString returned for the empty default.
     */
    fun getValidRoomPassword(roomId: Int): String? {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        var roomPwd: String? = getString(StringFormatter.format("PWD_ROOM_ID_%s", roomId),  "")
        if (!TextUtils.isEmpty(roomPwd)) {
            // stored as "<password> <timestamp>"
            val splits = roomPwd!!.split(" (?=[^ ]*$)".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (splits.size == 2) {
                val time = StringFormatter.parseLong(splits[1])
                // 1000 * 60 * 60 * 24 * 7 is 604,800,000 ms, seven days, which fits in an Int
                // before it is compared with the Long difference.
                if (System.currentTimeMillis() - time < 1000 * 60 * 60 * 24 * 7)
                    return splits[0]
            }
            roomPwd = null
        }
        return roomPwd
    }

    fun isHideCarAnim(): Boolean {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return getBoolean("hide_car_anim_opt", false)
    }

    fun isHideGiftAnim(): Boolean {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return getBoolean("hide_gift_anim_opt", false)
    }

    fun isHideRoomAnim(): Boolean {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return getBoolean("hide_room_anim_opt", false)
    }

    fun isFirstPartyDressUp(): Boolean {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Unset reads as true here, as it does for remind_sound and remind_vibrate, so these
        // features start enabled.
        return getBoolean("first_party_dress_up", true)
    }

    fun isRemindSound(): Boolean {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return getBoolean("remind_sound", true)
    }

    fun isRemindVibrate(): Boolean {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return getBoolean("remind_vibrate", true)
    }

    /**
     * 今天是否可以收藏房间
     */
    fun canCollectRoomToday(roomId: Int) : Boolean {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // The key embeds roomId, so the limit is per room; once setRoomCollectionDay writes
        // today's date, this stays false until the formatted date changes.
        return !isToday("room_collection_for_day_$roomId")
    }

    /**
     * 今天是否可以分享房间
     */
    fun canShareRoomToday(roomId: Int) : Boolean {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return !isToday("room_share_for_day_$roomId")
    }

    fun shouldShowTopicEditMsg(): Boolean {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Returns true at most once per formatted day and records the day on that call, so a
        // second call the same day gives false.
        return markIfNotToday("kroom_topic_edit_msg")
    }

    override fun getPrefsName(): String {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Because the file name embeds the application's storage key, each storage key reads and
        // writes its own separate set of settings.
        return "ds_" + WastorApplication.Companion.getInstance().getStorageKey()
    }

    fun resetRedDots() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        putBoolean("key_show_fb_red", true)
        putBoolean("key_show_contacts_red", true)
    }

    fun setBaseInfoFb(isFb: Boolean) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        putBoolean("set_base_info_fb", isFb)
    }

    fun setBaseInfoGoogle(isGoogle: Boolean) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        putBoolean("set_base_info_google", isGoogle)
    }

    fun setBaseInfoPhone(isPhone: Boolean) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        putBoolean("ser_base_info_phone", isPhone)
    }

    fun setBindFacebookGender(bindFacebookGender: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        putInt("bind_facebook_gender", bindFacebookGender)
    }

    fun setBindFacebookName(bindFacebookName: String?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        putString("bind_facebook_name", bindFacebookName)
    }

    fun setBindGoogleImage(bindGoogleImage: String?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        putString("bind_google_image", bindGoogleImage)
    }

    fun setBindGoogleName(bindGoogleName: String?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        putString("bind_google_name", bindGoogleName)
    }

    fun setBindMobile(bindMobile: String?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        putString("bind_mobile", bindMobile)
    }

    fun setFirstCallOpt(isFirstCallOpt: Boolean) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        putBoolean("is_first_call_opt", isFirstCallOpt)
    }

    override fun refresh() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // The purge is handed to ThreadUtil.execute only after the base refresh has returned.
        super.refresh()
        ThreadUtil.execute { purgeStaleGuides(this) }
    }

    fun setFirstPartyDressUp(isDressUp: Boolean) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        putBoolean("first_party_dress_up", isDressUp)
    }

    fun setFloatingGameGuideStatus(value: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        putInt("key_floating_game_guide_status_user", value)
    }

    fun setHideCarAnim(isHideCarAnim: Boolean) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        putBoolean("hide_car_anim_opt", isHideCarAnim)
    }

    fun setHideGiftAnim(isHideGiftAnim: Boolean) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        putBoolean("hide_gift_anim_opt", isHideGiftAnim)
    }

    /**
     * 隐藏房间动画
     * */
    fun setHideRoomAnim(isHideRoomAnim: Boolean) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        putBoolean("hide_room_anim_opt", isHideRoomAnim)
    }

    fun setMyUserInfo(info: String?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        putString("my_user_info", info)
    }

    fun markNobleBirthdayShown() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        markToday("first_show_noble_birthday")
    }

    fun setNoticeCount(value: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        putInt("key_notice_count", value)
    }

    fun setCpCancelAskId(instance: Int, value: String?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        putString("cp_cancel_askid_$instance", value)
    }

    fun setRemindSound(isRemindSound: Boolean) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        putBoolean("remind_sound", isRemindSound)
    }

    fun setCpCourtingAskId(instance: Int, value: String?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        putString("cp_courting_askid_$instance", value)
    }

    fun setRemindVibrate(isRemindVibrate: Boolean) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        putBoolean("remind_vibrate", isRemindVibrate)
    }

    fun setCpCourtingSuccess(instance: Int, value: String?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        putString("cp_courting_success_$instance", value)
    }

    /**
     * 设置今天收藏了房间，其实就是设置日期
     */
    fun setRoomCollectionDay(roomId: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        markToday("room_collection_for_day_$roomId")
    }
    /**
     * 设置今天分享了房间，其实就是设置日期
     */
    fun setRoomShareDay(roomId: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        markToday("room_share_for_day_$roomId")
    }

    /**
     * Remembers a single id: it returns true only when the stored id equals instance; otherwise it
     * stores instance and returns false. Calls with 5, 7, 5 therefore return false, false, false.
     */
    fun markCpBirthdayShown(instance: Int): Boolean {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val shown = getInt("first_show_cp_birthday", 0) == instance
        if (!shown) putInt("first_show_cp_birthday", instance)
        return shown
    }

    fun canSignToday(): Boolean {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return !isToday("sign_last_day")
    }

    fun setSignLastDay(day: String?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // canSignToday compares this value with TimeFormat.formatDate of the current time, so day
        // must use that same format for signing to be blocked for the day.
        putString("sign_last_day", day)
    }

    fun isNobleBirthdayToday(): Boolean {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // True only after markNobleBirthdayShown has run on the current formatted day.
        return isToday("first_show_noble_birthday")
    }

    fun setPwdRoomId(roomId: Int, pwd: String?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Saved as the password, a space and the current millis, so getValidRoomPassword can split
        // at the last space and check the age; each call restarts the seven-day window.
        putString(StringFormatter.format("PWD_ROOM_ID_%s", roomId),  StringFormatter.format("%s %s", pwd, System.currentTimeMillis()))
    }

    fun isBaseInfoFb(): Boolean {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return getBoolean("set_base_info_fb", false)
    }

    fun isBaseInfoGoogle(): Boolean {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return getBoolean("set_base_info_google", false)
    }

    fun isBaseInfoPhone(): Boolean {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return getBoolean("ser_base_info_phone", false)
    }

    fun incrementGuideCount() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // The date in the key gives each day its own counter, so earlier days' counts never limit
        // today; the old keys are removed by purgeStaleGuides.
        val key = StringFormatter.format("%s%s", "main_room_guide_", TimeFormat.formatDate(System.currentTimeMillis()))
        putInt(key, getInt(key, 0) + 1)
    }

    fun isMainRoomGuideAvailable(): Boolean {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val key = StringFormatter.format("%s%s", "main_room_guide_", TimeFormat.formatDate(System.currentTimeMillis()))
        // Allows three per day: after three incrementGuideCount calls on the same date the count
        // is 3 and this returns false.
        return getInt(key, 0) < 3
    }

    private class SingletonFactory : () -> UserSettingsStore {
        override fun invoke() = run {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            // Used as the lazy initializer for instanceHolder; builds the store against the
            // application instance.
            UserSettingsStore(WastorApplication.Companion.getInstance())
        }
    }

    // Removes guide/super-like keys stored for days other than today
    private fun purgeStaleGuides(manager: UserSettingsStore) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        try {
            // The scope is checked before the loop and again before each entry. The method returns
            // as soon as the prefs are gone or their scope is inactive, leaving the remaining
            // stale keys for the next refresh. Any exception is printed and swallowed.
            if (manager.getCachedPrefs() != null && manager.getCachedPrefs()!!.isScopeActive()) {
                manager.getCachedPrefs()!!.getAllSync().forEach { entry ->
                    if (manager.getCachedPrefs() != null && manager.getCachedPrefs()!!.isScopeActive()) {
                        val key = entry.name
                        val today = TimeFormat.formatDate(System.currentTimeMillis())
                        if (key.startsWith("main_room_guide_") || key.startsWith("super_like_text")) {
                            // A key is kept whenever today's formatted date appears anywhere in
                            // its name; only matching-prefix keys lacking that string are cleared.
                            if (!key.contains(today)) {
                                manager.getCachedPrefs()!!.clearSync(key)
                            }
                        }
                    } else return
                }
            } else return
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun markFollowOtherUserToday(): Boolean {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return markIfNotToday("kroom_follow_other_user")
    }

    fun markFirstToday(shouldMark: Boolean): Boolean {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // The result is true when first_for_today already holds today's date. The date is written
        // only when it was absent and shouldMark is true, so a call with false leaves the next
        // call's result unchanged.
        val isFirstToday = isToday("first_for_today")
        if (!isFirstToday && shouldMark) {
            markToday("first_for_today")
        }
        return isFirstToday
    }

    /** Whether the date stored under key is today's TimeFormat.formatDate. */
    private fun isToday(key: String) = getString(key, "") == TimeFormat.formatDate(System.currentTimeMillis())

    /** Stores today's TimeFormat.formatDate under key. */
    private fun markToday(key: String) = putString(key, TimeFormat.formatDate(System.currentTimeMillis()))

    /** Records today under key and returns true, unless today is already recorded there. */
    private fun markIfNotToday(key: String): Boolean {
        if (isToday(key)) return false
        markToday(key)
        return true
    }

}
