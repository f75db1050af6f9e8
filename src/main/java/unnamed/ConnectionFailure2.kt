package unnamed

import java.io.IOException

class ConnectionFailure2(firstConnectException: IOException) : RuntimeException(
    firstConnectException
) {
    val firstConnectException: IOException
    var lastConnectException: IOException
        private set

    init {
        this.firstConnectException = firstConnectException
        lastConnectException = firstConnectException
    }

    /**
     * firstConnectException stays the cause, later exceptions are added to it as
     * suppressed, and lastConnectException always holds the newest.
     */
    fun addConnectException(e: IOException) {
        firstConnectException.addSuppressed(e)
        lastConnectException = e
    }
}
