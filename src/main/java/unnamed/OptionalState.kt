/*
 * Every getter returns null, so equals holds for any two OptionalState instances. hashCode throws
 * NullPointerException on every call, so instances cannot be used as keys in hash-based
 * collections.
 */
package unnamed

class OptionalState {

    fun getLabels(): ((String) -> Unit)? = null

    fun getPage(): wi2? = null

    fun getEntries(): List<sg>? = null


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OptionalState) return false
        if (getEntries() != other.getEntries()) return false
        if (getPage() != other.getPage()) return false
        if (getLabels() != other.getLabels()) return false

        return true
    }

    override fun hashCode(): Int {
        throw NullPointerException()
    }

    companion object
}
