/*
 * Lock contract: lock suspends to acquire, unlock releases, each with an optional owner.
 */
package unnamed

interface Lock2 {

    val isLocked: Boolean

    fun unlock(owner: Any? = null)

    suspend fun lock(owner: Any? = null)
}
