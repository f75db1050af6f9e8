/*
 * Holds a weakly keyed set: an entry drops out once nothing else references its object.
 */
package unnamed

import java.util.Collections
import java.util.WeakHashMap
import miller.MillerParty

object ObjectRegistry {
    val registry: MutableSet<Any> = Collections.newSetFromMap(WeakHashMap())

    @JvmStatic
    fun clearRegistry() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    }
}
