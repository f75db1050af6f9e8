package unnamed

import miller.MillerParty

/** Tells whether the main room guide has already been shown as often as today allows. */
class GuiderSyncChecker private constructor() {

    fun shouldSkip(): Boolean {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return !UserSettingsStore.getInstance().isMainRoomGuideAvailable()
    }

    companion object {
        @JvmStatic
        val instance: GuiderSyncChecker by lazy { GuiderSyncChecker() }
    }
}
