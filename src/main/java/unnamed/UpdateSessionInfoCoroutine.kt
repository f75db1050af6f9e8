/*
 * Copies profile fields from freshly fetched sessions onto the matching sessions already held by
 * the fragment's adapter, then schedules a redraw through fragment.runOnReady: one row for a
 * single session, the whole list for several.
 */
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
            val session = sessions[i]
            val index = fragment.mAdapter.data.indexOf(session)
            // Matches use indexOf, so equality is SessionItem's equals; a session not in the
            // adapter is skipped, and its index must also be below getDataCount().
            if (index >= 0 &&
                fragment.mAdapter.getDataCount() > index) {
                val adapterSession: SessionItem? = fragment.mAdapter.data[index]
                if (adapterSession != null) {
                    adapterSession.avatar = session.avatar
                    adapterSession.nick = session.nick
                    adapterSession.nobleLevel = session.nobleLevel
                    adapterSession.distance = session.distance
                    adapterSession.online = session.online
                    adapterSession.inRoom = session.inRoom
                    adapterSession.updateTime = System.currentTimeMillis()
                    // Only a one-session list refreshes its single row here; an empty list or an
                    // unmatched single session schedules no redraw at all.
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
