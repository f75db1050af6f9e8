package unnamed

import java.util.concurrent.ConcurrentHashMap

/**
 * The logged-in user's data kept in memory for this session; a logout drops it.
 */
object UserDataCache {
    private val entries = ConcurrentHashMap<String, Any>()

    @JvmStatic
    fun clear() {
        entries.clear()
    }
}
