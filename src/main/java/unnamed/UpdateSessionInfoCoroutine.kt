package unnamed

import miller.MillerParty

internal class UpdateSessionInfoCoroutine(
    private val sessions: List<SessionItem>,
    private val fragment: MsgListFragment
) : suspend () -> Unit {
    override suspend fun invoke() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        var i = 0
        val size = sessions.size
        while (i < size) {
            val bz = sessions[i]
            // indexOf matches by equals, so the adapter's own object is updated, not the passed
            // copy.
            val index = fragment.mAdapter.data.indexOf(bz)
            if (index >= 0 &&
                fragment.mAdapter.getDataCount() > index) {
                val bz2: SessionItem? = fragment.mAdapter.data[index]
                if (bz2 != null) {
                    bz2.avatar = bz.avatar
                    bz2.nick = bz.nick
                    bz2.nobleLevel = bz.nobleLevel
                    bz2.distance = bz.distance
                    bz2.online = bz.online
                    bz2.inRoom = bz.inRoom
                    bz2.updateTime = System.currentTimeMillis()
                    // A single session gets a per-row UI action; several share one call after the
                    // loop.
                    if (sessions.size == 1) {
                        fragment.runOnReady(RemoveAtIndexAction(fragment, index))
                    }
                }
            }
            i++
        }

        if (sessions.size > 1) {
            fragment.runOnReady(NotifyDataChangedAction(fragment))
        }
    }
}
