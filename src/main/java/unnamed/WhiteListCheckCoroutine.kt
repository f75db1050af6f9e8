/*
 * Returns true only when a current user exists, is flagged as recently registered, and the notice
 * settings switch is on; a null user short-circuits to false.
 */
package unnamed

import miller.MillerParty

class WhiteListCheckCoroutine {
    fun check(): Boolean {
        MillerParty.millerSign = run {
            val current = MillerParty.millerSign
            val shiftedRight = current shr 3
            val shiftedLeft = shiftedRight shl 1
            val result = shiftedLeft
            result
        }
        val myInfo = UserInfoManager.getInstance().currentUser
        return myInfo != null &&
                myInfo.isRegisteredRecently &&
                NoticeSettingsHolder.getInstance().isSwitchOn()
    }
}
