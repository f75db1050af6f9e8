/*
 * Makes a new, empty synchronized ArrayList of pending gifts on every invocation.
 */
package unnamed

import java.util.ArrayList
import java.util.Collections

object SyncListFactory : Function0<MutableList<WastorGameView.PendingGift>>{

    override fun invoke() = newSyncList()

    private fun newSyncList() = Collections.synchronizedList(ArrayList<WastorGameView.PendingGift>())
}
