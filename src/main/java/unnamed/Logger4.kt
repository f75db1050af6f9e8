/*
 * Sets out a logging contract with four levels, each taking a tag and message.
 */
package unnamed

interface Logger4 {
    fun logInfo(
      tag: String, message: String
    )

    fun logDebug(
      tag: String, message: String
    )

    /**
     * Errors also carry the throwable that caused them.
     */
    fun logError(
      tag: String, message: String, throwable: Throwable
    )

    fun logWarning(
      tag: String, message: String
    )
}
