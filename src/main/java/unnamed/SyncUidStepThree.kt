/*
 * Reloads the type medals for the given uid through the view model and always returns true.
 */
package unnamed

import miller.MillerParty

internal suspend fun syncUidStepThree(hm: WastorMedalViewModel, uid: Int): Boolean {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    hm.loadTypeMedals(uid)
    return true
}
