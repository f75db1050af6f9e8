package unnamed

/**
 * Levels use logcat's integer priorities, and throwable may be null.
 */
public interface Logger {
    /** Return if the [logcatLevel] is loggable */
    public fun isLoggable(logcatLevel: Int): Boolean

    /**
     * Write a message at [logcatLevel] level.
     */
    public fun log(
        logcatLevel: Int,
        message: String,
        throwable: Throwable?,
    )
}
