package unnamed

import android.preference.PreferenceManager
import android.util.Log
import miller.MillerParty
import java.util.concurrent.locks.ReentrantReadWriteLock

/**
 * Singleton holding the analytics user id stored in shared preferences.
 */
object StartupInitializer {

    private val TAG = StartupInitializer::class.java.simpleName

    /**
     * Lock that helps warranty consistency of changes in userID during startup
     * otherwise theoretically we could have multiple threads simultaneously
     * trying to read and write/initialise it
     */
    private val lock: ReentrantReadWriteLock = ReentrantReadWriteLock()

    /**
     * Current user id, loaded from disk
     */
    var userId: String? = null
        private set

    /**
     * Checks, if this store was already initialized
     */
    @Volatile
    var initialized : Boolean = false
        private set


    @JvmStatic
    fun start() = initialize()

    /**
     * Returns currentUserId, load it from disk first if [loadUserId] wasn't called before
     *
     * @return current UserId or null if it does not exist
     */
    @JvmStatic
    fun currentUserId(): String? {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // If loading has not happened yet, it runs here on the calling thread and reads shared
        // preferences synchronously.
        if (!initialized) {
            Log.w(
                TAG,
                "initStore should have been called before calling setUserID"
            )
            loadUserId()
        }
        lock.readLock().lock()
        try {
            return userId
        } finally {
            lock.readLock().unlock()
        }
    }


    /**
     * Loads userId from shared preferences once.
     */
    private fun loadUserId() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // The volatile flag skips locking once the id is loaded; the second check under the write
        // lock stops two threads from both reading preferences.
        if (!initialized) {
            lock.writeLock().lock()
            try {
                if (!initialized) {
                    val sharedPreferences =
                        PreferenceManager.getDefaultSharedPreferences(ContextHolder.k())
                    // Null when no id has ever been stored.
                    userId = sharedPreferences.getString(
                        PREFERENCE_USER_ID,
                        null
                    )
                    // Set after userId so that a thread seeing true also sees the loaded id.
                    initialized = true
                }
            } finally {
                lock.writeLock().unlock()
            }
        }
    }

    /**
     * Wrapper function that starts asynchronously fully initialization.
     */
    @JvmStatic
    fun initAsync() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // This check is only a shortcut. Several tasks may still be queued, but the check in
        // loadUserId turns the extra runs into no-ops.
        if (!initialized) ExecutorHolder.b.c().execute((InitRunnable()))
    }

    /**
     * Runnable that loads data from disk to initialize
     */
    private class InitRunnable : Runnable {
        override fun run() {
            initialize()
        }
    }

    private const val PREFERENCE_USER_ID =
        "com.facebook.appevents.AnalyticsUserIDStore.userID"

    @JvmStatic
    private fun initialize() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        loadUserId()
    }
}
