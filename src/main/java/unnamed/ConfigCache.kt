package unnamed

import java.util.concurrent.ConcurrentHashMap

/**
 * Server config values kept in memory for the logged-in session; a logout drops them.
 */
object ConfigCache {
    private val entries = ConcurrentHashMap<String, Any>()

    @JvmStatic
    fun clear() {
        entries.clear()
    }
}
