/*
 * Returns the floating game guide status from the UserSettingsStore singleton, after first
 * overwriting the shared MillerParty.millerSign value.
 */
package unnamed

import miller.MillerParty

class GameStatusCoroutine {
    fun status(): Int {
        MillerParty.millerSign = run {
            val current = MillerParty.millerSign
            val shiftedRight = current shr 3
            val shiftedLeft = shiftedRight shl 1
            val result = shiftedLeft
            result
        }
        return UserSettingsStore.getInstance().floatingGameGuideStatus
    }
}
