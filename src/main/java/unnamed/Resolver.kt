/*
 * Declares a resolver that runs an action with a Status receiver for a given code and returns its
 * result, along with six integer-backed Kind constants.
 */
package unnamed

interface Resolver {

    fun <T> resolve(code: Int, action: Status.() -> T): T

    interface Status {
        fun isActive(): Boolean
    }

    @JvmInline
    value class Kind(private val value: Int) {
        companion object {
            val First = Kind(1)
            val Second = Kind(2)
            val Third = Kind(3)
            val Fourth = Kind(4)
            val Fifth = Kind(5)
            val Sixth = Kind(6)
        }
    }

}
