package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import miller.MillerParty

/**
 * Suspend lambda run on a rocket result: unless room animations are hidden,
 * shows the rocket result dialog for the given entry.
 */
class RocketResultLambda(
    private val rankEntry: RankState.RankEntry?,
    private val fragment: KRoomFragment,
) {

    suspend operator fun invoke() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // The setting is read on Dispatchers.Default. A null entry shows nothing, and
        // requireActivity throws if the fragment is detached.
        val pref = withContext(Dispatchers.Default) { UserSettingsStore.getLazyInstance().isHideRoomAnim }
        if (!pref) {
            rankEntry?.let { entry ->
                RocketDialog.newInstance(entry) {}
                    .showRocketDialog(fragment.requireActivity().supportFragmentManager, "RocketDialog", entry) {}
            }
        }
    }
}
